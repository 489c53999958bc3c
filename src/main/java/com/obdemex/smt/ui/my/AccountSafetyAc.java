/*
 * Runs the account-and-security screen. On start it fetches the user profile and fills the
 * nickname, the masked phone and the WeChat-binding rows. Row clicks open the password or phone
 * screens, a nickname editor, or a WeChat authorization request. The isBind flag is set from the
 * profile's openid and again after a successful bind call, and it decides whether the WeChat row
 * starts authorization. Binding completes through an EventBus wx_login event, which reads a JSON
 * stored in shared preferences and posts its openid and nickname to the server.
 */
package com.obdemex.smt.ui.my;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdemex.smt.MyApplication;
import com.obdemex.smt.R;
import com.obdemex.smt.http.HttpHelp;
import com.obdemex.smt.kytool.EventBusType;
import com.obdemex.smt.kytool.SharePreUtils;
import com.obdemex.smt.ui.BingAndPwdAc;
import com.obdemex.smt.ui.EditAc;
import com.rallerel.library.base.BaseAct;
import com.rallerel.library.config.ToastStatue;
import com.rallerel.library.http.listern.StringCallBack;
import com.rallerel.library.utils.StringUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountSafetyAc extends BaseAct {

    @BindView(R.id.tv_user_name)
    TextView tv_name;
    @BindView(R.id.tv_user_tel)
    TextView tv_tel;
    @BindView(R.id.tv_user_band_wx)
    TextView tv_wx;

    /**
     * While true, tapping the WeChat row only shows a toast instead of starting authorization.
     */
    boolean isBind;

    @Override
    public void initView() {
        initOnlyTitle("账号与安全");
        getUserInfo();
    }

    /**
     * Password reset and phone binding both open BingAndPwdAc, told apart by mode 3 for
     * tv_reset_pwd and mode 4 for ll_bing_tel.
     */
    @OnClick(value = {R.id.tv_reset_pwd, R.id.tv_user_name, R.id.tv_user_band_wx, R.id.ll_bing_tel})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_reset_pwd:
            case R.id.ll_bing_tel:
                BingAndPwdAc.gotoAct(getActivity(), view.getId() == R.id.tv_reset_pwd ? 3 : 4);
                break;
            case R.id.tv_user_band_wx:
                if (isBind) {
                    toast("已经绑定了");
                } else {
                    weixinLogin();
                }
                break;
            case R.id.tv_user_name:
                EditAc.gotoAct(getActivity(), "修改用户名", "请输入用户名");
                break;
        }
    }

    /**
     * An empty or missing openid counts as unbound whatever wxName holds, so isBind is cleared and
     * the row shows the unbound text.
     */
    void getUserInfo() {
        HttpHelp.getUserInfo(new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String data) {
                tv_name.setText(StringUtils.getJsonString(data, "userNick"));
                tv_tel.setText(StringUtils.delTel(StringUtils.getJsonString(data, "phone")));
                String openId = StringUtils.getJsonString(data, "openid");
                String wxName = StringUtils.getJsonString(data, "wxName");
                if (!TextUtils.isEmpty(openId)) {
                    isBind = true;
                    tv_wx.setText(wxName);
                } else {
                    isBind = false;
                    tv_wx.setText("还未绑定");
                }
            }
        });
    }

    /**
     * Sets isBind and shows the nickname only in the success callback, so a failed request leaves
     * both unchanged.
     */
    void bingWx(final String openid, final String nickname) {
        HttpHelp.getBindWxOpenid(openid, nickname, new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String data) {
                isBind = true;
                tv_wx.setText(nickname);
            }
        });
    }

    /**
     * 申请微信登录
     */
    void weixinLogin() {
        final IWXAPI api = MyApplication.WX_API;

        // If WeChat is not installed, it warns and sends nothing.
        if (!api.isWXAppInstalled()) {
            toast("请先安装微信", ToastStatue.warning);
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);
        // Hands this activity's launch intent to the API. onResp toasts on denial or cancellation,
        // and on ERR_OK it toasts the returned auth code; other error codes show nothing.
        api.handleIntent(getIntent(), new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq baseReq) {
                log("====onReq====");
            }

            @Override
            public void onResp(BaseResp baseResp) {
                log("====onResp====");
                switch (baseResp.errCode) {
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                        toast("用户拒绝授权");
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        toast("用户取消授权");
                        break;
                    case BaseResp.ErrCode.ERR_OK:
                        String code = ((SendAuth.Resp) baseResp).code;
                        toast(code);
                        break;
                }
            }
        });
    }

    /**
     * Runs on the main thread; only wx_login is handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(EventBusType event) {
        switch (event) {
            case wx_login:
                // 微信登录
                String infoJson = SharePreUtils.getValueInfo(this, "wx_login");
                if (!TextUtils.isEmpty(infoJson)) {
                    String openId = StringUtils.getJsonString(infoJson, "openid");
                    String nickName = StringUtils.getJsonString(infoJson, "nickname");
                    // Replaces a literal "nickname:" with a space and then trims, e.g.
                    // "nickname:Tom" becomes " Tom" and then "Tom"; both values must still be
                    // non-empty before bingWx is called.
                    nickName = nickName.replace("nickname:", " ").trim();

                    if (!TextUtils.isEmpty(openId) && !TextUtils.isEmpty(nickName)) {
                        bingWx(openId, nickName);
                    } else {
                        toast("微信绑定失败", ToastStatue.error);
                    }
                } else {
                    toast("绑定失败", ToastStatue.error);
                }

                break;
        }
    }

    /**
     * Sends whatever tv_name currently shows, so callers set the text first; the name is cached
     * under userName only on success.
     */
    void submit() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("userNick", tv_name.getText().toString());
        HttpHelp.updateUserInfo(param, new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String data) {
                SharePreUtils.putValueInfo(getContext(), "userName", tv_name.getText().toString());
                toast("修改用户名成功");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 33, the "name" extra is shown before submit() because submit reads it
        // from the view. For request code 18, the phone is reloaded from preferences, and the row
        // is left as it is when none is stored.
        if (requestCode == 33 && resultCode == RESULT_OK) {
            tv_name.setText(data.getStringExtra("name"));
            submit();
        } else if (requestCode == 18 && resultCode == RESULT_OK) {
            String tel = SharePreUtils.getValueInfo(this, "phone");
            if (!TextUtils.isEmpty(tel)) {
                tv_tel.setText(StringUtils.delTel(tel));
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_account_safety;
    }

}
