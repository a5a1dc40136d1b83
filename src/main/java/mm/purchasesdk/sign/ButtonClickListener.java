/*
 * Routes clicks on the sign dialog's buttons by view id: 3 submits after validation, 4 cancels
 * when allowed, and 5 dismisses the dialog and reports status 222 through the dialog's handler.
 */
package mm.purchasesdk.sign;

import android.os.Message;
import android.view.View;

final class ButtonClickListener implements View.OnClickListener {

	final SignDialog dialog;

	ButtonClickListener(SignDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case 3:
			if (!dialog.isSignValid())
				return;
			dialog.showProgress();
			new ClickWorker(this).start();
			SignDialog.handleSubmitClick(dialog, view);
			break;

		case 4:
			if (dialog.canCancel())
				dialog.cancelSign();
			break;

		case 5:
			SignState.resultCode = 0;
			dialog.dismiss();
			dialog.state.setStatus(222);
			dialog.state.setMessage(null);
			// Sends the shared state object, which carries the status and null message just set,
			// to the dialog's handler.
			Message message = dialog.handler.obtainMessage();
			message.what = 5;
			message.obj = dialog.state;
			message.sendToTarget();
			break;
		}
	}
}
