package com.lanmevia.sdk.activity.bean.request;

import com.lanmevia.sdk.activity.bean.response.BaseResponse;
import com.lanmevia.sdk.activity.bean.response.BindCardResponse;

public class PayRequest extends BaseRequest {
    /** Card, id card and mobile numbers under the session key. */
    public String cardNo;
    public String idCardNo;
    public String mobile;
    public String smsCode;
    /** The transaction id under the session key. */
    public String sign;

    @Override
    public Class<? extends BaseResponse> responseClass() {
        return BindCardResponse.class;
    }
}
