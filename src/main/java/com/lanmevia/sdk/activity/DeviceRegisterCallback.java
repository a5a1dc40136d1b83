/*
 * After device registration succeeds, this passes the SystemInfo to LegalityChecker.setLegal and
 * then sends the init request, so init follows only a successful registration.
 */
package com.lanmevia.sdk.activity;

import com.lanmevia.sdk.activity.bean.response.BaseResponse;
import com.lanmevia.sdk.activity.utils.LegalityChecker;
import com.lanmevia.sdk.activity.utils.SystemInfo;

final class DeviceRegisterCallback extends FlowCallback {
    private final SystemInfo systemInfo;

    DeviceRegisterCallback(FastPay pay, SystemInfo systemInfo) {
        super(pay);
        this.systemInfo = systemInfo;
    }

    @Override
    void onSuccess(BaseResponse response) {
        LegalityChecker.setLegal(systemInfo);
        pay.sendInitRequest();
    }
}
