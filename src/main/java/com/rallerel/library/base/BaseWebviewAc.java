package com.rallerel.library.base;

import android.annotation.SuppressLint;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public abstract class BaseWebviewAc extends BaseAct {

    @Override
    public int getLayoutId() {
        return getLayoutWebviewId();
    }

    public abstract int getLayoutWebviewId();

    /** addJavascriptInterface 的名称 */
    public String getJavaObj() {
        return "android";
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void initWebView(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.addJavascriptInterface(this, getJavaObj());
    }
}
