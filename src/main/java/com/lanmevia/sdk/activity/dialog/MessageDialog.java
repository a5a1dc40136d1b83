/*
 * Builds a dialog without a title in code: a message line above a row of confirm and cancel
 * buttons labelled from string resources. The setters return the dialog, so calls chain, for
 * example setMessage(text).setSingleButton().setOnConfirmListener(l). The cancel button only
 * dismisses, while the confirm button runs the listener given to setOnConfirmListener.
 */
package com.lanmevia.sdk.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevia.sdk.activity.res2jar.ResourceHelper;

/** A message with a confirm button and, for a question, a cancel button. */
public class MessageDialog extends Dialog {
    private final TextView message;
    private final Button confirm;
    private final Button cancel;

    public MessageDialog(Context context) {
        super(context);
        // requestWindowFeature must come before setContentView, which is called at the end of this
        // constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The back key cannot close it; ChoiceDialog sets this back to true.
        setCancelable(false);
        ResourceHelper.init(context);
        LinearLayout l = new LinearLayout(context);
        l.setOrientation(LinearLayout.VERTICAL);
        l.setPadding(24, 24, 24, 24);
        message = new TextView(context);
        l.addView(message);
        LinearLayout buttons = new LinearLayout(context);
        confirm = new Button(context);
        confirm.setText(ResourceHelper.getString("fastpay_confirm"));
        buttons.addView(confirm);
        cancel = new Button(context);
        cancel.setText(ResourceHelper.getString("fastpay_cancel"));
        // Cancel only dismisses and notifies no listener.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        buttons.addView(cancel);
        l.addView(buttons);
        setContentView(l);
    }

    public MessageDialog setMessage(String text) {
        message.setText(text);
        return this;
    }

    public MessageDialog setSingleButton() {
        cancel.setVisibility(View.GONE);
        return this;
    }

    public MessageDialog setDoubleButtons() {
        cancel.setVisibility(View.VISIBLE);
        return this;
    }

    public MessageDialog setOnConfirmListener(final DialogInterface.OnClickListener listener) {
        // Until this is called, confirm does nothing, not even dismiss; the listener must dismiss
        // the dialog itself, as DialogDismissListener does.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog itself is passed as the DialogInterface, with BUTTON_POSITIVE as the
                // button.
                listener.onClick(MessageDialog.this, DialogInterface.BUTTON_POSITIVE);
            }
        });
        return this;
    }
}
