/*
 * Handles the server reply to a bind-card request made from a PayFormView, after the base callback
 * has run. A null reply, or a failure with no message, shows the network-failure string. A failure
 * with a message shows that message.
 */
package com.lanmevia.sdk.activity;

import android.app.Activity;
import android.text.TextUtils;

import com.lanmevia.sdk.activity.bean.response.BaseResponse;
import com.lanmevia.sdk.activity.bean.response.BindCardResponse;
import com.lanmevia.sdk.activity.net.RequestCallback;
import com.lanmevia.sdk.activity.res2jar.ResourceHelper;
import com.lanmevia.sdk.activity.utils.DesProxy;

final class BindCardCallback extends RequestCallback {
    final PayFormView payFormView;

    BindCardCallback(PayFormView payFormView, Activity activity, String message) {
        super(activity, message);
        this.payFormView = payFormView;
    }

    @Override
    public final void onResponse(BaseResponse response) {
    	super.onResponse(response);
        if (response == null) {
            // ResourceHelper is initialised with the form's context before each string lookup.
            ResourceHelper.init(payFormView.context);
            PayFormView.showErrorMessage(payFormView,
                    ResourceHelper.getString("fastpay_network_fail"));
        } else {
            if (response.code == 0) {
                // Code 0 counts as success, and the response is cast to BindCardResponse. The info
                // is decrypted with the session key that FastPay.sendInitRequest generated for
                // this session.
                String bindCardInfo = DesProxy.decrypt(((BindCardResponse) response).bindCardInfo, FastPay.sessionKey);
                // The bound-card query is issued before returnResult, which sets the result and
                // finishes the FastPay activity.
                FastPay.requestBindCards();
                FastPay.returnResult(bindCardInfo);
            } else {
                if (TextUtils.isEmpty(response.message)) {
                    ResourceHelper.init(payFormView.context);
                    PayFormView.showErrorMessage(payFormView,
                            ResourceHelper.getString("fastpay_network_fail"));
                } else {
                    PayFormView.showErrorMessage(payFormView, response.message);
                }
            }
        }
    }
}
