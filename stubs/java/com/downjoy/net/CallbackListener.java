package com.downjoy.net;

import android.os.Bundle;

import com.downjoy.error.DownjoyError;

/** Stand-in for the Downjoy SDK's listener: callers override the answers they need. */
public class CallbackListener {
	public void onLoginSuccess(Bundle info) {}
	public void onLoginError(DownjoyError error) {}
	public void onError(Error error) {}
	public void onLogoutSuccess() {}
	public void onLogoutError(DownjoyError error) {}
	public void onPaymentSuccess(String orderSerial) {}
	public void onPaymentError(DownjoyError error, String iapId) {}
}
