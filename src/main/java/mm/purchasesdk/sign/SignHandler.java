/*
 * Handles only messages with what 100, passing their SignView payload and the dialog to
 * SignDialog.handleSignView; any other message is ignored.
 */
package mm.purchasesdk.sign;

import android.os.Handler;
import android.os.Message;

import com.ccit.mmwlan.vo.SignView;

final class SignHandler extends Handler {

	final SignDialog dialog;

	SignHandler(SignDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 100) {
			SignView signview = (SignView) msg.obj;
			SignDialog.handleSignView(dialog, signview);
		}
	}
}
