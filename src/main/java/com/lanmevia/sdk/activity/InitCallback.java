/*
 * On a successful init answer, this closes any pending progress callback, stores the InitResponse
 * as payInfo with its transaction id, and moves on to FastPay.checkConfigVersion.
 */
package com.lanmevia.sdk.activity;

import com.lanmevia.sdk.activity.bean.response.BaseResponse;
import com.lanmevia.sdk.activity.bean.response.InitResponse;

final class InitCallback extends FlowCallback {

    InitCallback(FastPay pay) {
        super(pay);
    }

    @Override
    void onSuccess(BaseResponse response) {
        // The cast assumes any pending callback is a CloseablePayCallback; the callback is cleared
        // so it is closed only once.
        if (FastPay.pendingCallback != null) {
            ((CloseablePayCallback) FastPay.pendingCallback).close();
            FastPay.clearPendingCallback();
        }
        pay.payInfo = (InitResponse) response;
        // FastPay.transactionId is static, and RequestManager adds it to every later request body.
        FastPay.transactionId = pay.payInfo.getTransactionId();
        FastPay.checkConfigVersion(pay, pay.payInfo);
    }
}
