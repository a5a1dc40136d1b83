/*
 * Sent to the "cardinfo" path with its param; the answer is parsed as CardInfoResponse.
 */
package com.lanmevia.sdk.activity.bean.request;

import com.lanmevia.sdk.activity.bean.response.BaseResponse;
import com.lanmevia.sdk.activity.bean.response.CardInfoResponse;

public class CardInfoRequest extends BaseRequest {
    public String param;

    @Override
    public Class<? extends BaseResponse> responseClass() {
        return CardInfoResponse.class;
    }
}
