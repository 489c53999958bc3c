package com.obdemex.smt;

import android.app.Application;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class MyApplication extends Application {
    public static IWXAPI WX_API;
    /**
     * The application context, for code without one of its own (HttpHelp reads the stored token).
     */
    public static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        WX_API = WXAPIFactory.createWXAPI(this, getString(R.string.wx_app_id), true);
        WX_API.registerApp(getString(R.string.wx_app_id));
    }
}
