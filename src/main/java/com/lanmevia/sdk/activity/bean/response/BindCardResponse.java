package com.lanmevia.sdk.activity.bean.response;

public class BindCardResponse extends BaseResponse {
    /** Under the session key. */
    public String bindCardInfo;
}
