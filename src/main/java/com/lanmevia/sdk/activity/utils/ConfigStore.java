/*
 * Reads and writes string settings in the private preferences file "fastpay_config". Each put goes
 * through commit, which writes synchronously, so the value is stored before putString returns.
 */
package com.lanmevia.sdk.activity.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The payment plugin's saved settings. */
public final class ConfigStore {
    private final SharedPreferences prefs;

    public ConfigStore(Context context) {
        prefs = context.getSharedPreferences("fastpay_config", Context.MODE_PRIVATE);
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }
}
