// Stand-in for the Bestpay payment client (PayAction): the intent of its payment screen, carrying
// the order as extras. No screen of this app takes it, so the payment is never made (unpaid).
package com.chinatelecom.bestpayclientlite.jar;

import android.content.Context;
import android.content.Intent;

public class PayAction {

	public static final String ACTION = "com.chinatelecom.bestpayclientlite.PAY";

	public Intent getIntent(OrderInfo order, int rawResId, Context context) {
		Intent intent = new Intent(ACTION).setPackage(context.getPackageName());
		for (int i = 0; i < OrderInfo.NAMES.length; i++) {
			intent.putExtra(OrderInfo.NAMES[i], order.values[i]);
		}
		return intent;
	}
}
