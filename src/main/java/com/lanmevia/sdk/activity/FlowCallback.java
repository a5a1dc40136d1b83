/*
 * Base for the callbacks of FastPay's setup steps. A response with code 0 goes to the subclass's
 * onSuccess. Anything else, including the null that a failed request delivers, ends in
 * FastPay.showAlert with a text chosen by failure.
 */
package com.lanmevia.sdk.activity;

import android.content.Context;
import android.text.TextUtils;

import com.lanmevia.sdk.activity.bean.response.BaseResponse;
import com.lanmevia.sdk.activity.net.RequestCallback;
import com.lanmevia.sdk.activity.res2jar.ResourceHelper;

/** An answer on FastPay's way to the card form: a failure ends in FastPay.showAlert. */
abstract class FlowCallback extends RequestCallback {
    final FastPay pay;

    FlowCallback(FastPay pay) {
        // A null message means no progress dialog is shown, so the super call in onResponse has
        // nothing to dismiss.
        super(pay, null);
        this.pay = pay;
    }

    @Override
    public void onResponse(BaseResponse response) {
        super.onResponse(response);
        if (response != null && response.code == 0) {
            onSuccess(response);
        } else {
            FastPay.showAlert(failure(pay, response));
        }
    }

    /**
     * Returns the server's message, or the fastpay_network_fail string resource when there is no
     * response or its message is empty; PayFormView reuses it for SMS code failures.
     */
    static String failure(Context context, BaseResponse response) {
        ResourceHelper.init(context);
        return response == null || TextUtils.isEmpty(response.message)
                ? ResourceHelper.getString("fastpay_network_fail") : response.message;
    }

    abstract void onSuccess(BaseResponse response);
}
