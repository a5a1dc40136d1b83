/*
 * Logs a debug line, then returns MAPIClient's shared instance as the IMAPI implementation.
 */
package com.dalbetia.mobius.api;

import android.content.Context;
import android.util.Log;

import com.dalbetia.mobius.client.MAPIClient;

public class MAPIFactory {

	public static IMAPI createMAPI(Context context) {
		Log.d("MAPIFactory", "createMAPI!");
		return MAPIClient.getInstance();
	}

}
