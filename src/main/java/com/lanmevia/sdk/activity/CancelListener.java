/*
 * Handles the confirm dialog's cancel: it dismisses the dialog, then finishes the FastPay
 * activity, which abandons the payment.
 */
package com.lanmevia.sdk.activity;

import android.view.View;

import com.lanmevia.sdk.activity.dialog.ConfirmDialog;

final class CancelListener implements View.OnClickListener {
    final FastPay pay;
    final ConfirmDialog dialog;

    CancelListener(FastPay pay, ConfirmDialog dialog) {
        this.pay = pay;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        pay.finish();
    }
}
