/*
 * Validates the pay form on click and submits payment. The protocol box must be checked first.
 * With SMS verification on, checkInput validates the code and mobile number, and submitPay
 * receives null. Otherwise submitPay receives the trimmed mobile number with no check.
 */
package com.lanmevia.sdk.activity;

import android.view.View;

/**
 * 提交前的数据校验及提交支付
 */
final class PayClickListener implements View.OnClickListener {
    final PayFormView payFormView;
    PayClickListener(PayFormView payFormView) {
        this.payFormView = payFormView;
    }

    @Override
    public final void onClick(View view) {
        if (!payFormView.protocolChecked) {
            payFormView.showMessage("fastpay_pay_select_protocol");
            return;
        }
        if (payFormView.smsVerify) {
            String shortMsgCode = payFormView.smsCodeEdit.getText().toString().trim();
            String mobileNumber = payFormView.mobileEdit.getText().toString().trim();
            if (!PayFormView.checkInput(payFormView, shortMsgCode, mobileNumber)) {
                return;
            } else{
                PayFormView.submitPay(payFormView, null);//发送支付请求
            }
        } else {
            String mobileNumber = payFormView.mobileEdit.getText().toString().trim();
            PayFormView.submitPay(payFormView, mobileNumber);//发送支付请求
        }
    }
}
