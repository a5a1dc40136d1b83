/*
 * Builds the dialog's view tree in code as a vertical container of rows, each holding an optional
 * label read from string resources and then a field, with the confirm and cancel buttons nested in
 * a horizontal row of their own and the phone row added last, below the buttons. Each field and
 * button gets the view id named by its resource name. inflate then publishes those ids in static
 * fields so callers can find the views in the returned tree, so the fields hold real ids only
 * after inflate has run.
 */
package com.lanmevia.sdk.activity.res2jar.layout;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevia.sdk.activity.res2jar.ResourceHelper;

/** The bound card's confirm dialog, built in code. */
public final class ConfirmDialogLayout {
    public static int phoneId, idCardId, mobileId, amountId, confirmButtonId, cancelButtonId;

    public static View inflate(Context c) {
        ResourceHelper.init(c);
        LinearLayout l = new LinearLayout(c);
        l.setOrientation(LinearLayout.VERTICAL);
        l.setPadding(24, 24, 24, 24);
        amountId = add(l, null, new TextView(c), "fastpay_amount");
        idCardId = add(l, "fastpay_idcard_label", new TextView(c), "fastpay_idcard");
        mobileId = add(l, "fastpay_mobile_label", new TextView(c), "fastpay_mobile");
        LinearLayout buttons = new LinearLayout(c);
        confirmButtonId = add(buttons, null, button(c, "fastpay_confirm"), "fastpay_confirm_button");
        cancelButtonId = add(buttons, null, button(c, "fastpay_cancel"), "fastpay_cancel_button");
        l.addView(buttons);
        phoneId = add(l, "fastpay_phone_label", new TextView(c), "fastpay_phone");
        return l;
    }

    private static Button button(Context c, String text) {
        Button b = new Button(c);
        b.setText(ResourceHelper.getString(text));
        return b;
    }

    /**
     * Each call wraps the view in a new default horizontal row, puts the label first when one is
     * given, adds the row to parent and returns the id just set.
     */
    private static int add(LinearLayout parent, String label, View v, String idName) {
        LinearLayout row = new LinearLayout(parent.getContext());
        if (label != null) {
            TextView t = new TextView(parent.getContext());
            t.setText(ResourceHelper.getString(label));
            row.addView(t);
        }
        v.setId(ResourceHelper.getId(idName));
        row.addView(v);
        parent.addView(row);
        return v.getId();
    }
}
