package com.obdemex.smt.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.obdemex.smt.MyApplication;
import com.obdemex.smt.http.HttpHelp;
import com.obdemex.smt.kytool.EventBusType;
import com.obdemex.smt.kytool.SharePreUtils;
import com.rallerel.library.http.listern.StringCallBack;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat answers (WXPayEntryActivity extends it for pay). Auth: trades the code for the user's WeChat info, stores it as "wx_login" and posts wx_login.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.WX_API.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        MyApplication.WX_API.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp instanceof SendAuth.Resp && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            HttpHelp.wxCode(((SendAuth.Resp) baseResp).code, new StringCallBack() {
                @Override
                public void onSuccess(String code, String msg, String data) {
                    SharePreUtils.putValueInfo(MyApplication.instance, "wx_login", data);
                    EventBus.getDefault().post(EventBusType.wx_login);
                }

                @Override
                public void complete() {
                    finish();
                }
            });
            return;
        }
        if (baseResp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
            Toast.makeText(this, "用户拒绝授权", Toast.LENGTH_SHORT).show();
        } else if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            Toast.makeText(this, "用户取消授权", Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}
