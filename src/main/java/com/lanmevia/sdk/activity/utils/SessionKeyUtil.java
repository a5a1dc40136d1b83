/*
 * Builds random keys from 62 letters and digits using one shared SecureRandom. Each of these
 * characters encodes to one UTF-8 byte, so 8 characters fill the 8 bytes DES needs.
 */
package com.lanmevia.sdk.activity.utils;

import java.security.SecureRandom;

public final class SessionKeyUtil {
    private static final String CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final SecureRandom random = new SecureRandom();

    /** A fresh 8-character DES key for one payment. */
    public static String generate() {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            b.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return b.toString();
    }
}
