/*
 * Forwards debug messages to android.util.Log.d under the given tag.
 */
package com.branovex.webfee.common;

import android.util.Log;

public class L {

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
