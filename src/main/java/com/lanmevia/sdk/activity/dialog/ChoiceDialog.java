package com.lanmevia.sdk.activity.dialog;

import android.content.Context;

/** A question the user may also cancel with the back key. */
public class ChoiceDialog extends MessageDialog {

    public ChoiceDialog(Context context) {
        super(context);
        setCancelable(true);
    }
}
