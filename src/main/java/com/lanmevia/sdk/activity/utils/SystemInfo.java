/*
 * Immutable pair of a device model and an OS release, created only within this package, as
 * DesProxy.getSystemInfo does from Build.
 */
package com.lanmevia.sdk.activity.utils;

public final class SystemInfo {
    private final String model;
    private final String version;

    SystemInfo(String model, String version) {
        this.model = model;
        this.version = version;
    }

    public String getModel() {
        return model;
    }

    public String getVersion() {
        return version;
    }
}
