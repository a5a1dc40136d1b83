/*
 * Requests an SMS verification code for the mobile number typed in the form.
 */
package com.lanmevia.sdk.activity;

import android.view.View;

/**
 * 发送验证短信
 */
final class VerifyClickListener implements View.OnClickListener {
    final PayFormView payFormView;
    VerifyClickListener(PayFormView payFormView) {
        this.payFormView = payFormView;
    }

    @Override
    public final void onClick(View view) {
        String mobile = payFormView.mobileEdit.getText().toString().trim();
        if (!payFormView.checkMobile(mobile)) {
            return;
        }
        // Reached only after checkMobile passes. The send button is disabled, the old code is
        // cleared and the number is stored as verifyMobile before the request.
        payFormView.sendCodeButton.setEnabled(false);
        payFormView.smsCodeEdit.setText("");
        payFormView.verifyMobile = mobile;
        PayFormView.requestVerifyCode(payFormView, mobile);
    }
}
