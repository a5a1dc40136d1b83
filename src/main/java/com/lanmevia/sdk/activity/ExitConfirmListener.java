/*
 * Confirming the exit dismisses the dialog and then finishes the FastPay activity.
 */
package com.lanmevia.sdk.activity;

import android.content.DialogInterface;

final class ExitConfirmListener implements DialogInterface.OnClickListener {
    final FastPay pay;

    ExitConfirmListener(FastPay pay) {
        this.pay = pay;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        pay.finish();
    }
}
