package com.lanmevia.sdk.activity.utils;

/** Whether this device, as it is now, is registered with the back end. */
public final class LegalityChecker {

    public static boolean isLegal() {
        return key(DesProxy.getSystemInfo()).equals(store().getString("registered", ""));
    }

    public static void setLegal(SystemInfo info) {
        store().putString("registered", key(info));
    }

    private static String key(SystemInfo info) {
        return DeviceUtil.getDeviceId(GlobalInfo.getInstance().getContext()) + "/" + info.getModel() + "/" + info.getVersion();
    }

    private static ConfigStore store() {
        return new ConfigStore(GlobalInfo.getInstance().getContext());
    }
}
