/*
 * Maps error codes to display messages in two tables. One is keyed by integer codes for
 * client-side connection and certificate failures. The other is keyed by string codes for the
 * network-error marker and the server's four-digit result codes. Both tables are filled once in
 * the static initializer. Each getErrmsg overload reads one table and returns null for a code that
 * is absent.
 */
package com.dalbetia.mobius.constants;

import android.util.SparseArray;

import java.util.HashMap;

public class ErrorCodeConstants {
	/**
	 * Keyed by int without boxing; getErrmsg(int) reads it, and ClientException uses that
	 * overload.
	 */
	private static final SparseArray<String> errorMessagesByCode = new SparseArray<String>();
	private static final HashMap<String, String> errorMessagesByString = new HashMap<String, String>();

	public static final int TIME_OUT = -101;
	public static final int HTTP_CLIENT_NOT_SPECIFIED = -400;
	public static final int SERVER_NO_CERT = 505;
	public static final int SERVER_CERT_NOT_TRUSTED = -403;
	
	/**
	 * Kept as a string, not an int, so MobiusWorker can store it as a request result and
	 * Response.setCode finds its message in the string table.
	 */
	public static final String NET_ERROR = "-501";
	
	/**
	 * Server result codes are compared as strings, so leading zeros matter: "0001" and "1" are
	 * different keys.
	 */
	public static final String SUCCESS = "0000";
	public static final String APOP_ERROR = "1000";
	public static final String PARAMS_NOT_MATCH = "1001";
	public static final String APP_SERVER_PROVIDER_NOT_FOUND = "0001";
	public static final String APP_SERVER_PASSWORD_NOT_MATCH = "0002";
	public static final String APP_NOT_FOUND = "0003";
	public static final String INIT_USER_DUPRECATE = "0004";
	public static final String USER_IN_BLACK_NAME = "0005";
	public static final String PHONE_NUMBER_NOT_FOUND = "0006";
	public static final String OPTID_NOT_MATCH = "0007";
	public static final String OPTID_STATUS_UNNORMAL = "0008";
	public static final String OPT_NOT_MATCH_APP = "0009";

	static {
		errorMessagesByCode.put(TIME_OUT, "Connect out of time");
		errorMessagesByCode.put(HTTP_CLIENT_NOT_SPECIFIED,
				"HttpClient not specified");
		errorMessagesByCode.put(SERVER_NO_CERT, "Server Cert Not Found");
		errorMessagesByCode.put(SERVER_CERT_NOT_TRUSTED,
				"Check Server Trusted failed");

		errorMessagesByString.put(NET_ERROR, "Network Problem!");
		errorMessagesByString.put(SUCCESS, "成功");
		errorMessagesByString.put(APOP_ERROR, "系统错误");
		errorMessagesByString.put(PARAMS_NOT_MATCH, "请求参数不正确");
		errorMessagesByString.put(APP_SERVER_PROVIDER_NOT_FOUND, "Asp不存在");
		errorMessagesByString.put(APP_SERVER_PASSWORD_NOT_MATCH, "Asp密码不正确");
		errorMessagesByString.put(APP_NOT_FOUND, "App不存在");
		errorMessagesByString.put(INIT_USER_DUPRECATE, "重复请求：该用户已存在");
		errorMessagesByString.put(USER_IN_BLACK_NAME, "该用户为黑名单用户");
		errorMessagesByString.put(PHONE_NUMBER_NOT_FOUND, "获取不到用户手机号码");
		errorMessagesByString.put(OPTID_NOT_MATCH, "optID代码不正确");
		errorMessagesByString.put(OPTID_STATUS_UNNORMAL, "opt非正常状态");
		errorMessagesByString.put(OPT_NOT_MATCH_APP, "opt与app的关系不正确");
	}

	public static String getErrmsg(int errcode) {
		return errorMessagesByCode.get(errcode);
	}

	/**
	 * Response.setCode passes the trimmed server body here, so any body that is not one of the
	 * listed codes yields a null message.
	 */
	public static String getErrmsg(String errcode) {
		return errorMessagesByString.get(errcode);
	}
}
