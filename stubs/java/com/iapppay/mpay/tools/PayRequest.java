package com.iapppay.mpay.tools;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;

/**
 * Stand-in for the IPay payment SDK's request signer: "k=v&...&sign=md5hex(params + key)",
 * values URL-encoded; isLegalSign checks such a string against the key.
 */
public class PayRequest {
	private final StringBuilder params = new StringBuilder();

	public void addParam(String name, Object value) {
		try {
			params.append(params.length() > 0 ? "&" : "").append(name).append('=').append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public String genSignedUrlParamString(String key) {
		return params + "&sign=" + md5(params + key);
	}

	public static boolean isLegalSign(String sign, String key) {
		int i = sign.lastIndexOf("&sign=");
		return i >= 0 && sign.substring(i + 6).equals(md5(sign.substring(0, i) + key));
	}

	static String md5(String s) {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
