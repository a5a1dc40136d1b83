/*
 * Stores and reads one key string per fromer in the private SharedPreferences file "encrypt_key",
 * with the fromer itself as the preference name.
 */
package com.branovex.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The DES key of each fromer, kept in SharedPreferences. */
public class PreferenceUtil {

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("encrypt_key", Context.MODE_PRIVATE);
	}

	public static String getEncryptKey(Context context, String fromer) {
		// A fromer with no saved key yields the empty string, not null.
		return prefs(context).getString(fromer, "");
	}

	public static void saveEncryptKey(Context context, String fromer, String key) {
		// commit writes synchronously, and its boolean result is ignored.
		prefs(context).edit().putString(fromer, key).commit();
	}
}
