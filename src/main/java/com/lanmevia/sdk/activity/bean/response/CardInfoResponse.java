/*
 * Card form settings: amount is in cents, and smsVerify is 1 when an SMS code is required.
 */
package com.lanmevia.sdk.activity.bean.response;

public class CardInfoResponse extends BaseResponse {
    public int smsVerify;
    public String protocolUrl;
    public String productName;
    public int amount;
}
