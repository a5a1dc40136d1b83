/*
 * Builds GET URLs for the billing back end: string arguments are URL-encoded as UTF-8, and int
 * arguments are appended as they are.
 */
package com.branovex.webfee.common;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** URLs of the billing back end, whose base is the system property branovex.server. */
public class Urls {

	private static String base() {
		// The property is read on each call, so a change applies to later URLs; when it is unset,
		// a local address is used.
		return System.getProperty("branovex.server", "http://127.0.0.1:8090");
	}

	private static String e(String s) throws UnsupportedEncodingException {
		// A null argument becomes an empty parameter value rather than the text "null".
		return URLEncoder.encode(s == null ? "" : s, "UTF-8");
	}

	public static String getEncryptKey(String fromer) throws UnsupportedEncodingException {
		return base() + "/getEncryptKey?fromer=" + e(fromer);
	}

	public static String getBestpayRequest(String serialNo, int gameId, int gameUserId, int fee,
			int fee2, String fromer, String validateCode, String phone) throws UnsupportedEncodingException {
		return base() + "/bestpayRequest?serialNo=" + e(serialNo) + "&gameId=" + gameId
				+ "&gameUserId=" + gameUserId + "&fee=" + fee + "&fee2=" + fee2 + "&fromer="
				+ e(fromer) + "&validateCode=" + e(validateCode) + "&phone=" + e(phone);
	}
}
