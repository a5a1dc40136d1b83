package com.iapppay.mpay.ifmgr;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.iapppay.mpay.tools.PayRequest;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the IPay payment SDK, which is not available here. startPay answers through the
 * callback on the main looper: 1003 (cancelled), or 1002 (failed) for a request without a sign or
 * order or for another app id, unless a test calls answer(code, signKey): 1001 answers paid with a
 * result signed by signKey (null: no sign).
 */
public class SDKApi {
	public static final int PAID = 1001, FAILED = 1002, CANCELLED = 1003;
	private static String appId;
	private static int code = CANCELLED;
	private static String signKey;

	/** Test switch: how the next payments answer. */
	public static void answer(int resultCode, String key) {
		code = resultCode;
		signKey = key;
	}

	public static void init(Activity activity, int orientation, String appid) { appId = appid; }

	public static void startPay(Activity activity, String paramUrl, final IPayResultCallback cb) {
		final Map<String, String> p = new HashMap<String, String>();
		try {
			for (String kv : paramUrl.split("&")) {
				int i = kv.indexOf('=');
				if (i > 0) p.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
			}
		} catch (Exception e) {
			p.clear();
		}
		final String order = p.get("exorderno");
		final int c = p.containsKey("sign") && order != null && appId != null && appId.equals(p.get("appid")) ? code : FAILED;
		final String key = signKey;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (c != PAID) { cb.onPayResult(c, null, c == CANCELLED ? "cancelled" : "failed"); return; }
				String sign = null;
				if (key != null) {
					PayRequest r = new PayRequest();
					r.addParam("exorderno", order);
					r.addParam("transid", UUID.randomUUID().toString().replace("-", ""));
					r.addParam("appid", appId);
					r.addParam("money", p.get("price"));
					r.addParam("result", 0);
					sign = r.genSignedUrlParamString(key);
				}
				cb.onPayResult(c, sign, order);
			}
		});
	}
}
