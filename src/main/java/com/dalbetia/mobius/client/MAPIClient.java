/*
 * Singleton client that sends the init-user and achieve-opt requests. Each call builds the same
 * parameter map (asp_id, app_id, asp_pwd, dev_id, cuid, channel). It adds an action value obtained
 * by passing a stored string through DESPlus.decrypt. It then hands the map and a URL of protocol
 * + "://" + the decrypted SERVER_URL to a new MobiusWorker thread. The result arrives later on the
 * given Handler, with MOBIUS_INIT_USER or MOBIUS_ACHIEVE_OPT as the message type. setProtocol
 * picks http or https for later calls.
 */
package com.dalbetia.mobius.client;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.dalbetia.mobius.api.IMAPI;
import com.dalbetia.mobius.utils.DESPlus;
import com.dalbetia.mobius.utils.MobiusWorker;

import java.util.HashMap;
import java.util.Map;

public class MAPIClient implements IMAPI {

	private static MAPIClient instance = null;

	private static String initAction = "6cac9906c924946b8e7dbcf004f618af";
	private static String achieveAction = "d47c37fe522c3b3c001a60cfc6f7b6c0";

	private String protocol = SERVER_PROTOCOL;

	private MAPIClient() {
	}

	/**
	 * Creates the shared instance on the first call and returns that same object on every later
	 * call.
	 */
	public static MAPIClient getInstance() {
		if (instance == null)
			instance = new MAPIClient();
		return instance;
	}

	@Override
	public void initUser(Context ctx, Handler handler, String appServerProviderID, String appID, String appServerPassword,
			String devID, String cuID, String channel) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("asp_id", appServerProviderID);
		param.put("app_id", appID);
		param.put("asp_pwd", appServerPassword);
		param.put("dev_id", devID);
		param.put("cuid", cuID);
		param.put("channel", channel);

		try {
			DESPlus des = new DESPlus("DES_KEY_PLACEHOLDER");
			param.put("action", des.decrypt(initAction));
			MobiusWorker mw = new MobiusWorker(ctx, handler, MOBIUS_INIT_USER, protocol
					+ "://" + des.decrypt(SERVER_URL), param);
			// execute records the protocol and starts the thread, so this returns before the
			// request ends. If preparing the key, action or URL throws, the exception is only
			// printed and the handler gets no message.
			mw.execute(protocol);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void achieveOpt(Context ctx, Handler handler, String appServerProviderID, String appID, String appServerPassword,
			String devID, String cuID, String channel) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("asp_id", appServerProviderID);
		param.put("app_id", appID);
		param.put("asp_pwd", appServerPassword);
		param.put("dev_id", devID);
		param.put("cuid", cuID);
		param.put("channel", channel);

		try {
			DESPlus des = new DESPlus("DES_KEY_PLACEHOLDER");
			param.put("action", des.decrypt(achieveAction));
			MobiusWorker mw = new MobiusWorker(ctx, handler, MOBIUS_ACHIEVE_OPT, protocol+"://"
					+ des.decrypt(SERVER_URL), param);
			mw.execute(protocol);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setProtocol(String protocol) {
		// Only http or https, in any letter case, replaces the current protocol. Null or any other
		// value keeps the previous choice, which starts as SERVER_PROTOCOL.
		if(protocol != null && ( protocol.equalsIgnoreCase("http") || protocol.equalsIgnoreCase("https"))){
			this.protocol = protocol;
		} else{
			Log.e("MAPIClient", "Invalid Protocol, just treat it as HTTPS!");
		}
	}

}
