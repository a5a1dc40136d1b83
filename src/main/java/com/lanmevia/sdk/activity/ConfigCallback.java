/*
 * After a successful config answer, this records pay.configVersion under "cfgversion" in
 * pay.config, then shows the confirm dialog for payInfo.
 */
package com.lanmevia.sdk.activity;

import com.lanmevia.sdk.activity.bean.response.BaseResponse;

final class ConfigCallback extends FlowCallback {

    ConfigCallback(FastPay pay) {
        super(pay);
    }

    @Override
    void onSuccess(BaseResponse response) {
        pay.config.putString("cfgversion", pay.configVersion);
        pay.showConfirmDialog(pay.payInfo);
    }
}
