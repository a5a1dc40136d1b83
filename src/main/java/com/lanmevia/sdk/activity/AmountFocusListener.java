/*
 * Focus listener that calls PayFormView.handleFieldFocus for its form whenever the attached view
 * gains focus; losing focus does nothing.
 */
package com.lanmevia.sdk.activity;

import android.view.View;

final class AmountFocusListener implements View.OnFocusChangeListener {
    final PayFormView payFormView;

    AmountFocusListener(PayFormView payFormView) {
        this.payFormView = payFormView;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            PayFormView.handleFieldFocus(payFormView);
        }
    }
}
