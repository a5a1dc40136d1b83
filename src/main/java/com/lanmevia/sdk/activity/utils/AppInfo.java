/*
 * Immutable pair of an app id and a version number, created only inside this package, as
 * DesProxy.getAppInfo does.
 */
package com.lanmevia.sdk.activity.utils;

public final class AppInfo {
    private final int id;
    private final int version;

    AppInfo(int id, int version) {
        this.id = id;
        this.version = version;
    }

    public int getId() {
        return id;
    }

    public int getVersion() {
        return version;
    }
}
