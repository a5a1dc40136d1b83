/*
 * Reads the dialog's trimmed input and the package name at construction and registers itself as
 * the dialog's worker. run posts message 100 to the dialog's sign handler with a SignView that
 * holds either the hex MAC or result code -1, and an interrupted worker posts nothing.
 */
package mm.purchasesdk.sign;

import com.ccit.mmwlan.vo.SignView;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** Signs the entered data (HMAC-SHA1 keyed with the app's package name) off the UI thread. */
final class ClickWorker extends Thread {

	final SignDialog dialog;
	private final String data;
	private final String key;

	ClickWorker(ButtonClickListener listener) {
		dialog = listener.dialog;
		data = dialog.input.getText().toString().trim();
		key = dialog.getContext().getPackageName();
		dialog.worker = this;
	}

	@Override
	public void run() {
		SignView view = new SignView();
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1"));
			StringBuilder sign = new StringBuilder();
			for (byte b : mac.doFinal(data.getBytes("UTF-8")))
				sign.append(String.format("%02x", b));
			view.setSign(sign.toString());
		} catch (Exception e) {
			view.setResultCode(-1);
		}
		if (!isInterrupted())
			dialog.signHandler.obtainMessage(100, view).sendToTarget();
	}
}
