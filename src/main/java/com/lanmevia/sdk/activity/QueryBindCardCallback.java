package com.lanmevia.sdk.activity;

import com.lanmevia.sdk.activity.net.RequestCallback;

/** The bound cards' answer comes after FastPay has returned; nothing waits for it. */
final class QueryBindCardCallback extends RequestCallback {

    QueryBindCardCallback() {
        super(FastPay.activity, null);
    }
}
