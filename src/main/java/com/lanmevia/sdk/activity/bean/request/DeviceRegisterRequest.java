/*
 * Immutable device and app description sent to the "deviceregister" path. Reflection turns each of
 * the seven fields into a JSON key of the same name, with ints as numbers; the answer is parsed as
 * a BaseResponse.
 */
package com.lanmevia.sdk.activity.bean.request;

public class DeviceRegisterRequest extends BaseRequest {
    private final String deviceId;
    private final int plugAppId;
    private final int appId;
    private final int appVersion;
    private final String model;
    private final String osVersion;
    private final String pluginVersion;

    public DeviceRegisterRequest(String deviceId, int plugAppId, int appId, int appVersion, String model, String osVersion, String pluginVersion) {
        this.deviceId = deviceId;
        this.plugAppId = plugAppId;
        this.appId = appId;
        this.appVersion = appVersion;
        this.model = model;
        this.osVersion = osVersion;
        this.pluginVersion = pluginVersion;
    }
}
