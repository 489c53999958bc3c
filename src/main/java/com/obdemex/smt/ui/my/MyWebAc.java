/*
 * Shows a URL in a WebView with JavaScript enabled, under a title. Both come as extras set by the
 * static start helper.
 */
package com.obdemex.smt.ui.my;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obdemex.smt.R;
import com.obdemex.smt.http.ApiService;
import com.obdemex.smt.kytool.SharePreUtils;
import com.rallerel.library.base.BaseAct;

/**
 * A server page under a title: 1 score record, 2 score ranking, or any url.
 */
@SuppressLint("SetJavaScriptEnabled")
public class MyWebAc extends BaseAct {

    public static void gotoAct(FragmentActivity activity, int type) {
        // Any type other than 1 opens the ranking page. The stored token is sent as a query
        // parameter.
        String path = type == 1 ? ApiService.scoreRecord : ApiService.scoreRanking;
        start(activity, ApiService.base_url + path + "?token=" + SharePreUtils.getToken(activity), type == 1 ? "积分记录" : "积分排行榜");
    }

    public static void gotoActWeb(FragmentActivity activity, String url) {
        // URLs that begin with "http", which includes "https", are used as they are. Anything else
        // is treated as a path under base_url, so "a/b" becomes base_url + "a/b".
        start(activity, url.startsWith("http") ? url : ApiService.base_url + url, "详情");
    }

    static void start(FragmentActivity activity, String url, String title) {
        Intent intent = new Intent(activity, MyWebAc.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_my_web;
    }

    @Override
    public void initView() {
        initOnlyTitle(getIntent().getStringExtra("title"));
        WebView webView = findViewId(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
