package com.lanmevia.sdk.activity;

import android.content.DialogInterface;

/** Closes an alert; the payment cannot go on, so FastPay ends. */
final class DialogDismissListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        FastPay.activity.finish();
    }
}
