/*
 * Has no fields of its own, so only the transactionId goes to "querybindcard"; the answer is
 * parsed as BindCardResponse.
 */
package com.lanmevia.sdk.activity.bean.request;

import com.lanmevia.sdk.activity.bean.response.BaseResponse;
import com.lanmevia.sdk.activity.bean.response.BindCardResponse;

public class QueryBindCardRequest extends BaseRequest {

    @Override
    public Class<? extends BaseResponse> responseClass() {
        return BindCardResponse.class;
    }
}
