/*
 * Sent to the "init" path with the device id, the user info and a nested PayInfo, which toJson
 * turns into a JSON object of its own. Unset fields are left out, and the answer is parsed as
 * InitResponse.
 */
package com.lanmevia.sdk.activity.bean.request;

import com.lanmevia.sdk.activity.bean.entity.PayInfo;
import com.lanmevia.sdk.activity.bean.response.BaseResponse;
import com.lanmevia.sdk.activity.bean.response.InitResponse;

public class InitRequest extends BaseRequest {
    private String deviceId;
    private String userInfo;
    private PayInfo payInfo;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    public void setPayInfo(PayInfo payInfo) {
        this.payInfo = payInfo;
    }

    @Override
    public Class<? extends BaseResponse> responseClass() {
        return InitResponse.class;
    }
}
