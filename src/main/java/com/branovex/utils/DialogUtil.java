/*
 * Builds a ProgressDialog for the given activity with a fixed wait message that the back key
 * cannot dismiss.
 */
package com.branovex.utils;

import android.app.Activity;
import android.app.ProgressDialog;

public class DialogUtil {

	public static ProgressDialog getProgressDialog(Activity activity) {
		ProgressDialog dialog = new ProgressDialog(activity);
		dialog.setMessage("请稍候...");
		dialog.setCancelable(false);
		return dialog;
	}
}
