/*
 * When the card-info answer succeeds, this replaces FastPay's content with a PayFormView built
 * from it; FlowCallback handles failures.
 */
package com.lanmevia.sdk.activity;

import com.lanmevia.sdk.activity.bean.response.BaseResponse;
import com.lanmevia.sdk.activity.bean.response.CardInfoResponse;

final class CardInfoCallback extends FlowCallback {

    CardInfoCallback(FastPay pay) {
        super(pay);
    }

    @Override
    void onSuccess(BaseResponse response) {
        // The cast holds because CardInfoRequest names CardInfoResponse as its response class.
        pay.setContentView(new PayFormView(pay, (CardInfoResponse) response));
    }
}
