package com.lanmevia.sdk.activity.bean.request;

import com.lanmevia.sdk.activity.bean.response.BaseResponse;

import java.util.Locale;

/** A request to the back end: its fields go as JSON to <server>/<name>. */
public abstract class BaseRequest {

    public String name() {
        return getClass().getSimpleName().replace("Request", "").toLowerCase(Locale.US);
    }

    public Class<? extends BaseResponse> responseClass() {
        return BaseResponse.class;
    }
}
