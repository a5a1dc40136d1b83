package com.lanmevia.sdk.activity;

/** What FastPay keeps while a payment is set up. */
interface PayResultCallback {
}
