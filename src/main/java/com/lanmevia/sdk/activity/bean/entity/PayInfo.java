/*
 * Holds the payment description sent inside InitRequest. RequestManager serializes its private
 * fields by reflection, so each field name becomes a JSON key and no getters are needed.
 */
package com.lanmevia.sdk.activity.bean.entity;

public class PayInfo {
    private String type;
    private String flag;
    private String pluginVersion;
    private int orderId;
    private String bindId;

    public void setType(String type) {
        this.type = type;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setPluginVersion(String pluginVersion) {
        this.pluginVersion = pluginVersion;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setBindId(String bindId) {
        this.bindId = bindId;
    }
}
