/*
 * Shows a web page in a WebView and hands a result back to the activity that opened it. gotoAct
 * starts this screen for a result with request code 19 and passes "url" and "title" extras.
 * initView titles the screen and loads the url. Script in the page then calls appH5Game, which
 * always sets result code 20 and finishes, adding title and info extras when the key carries them.
 */
package com.obdemex.smt.ui.training;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import butterknife.BindView;

import com.obdemex.smt.R;
import com.obdemex.smt.http.ApiService;
import com.rallerel.library.base.BaseWebviewAc;
import com.rallerel.library.config.ToastStatue;
import com.rallerel.library.utils.StringUtils;

@SuppressLint("SetJavaScriptEnabled")
public class GameAc extends BaseWebviewAc {

    @BindView(R.id.webview)
    WebView webView;

    public static void gotoAct(FragmentActivity act, String url, String title) {
        Intent intent = new Intent(act, GameAc.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        act.startActivityForResult(intent, 19);
    }


    @Override
    public int getLayoutWebviewId() {
        return R.layout.ac_game;
    }

    @Override
    public void initView() {
        // With no title extra, the fallback text "游戏" is shown.
        initOnlyTitle(StringUtils.getDefaultMsg(getIntent().getStringExtra("title"), "游戏"));
        initWebView(webView);
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            // Any url not starting with "http" (which includes "https") is treated as a path on
            // the API server, so "game/a.html" becomes base_url + "game/a.html".
            if (!url.startsWith("http")) {
                url = ApiService.base_url + url;
            }
            webView.loadUrl(url);
        } else
            toast("链接错误", ToastStatue.error);
    }

    // key is either "exit" or "title:...;content:...;type..."
    @JavascriptInterface
    public void appH5Game(String key) {
        // "exit" returns code 20 with no data, and an empty or null key returns code 20 with an
        // empty intent.
        if ("exit".equals(key))
            setResult(20);
        else {
            Intent intent = new Intent();
            if(!TextUtils.isEmpty(key)){
                // The key must hold ";content", "content:" and ";type" in that order:
                // "title:Run;content:Go fast;type:1" yields title "Run" and info "Go fast".
                int endTitle = key.indexOf(";content");
                String title = key.substring(0, endTitle).replace("title:", "");
                int contentStart = key.indexOf("content:");
                String content = key.substring(contentStart, key.indexOf(";type")).replace("content:", "");
                intent.putExtra("title", title);
                intent.putExtra("info", content);
            }
            setResult(20, intent);
        }
        // Both branches end the activity, so the page can call this only once.
        finish();

    }


    @Override
    public String getJavaObj() {
        return "control";
    }
}
