/*
 * Sends its version field as JSON to the "config" path.
 */
package com.lanmevia.sdk.activity.bean.request;

public class ConfigRequest extends BaseRequest {
    private String version;

    public void setVersion(String version) {
        this.version = version;
    }
}
