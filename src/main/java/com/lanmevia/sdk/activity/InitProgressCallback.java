package com.lanmevia.sdk.activity;

import android.app.Activity;
import android.app.ProgressDialog;

/** Shows the message as progress until the payment has initialised. */
final class InitProgressCallback implements CloseablePayCallback {
    private final ProgressDialog progress;

    InitProgressCallback(FastPay pay, Activity activity, String message) {
        progress = ProgressDialog.show(activity, null, message);
    }

    @Override
    public void close() {
        progress.dismiss();
    }
}
