/*
 * A Dialog that runs one cancel action for both its cancel button and the back key. The content
 * must be set before setCancelAction, because the button is found by
 * ConfirmDialogLayout.cancelButtonId inside it.
 */
package com.lanmevia.sdk.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.lanmevia.sdk.activity.res2jar.layout.ConfirmDialogLayout;

/** Shows a ConfirmDialogLayout; its cancel button and the back key run the cancel action. */
public class ConfirmDialog extends Dialog {

    public ConfirmDialog(Context context) {
        super(context);
    }

    public void setContentLayout(View view) {
        setContentView(view);
    }

    public void setCancelAction(final View.OnClickListener action) {
        // Before the content is set, findViewById finds no button, and this call throws.
        findViewById(ConfirmDialogLayout.cancelButtonId).setOnClickListener(action);
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // The action gets a null view here, so it must not rely on its argument.
                action.onClick(null);
            }
        });
    }
}
