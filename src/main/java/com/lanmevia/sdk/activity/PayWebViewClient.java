package com.lanmevia.sdk.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps the protocol's links inside the form's web view. */
final class PayWebViewClient extends WebViewClient {

    PayWebViewClient(WebViewClickListener listener) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
