package com.lanmevia.sdk.activity;

import android.view.View;
import android.webkit.WebView;

import com.lanmevia.sdk.activity.res2jar.ResourceHelper;

final class WebViewClickListener implements View.OnClickListener {
    final PayFormView payFormView;
    final View view;
    final String url;

    WebViewClickListener(PayFormView payformview, View view1, String s) {
        payFormView = payformview;
        view = view1;
        url = s;
    }

    @Override
    public final void onClick(View view1) {
        try {
            PayFormView.prepareWebView(payFormView);
            PayFormView.webViewLayout.setVisibility(android.view.View.VISIBLE);
            View view2 = view;
            ResourceHelper.init(payFormView.context);
            PayFormView.webView = (WebView) view2
                    .findViewById(ResourceHelper.getId("webview"));
            PayFormView.webView.getSettings().setJavaScriptEnabled(true);
            PayFormView.webView.loadUrl(url);
            PayWebViewClient webviewclient = new PayWebViewClient(this);
            PayFormView.webView.setWebViewClient(webviewclient);
        } catch (Exception exception) {
        }
    }
}
