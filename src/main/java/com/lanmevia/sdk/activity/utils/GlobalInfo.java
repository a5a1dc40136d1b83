/*
 * Holds one shared application context, set by init, and reads the user's email and mobile number
 * through it, so init must come before any getter. Both readers swallow every failure and return
 * an empty string rather than null.
 */
package com.lanmevia.sdk.activity.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.telephony.TelephonyManager;

/** The app context and the user's contact details sent with the payment. */
public final class GlobalInfo {
    private static final GlobalInfo instance = new GlobalInfo();
    private Context context;

    public static GlobalInfo getInstance() {
        return instance;
    }

    public void init(Context c) {
        context = c.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public String getEmail() {
        try {
            // Accounts are scanned in the order the manager returns them, so with two email
            // accounts the first one listed wins.
            for (Account a : AccountManager.get(context).getAccounts()) {
                if (a.name.contains("@")) {
                    return a.name;
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    public String getMobile() {
        String m = null;
        try {
            m = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
        } catch (Exception e) {
        }
        return m == null ? "" : m;
    }
}
