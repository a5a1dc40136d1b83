package com.downjoy.net;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.downjoy.error.DownjoyError;

import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the Downjoy SDK (sign-in and payment dialogs), which is not available here.
 * Answers come through the caller's listener on the main looper. Login signs in a user it makes
 * (a test may call answerLoginError); payment answers unpaid unless a test calls answerPaid(true),
 * and then only for a signed-in user.
 */
public class Downjoy {
	public static final int ERR_CANCEL = 2, ERR_NOT_LOGGED_IN = 3;
	private static boolean paid;
	private static DownjoyError loginError;
	private final Handler main = new Handler(Looper.getMainLooper());
	private String mid;

	public Downjoy(String merchantId, String appId, String serverSeqNum, String appKey) {
	}

	/** Test switch: whether the payment dialog answers paid. */
	public static void answerPaid(boolean isPaid) { paid = isPaid; }

	/** Test switch: the login dialog answers this error (null: signs in). */
	public static void answerLoginError(DownjoyError error) { loginError = error; }

	public void openLoginDialog(Context ctx, int serverSeq, final CallbackListener l) {
		final DownjoyError err = loginError;
		main.post(new Runnable() {
			public void run() {
				if (err != null) { l.onLoginError(err); return; }
				mid = String.valueOf(100000 + new Random().nextInt(900000));
				Bundle b = new Bundle();
				b.putString("dj_mid", mid);
				b.putString("dj_username", "dj" + mid);
				b.putString("dj_nickname", "player" + mid);
				b.putString("dj_token", UUID.randomUUID().toString().replace("-", ""));
				l.onLoginSuccess(b);
			}
		});
	}

	public void logout(Context ctx, final CallbackListener l) {
		final boolean was = mid != null;
		mid = null;
		main.post(new Runnable() {
			public void run() {
				if (was) l.onLogoutSuccess();
				else l.onLogoutError(new DownjoyError(ERR_NOT_LOGGED_IN, "not logged in"));
			}
		});
	}

	public void openPaymentDialog(Context ctx, float money, String productName, final String iapId, final CallbackListener l) {
		final boolean in = mid != null, ok = paid && in && money > 0;
		main.post(new Runnable() {
			public void run() {
				if (ok) l.onPaymentSuccess(UUID.randomUUID().toString().replace("-", ""));
				else if (!in) l.onPaymentError(new DownjoyError(ERR_NOT_LOGGED_IN, "not logged in"), iapId);
				else l.onPaymentError(new DownjoyError(ERR_CANCEL, "payment cancelled"), iapId);
			}
		});
	}
}
