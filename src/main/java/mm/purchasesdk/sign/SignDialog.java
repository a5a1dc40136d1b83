/*
 * Builds an input field, a hidden progress bar and three buttons with ids 3, 4 and 5 that share
 * one click listener. worker marks a sign in progress: canCancel reports it, and cancelSign
 * interrupts and clears it. handleSignView accepts a result only while a worker is set and the
 * dialog is showing, then clears the worker, re-enables button 3 and forwards the state.
 */
package mm.purchasesdk.sign;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.ccit.mmwlan.vo.SignView;

/**
 * Takes the data to sign; the results go to the caller's handler: message 3 after a sign, 5 on
 * close, each with the state.
 */
public class SignDialog extends Dialog {

	final SignState state = new SignState();
	final Handler handler;
	final SignHandler signHandler;
	final EditText input;
	final ProgressBar progress;
	ClickWorker worker;

	public SignDialog(Context context, Handler handler) {
		super(context);
		this.handler = handler;
		signHandler = new SignHandler(this);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		input = new EditText(context);
		input.setHint("Data");
		layout.addView(input);
		progress = new ProgressBar(context);
		progress.setVisibility(View.GONE);
		layout.addView(progress);
		ButtonClickListener listener = new ButtonClickListener(this);
		String[] labels = { "OK", "Cancel", "Close" };
		for (int i = 0; i < 3; i++) {
			Button button = new Button(context);
			// Ids follow the labels' order, so OK gets 3, which is the button endProgress
			// re-enables.
			button.setId(i + 3);
			button.setText(labels[i]);
			button.setOnClickListener(listener);
			layout.addView(button);
		}
		setContentView(layout);
	}

	boolean isSignValid() {
		return input.getText().toString().trim().length() > 0;
	}

	void showProgress() {
		progress.setVisibility(View.VISIBLE);
	}

	static void handleSubmitClick(SignDialog dialog, View view) {
		view.setEnabled(false);
	}

	boolean canCancel() {
		return worker != null;
	}

	void cancelSign() {
		worker.interrupt();
		worker = null;
		// Removing message 100 drops a result the worker posted before the interrupt reached it.
		signHandler.removeMessages(100);
		endProgress();
	}

	private void endProgress() {
		progress.setVisibility(View.GONE);
		findViewById(3).setEnabled(true);
	}

	static void handleSignView(SignDialog dialog, SignView view) {
		if (dialog.worker == null || !dialog.isShowing())
			return;
		dialog.worker = null;
		dialog.endProgress();
		// The code is also kept in the static SignState.resultCode, which every dialog shares.
		SignState.resultCode = view.getResultCode();
		dialog.state.setStatus(view.getResultCode());
		dialog.state.setMessage(view.getSign());
		dialog.handler.obtainMessage(3, dialog.state).sendToTarget();
	}
}
