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

    BindCardCallback(PayFormView payformview, Activity activity, String s) {
        super(activity, s);
        payFormView = payformview;
    }

    @Override
    public final void onResponse(BaseResponse response) {
    	super.onResponse(response);
        if (response == null) {
            PayFormView payformview = payFormView;
            ResourceHelper.init(payFormView.context);
            PayFormView.showErrorMessage(payformview,
                    ResourceHelper.getString("fastpay_network_fail", new Object[0]));
        } else {
            if (response.code == 0) {
                String bindCardInfo = DesProxy.decrypt(((BindCardResponse) response).bindCardInfo, FastPay.sessionKey);
                String bindCardInfo2 = "BindCardInfo:" + bindCardInfo;
                FastPay.requestBindCards();
                FastPay.returnResult(bindCardInfo);
            } else {
                if (TextUtils.isEmpty(response.message)) {
                    PayFormView payformview1 = payFormView;
                    ResourceHelper.init(payFormView.context);
                    PayFormView.showErrorMessage(payformview1,
                            ResourceHelper.getString("fastpay_network_fail", new Object[0]));
                } else {
                    PayFormView.showErrorMessage(payFormView, response.message);
                }
            }
        }
    }
}
