package com.lanmevia.sdk.activity.bean.request;

public class VerifyCodeRequest extends BaseRequest {
    /** Under the session key. */
    public String mobile;
}
