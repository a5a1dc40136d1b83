package com.dalbetia.mobius.api;

import android.content.Context;
import android.os.Handler;

/**
 * Achievement and user setup calls. MAPIFactory supplies the implementation.
 */
public abstract interface IMAPI {

	public final static int MOBIUS_ACHIEVE_OPT = -14;
	public final static int MOBIUS_INIT_USER = -15;
	/**
	 * Default scheme. setProtocol can switch to plain http.
	 */
	public final static String SERVER_PROTOCOL = "https";

	public final static String SERVER_URL = "31f80712ab9ec61d934355b5b04688186dbb6bd0009a519df3aa72ff578a2a52";

	/**
	 * 成就的操作方法。
	 */
	public abstract void achieveOpt(Context context, Handler handler, String merchantId, String token, String userID, String roleID, String achievementID, String optType);

	public abstract void initUser(Context context, Handler handler, String merchantId, String token, String roleID, String inviter, String extend, String nickName) ;
	
	/**
	 * 
	 * 设置网络是https 还是http
	 */
	public void setProtocol(String protocol);
}
