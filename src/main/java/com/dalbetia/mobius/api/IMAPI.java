/*
 * Defines the Mobius client contract: two operations take a Context, a Handler and the app, device
 * and channel identifiers, and a setter chooses http or https. The interface also holds two
 * negative int constants, the default protocol "https" and a server string.
 */
package com.dalbetia.mobius.api;

import android.content.Context;
import android.os.Handler;

public interface IMAPI {

	public final static int MOBIUS_ACHIEVE_OPT = -14;
	public final static int MOBIUS_INIT_USER = -15;
	public final static String SERVER_PROTOCOL = "https";

	public final static String SERVER_URL = "31f80712ab9ec61d934355b5b04688186dbb6bd0009a519df3aa72ff578a2a52";

	/**
	 * 成就的操作方法。
	 */
	public void achieveOpt(Context context, Handler handler, String appServerProviderID, String appID, String appServerPassword, String devID, String cuID, String channel);

	public void initUser(Context context, Handler handler, String appServerProviderID, String appID, String appServerPassword, String devID, String cuID, String channel);
	
	/**
	 * 
	 * 设置网络是https 还是http
	 */
	public void setProtocol(String protocol);
}
