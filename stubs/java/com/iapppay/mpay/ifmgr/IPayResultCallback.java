package com.iapppay.mpay.ifmgr;

/** Stand-in for the IPay payment SDK's result callback. */
public interface IPayResultCallback {
	void onPayResult(int resultCode, String signvalue, String resultInfo);
}
