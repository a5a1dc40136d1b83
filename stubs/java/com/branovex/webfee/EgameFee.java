package com.branovex.webfee;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the telecom payment SDK, which is not available here. pay answers through the
 * listener given to init on the main looper: cancel, or failure for a price under 1, unless a
 * test calls answer(PAID / FAILED / TIMEOUT).
 */
public class EgameFee {
	public static final int CANCEL = 0, PAID = 1, FAILED = 2, TIMEOUT = 3;
	private static int answer = CANCEL;
	private static EgameFeeResultListener listener;

	/** Test switch: how the next payments answer. */
	public static void answer(int outcome) { answer = outcome; }

	public static void init(Activity activity, EgameFeeResultListener l) { listener = l; }

	public static void pay(final int orderId, final int price) {
		final EgameFeeResultListener l = listener;
		final int a = price < 1 ? FAILED : answer;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (a == PAID) l.egameFeeSucceed(orderId, price, EgameFeeChannel.SMS);
				else if (a == FAILED) l.egameFeeFailed();
				else if (a == TIMEOUT) l.egameFeeTimeout();
				else l.egameFeeCancel();
			}
		});
	}
}
