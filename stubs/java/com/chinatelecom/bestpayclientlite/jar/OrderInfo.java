// Stand-in for the Bestpay payment client's order (OrderInfo): the fields GetBestpayTask passes.
package com.chinatelecom.bestpayclientlite.jar;

public class OrderInfo {

	static final String[] NAMES = { "partnerId", "partnerName", "id3", "id4", "id5", "id6", "phone",
			"transactionId", "orderId", "amount", "rating", "goodsName", "flag", "sig" };
	final String[] values;

	public OrderInfo(String partnerId, String partnerName, String id3, String id4, String id5,
			String id6, String phone, String transactionId, String orderId, String amount,
			String rating, String goodsName, String flag, String sig) {
		values = new String[] { partnerId, partnerName, id3, id4, id5, id6, phone, transactionId,
				orderId, amount, rating, goodsName, flag, sig };
	}
}
