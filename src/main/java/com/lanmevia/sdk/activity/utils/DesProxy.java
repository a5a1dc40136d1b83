/*
 * Supplies the fixed app id, app and device descriptors, and DES string encryption for the back
 * end. encrypt and decrypt convert between UTF-8 text and unwrapped Base64 and return null on any
 * failure instead of throwing. encryptUserInfo chains them, so decrypting its first part with the
 * app key yields the key for its second part.
 */
package com.lanmevia.sdk.activity.utils;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** The back end protocol's identities and its DES encryption (Base64 text, session key or app key). */
public final class DesProxy {
    private static final int APP_ID = 1301;
    private static final String APP_KEY = "lmvFp13k";

    public static int getAppId() {
        return APP_ID;
    }

    public static AppInfo getAppInfo() {
        Context c = GlobalInfo.getInstance().getContext();
        int version = 0;
        try {
            version = c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionCode;
        } catch (Exception e) {
        }
        // The app id is the package name's hashCode, and a failed package lookup leaves the
        // version at 0.
        return new AppInfo(c.getPackageName().hashCode(), version);
    }

    public static SystemInfo getSystemInfo() {
        return new SystemInfo(Build.MODEL, Build.VERSION.RELEASE);
    }

    /** The session key under the app key, then the user's email and mobile under the session key. */
    public static String encryptUserInfo(String sessionKey, String email, String mobile) {
        // A null encrypt result is concatenated as the text "null", so the colon is always
        // present.
        return encrypt(sessionKey, APP_KEY) + ":" + encrypt(email + "|" + mobile, sessionKey);
    }

    public static String encrypt(String data, String key) {
        try {
            return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal((data == null ? "" : data).getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    public static String decrypt(String data, String key) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(data, Base64.NO_WRAP)), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
        // Only the first 8 UTF-8 bytes of key form the DES key, and a shorter key makes this
        // throw, so encrypt and decrypt return null.
        c.init(mode, new SecretKeySpec(key.getBytes("UTF-8"), 0, 8, "DES"));
        return c;
    }
}
