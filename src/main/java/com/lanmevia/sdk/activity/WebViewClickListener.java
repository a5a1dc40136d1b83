/*
 * Opens a URL in the form's shared web view on click. It prepares and shows the web view layout,
 * then finds the WebView inside the stored view by the "webview" resource id. It enables
 * JavaScript, loads the URL and installs a PayWebViewClient.
 */
package com.lanmevia.sdk.activity;

import android.view.View;
import android.webkit.WebView;

import com.lanmevia.sdk.activity.res2jar.ResourceHelper;

final class WebViewClickListener implements View.OnClickListener {
    final PayFormView payFormView;
    final View view;
    final String url;

    WebViewClickListener(PayFormView payFormView, View view, String url) {
        this.payFormView = payFormView;
        this.view = view;
        this.url = url;
    }

    @Override
    public final void onClick(View clicked) {
        // Any exception is caught and ignored; steps already done, such as showing the layout,
        // stay in place.
        try {
            PayFormView.prepareWebView(payFormView);
            PayFormView.webViewLayout.setVisibility(View.VISIBLE);
            ResourceHelper.init(payFormView.context);
            PayFormView.webView = (WebView) view
                    .findViewById(ResourceHelper.getId("webview"));
            PayFormView.webView.getSettings().setJavaScriptEnabled(true);
            PayFormView.webView.loadUrl(url);
            PayWebViewClient webviewclient = new PayWebViewClient(this);
            PayFormView.webView.setWebViewClient(webviewclient);
        } catch (Exception exception) {
        }
    }
}
