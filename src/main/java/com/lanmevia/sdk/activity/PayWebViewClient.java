package com.lanmevia.sdk.activity;

import android.webkit.WebViewClient;

/** Keeps the protocol's links inside the form's web view. */
final class PayWebViewClient extends WebViewClient {

    PayWebViewClient(WebViewClickListener listener) {
    }
}
