/*
 * Drives the login screen, which switches between phone-plus-SMS-code and username-plus-password
 * modes and can also start WeChat authorization. checkTelView sets which input panel is visible,
 * and submmit later reads that visibility to pick the mode, so the layout itself holds the mode
 * state. Phone, account and WeChat logins all finish in saveUserInfo, which reads the
 * "login_menth" preference that each success path writes just before calling it. WeChat completion
 * comes in as an EventBus wx_login event that reads the "wx_login" preference. Preferences also
 * carry cached agreement texts and the last login name and password between launches.
 */
package com.obdemex.smt.ui;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdemex.smt.MyApplication;
import com.obdemex.smt.R;
import com.obdemex.smt.dialog.LoginAgreementDialog;
import com.obdemex.smt.http.HttpHelp;
import com.obdemex.smt.kytool.EventBusType;
import com.obdemex.smt.kytool.SharePreUtils;
import com.obdemex.smt.kytool.TimerUtils;
import com.obdemex.smt.listen.MyTextWatcher;
import com.rallerel.library.base.BaseAct;
import com.rallerel.library.config.ToastStatue;
import com.rallerel.library.http.listern.StringCallBack;
import com.rallerel.library.utils.ActivityUtil;
import com.rallerel.library.utils.StringUtils;
import com.rallerel.library.view.ViewUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginAc extends BaseAct implements View.OnClickListener {
    @BindView(R.id.et_login_name)
    EditText et_name;
    @BindView(R.id.et_login_pwd)
    EditText et_pwd;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.cb_agree)
    CheckBox cb_agree;
    @BindView(R.id.tv_line_name)
    TextView tv_line_name;
    @BindView(R.id.tv_line_pwd)
    TextView tv_line_pwd;
    @BindView(R.id.rl_login_pwd)
    RelativeLayout rl_login_pwd;
    @BindView(R.id.ll_login_code)
    LinearLayout ll_login_code;
    @BindView(R.id.tv_login_tel)
    TextView tv_check_tel;
    @BindView(R.id.tv_login_account)
    TextView tv_check_account;
    @BindView(R.id.tv_send_code)
    TextView tv_send_code;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_name1)
    TextView tv_name1;
    @BindView(R.id.tv_login_info)
    TextView tv_login_info;
    /**
     * Preference keys for the two cached texts shown in tv_name and tv_name1. getInfo fills them
     * from the server, and they are shown the next time the screen opens.
     */
    String NAME_KEY = "login_name_key";
    String INFO_KEY = "login_info_key";

    @Override
    public int getLayoutId() {
        return R.layout.act_login;
    }

    @Override
    public int getHeadLayoutId() {
        return -1;
    }

    @Override
    public void initView() {
        //重置之前的登录方式
        SharePreUtils.putValueInfo(this, "login_menth", "");
        // Cached texts are shown only when non-empty, so the layout's own defaults stay until a
        // getInfo call has stored values.
        String name_1 = SharePreUtils.getValueInfo(this, NAME_KEY);
        String name_2 = SharePreUtils.getValueInfo(this, INFO_KEY);
        if (!TextUtils.isEmpty(name_1))
            tv_name.setText(name_1);
        if (!TextUtils.isEmpty(name_2))
            tv_name1.setText(name_2);
        // Underline highlight follows the field being edited: the name field highlights the name
        // line, while both the password and the code fields highlight the password line.
        et_name.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                check(true);
            }
        });
        et_pwd.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                check(false);
            }
        });
        et_code.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                check(false);
            }
        });
        cb_agree.setOnCheckedChangeListener((compoundButton, isCheck) -> {
        });
        // Restoring the saved credentials fires the watchers above. If both values are present,
        // the password line ends up highlighted because et_pwd is set last.
        String name = SharePreUtils.getValueInfo(this, "login_name");
        String pwd = SharePreUtils.getValueInfo(this, "login_pwd");
        if (!TextUtils.isEmpty(name))
            et_name.setText(name);
        if (!TextUtils.isEmpty(pwd))
            et_pwd.setText(pwd);
        ViewUtil.setTextFlagsButtom(tv_login_info);
        // Phone mode is the default every time the screen opens.
        checkTelView(true);
        getInfo();
        //如果UI管理里面有activity还没有kill 关闭
        if (!TextUtils.isEmpty(getIntent().getStringExtra("type"))) {
            // A non-empty "type" extra makes ActivityUtil close the other activities it tracks.
            ActivityUtil.getInstance().killAllOntherActivity(this);
        }
    }

    /**
     * Colors the underline of the active field red and the other grey. True means the name field
     * is active.
     */
    void check(boolean showName) {
        tv_line_name.setBackgroundColor(getColor(showName ? R.color.login_color_red : R.color.login_color_gay));
        tv_line_pwd.setBackgroundColor(getColor(!showName ? R.color.login_color_red : R.color.login_color_gay));
    }

    /**
     * Fetches agreement entry "21" without a loading dialog and expects content shaped like
     * "first&second". For "A&B", NAME_KEY gets "A" and INFO_KEY gets "B". "A&B&C" gives three
     * parts and is ignored, and so is "A&", because split drops the trailing empty part. The views
     * are not refreshed here; initView shows the values on a later launch.
     */
    void getInfo() {
        HttpHelp.agreement("21", new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String data) {
                String content = StringUtils.getJsonString(data, "content");
                if (!TextUtils.isEmpty(content) && content.indexOf("&") != -1) {
                    String[] sou = content.split("&");
                    if (sou != null && sou.length == 2) {
                        SharePreUtils.putValueInfo(getContext(), NAME_KEY, sou[0]);
                        SharePreUtils.putValueInfo(getContext(), INFO_KEY, sou[1]);
                    }
                }
            }

            @Override
            public boolean isShowLoadDialog() {
                return false;
            }
        });
    }

    /**
     * Mode comes from whether the code panel is visible. Phone mode needs a name and a code, and
     * account mode needs a name and a password. All three inputs are passed to HttpHelp.login
     * either way, so the unused one may be empty.
     */
    void submmit() {
        String name = et_name.getText().toString();
        String pwd = et_pwd.getText().toString();
        String code = et_code.getText().toString();
        boolean isTel = ll_login_code.getVisibility() == View.VISIBLE;
        if (TextUtils.isEmpty(name)) {
            toast(isTel ? "电话号码不能为空" : "用户名不能为空");
            return;
        }
        if (isTel) {
            if (StringUtils.isEmpty(code)) {
                toast("验证码不能为空");
                return;
            }
        } else {
            if (StringUtils.isEmpty(pwd)) {
                toast("密码不能为空");
                return;
            }
        }
        HttpHelp.login(name, pwd, code, isTel, new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String data) {
                // A success callback whose data has no "id" is still handled as a failure, showing
                // the server message or a fallback text.
                String id = StringUtils.getJsonString(data, "id");
                if (TextUtils.isEmpty(id)) {
                    toast(StringUtils.getDefaultMsg(msg, "接口返回数据异常"), ToastStatue.error);
                    return;
                }
                // The entered name itself is used as a preference key with value "1". The login
                // method ("2" for phone, "1" for account) must be written before saveUserInfo,
                // which reads it back.
                SharePreUtils.putValueInfo(getContext(), name, "1");
                setLoginMenth(isTel ? "2" : "1");
                SharePreUtils.putLoginNamePwd(getContext(), name, pwd);
                saveUserInfo(data);
            }

            @Override
            public void onFail(String code, String msg) {
                toast(StringUtils.getDefaultMsg(msg, "登录失败"));
            }
        });
    }

    /**
     * Shared handler for all seven clickable views. The login button proceeds only when the
     * agreement box is checked; otherwise it shows a reminder toast.
     */
    @OnClick({R.id.iv_weichat, R.id.login_btn, R.id.tv_forget_pwd, R.id.tv_login_info
            , R.id.tv_login_tel, R.id.tv_login_account, R.id.tv_send_code
    })
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login_account:
                checkTelView(false);
                break;
            case R.id.tv_login_tel:
                checkTelView(true);
                break;
            case R.id.iv_weichat:
                weixinLogin();
                break;
            case R.id.login_btn:
                if (cb_agree.isChecked()) {
                    submmit();
                } else
                    toast("请先阅读并同意<<用户协议和隐私条款>>");
                break;
            case R.id.tv_forget_pwd:
                BingAndPwdAc.gotoAct(getActivity(), 1);
                break;
            case R.id.tv_send_code:
                sendCode();
                break;
            case R.id.tv_login_info:
                LoginAgreementDialog.create().show(getSupportFragmentManager(), "");
                break;
        }
    }

    /**
     * Runs a 60-second countdown on the send-code label. Start shows a sent message and disables
     * the label, each tick shows the seconds left, and end restores the label text and re-enables
     * it. The null checks cover ticks that arrive after the views have been unbound.
     */
    void timer() {
        TimerUtils.getIntance().setTime(60).setView(tv_send_code).setCallback(new TimerUtils.TimerCallback() {
            @Override
            public void run(int timer) {
                if (tv_send_code != null)
                    tv_send_code.setText("重新获取(" + timer + "s)");
            }

            @Override
            public void end() {
                if (tv_send_code != null) {
                    tv_send_code.setText("获取验证码");
                    tv_send_code.setEnabled(true);
                }
            }

            @Override
            public void start() {
                if (tv_send_code != null) {
                    tv_send_code.setText("已发送");
                    tv_send_code.setEnabled(false);
                }
            }
        }).run();
    }

    /**
     * The phone number is read from the shared name field and must pass StringUtils.isNum. The
     * countdown starts before the request, so it runs even if sending fails, and only a success
     * shows a toast.
     */
    void sendCode() {
        String phone = et_name.getText().toString();
        if (!StringUtils.isNum(phone)) {
            toast("电话号码错误", ToastStatue.warning);
            return;
        }
        timer();
        HttpHelp.sendCode(phone, new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String data) {
                toast(StringUtils.getDefaultMsg(msg, "发送成功"));
            }
        });
    }

    /**
     * Switches modes. The active tab text turns yellow and shows its underline. Phone mode shows
     * the code panel and removes the password row with GONE, account mode does the reverse, and
     * the name hint changes to match.
     */
    void checkTelView(boolean isTel) {
        tv_check_tel.setTextColor(getColor(isTel ? R.color.login_color_yellow : R.color.white));
        tv_check_account.setTextColor(getColor(isTel ? R.color.white : R.color.login_color_yellow));
        findViewId(R.id.tv_login_tel_line).setVisibility(isTel ? View.VISIBLE : View.INVISIBLE);
        findViewId(R.id.tv_login_account_line).setVisibility(isTel ? View.INVISIBLE : View.VISIBLE);
        ll_login_code.setVisibility(!isTel ? View.GONE : View.VISIBLE);
        rl_login_pwd.setVisibility(isTel ? View.GONE : View.VISIBLE);
        et_name.setHint(isTel ? "请输入手机号码" : "请输入用户名");
    }

    /**
     * 微信登录
     */
    void weixinLogin() {
        if (!MyApplication.WX_API.isWXAppInstalled()) {
            toast("请先安装微信", ToastStatue.warning);
            return;
        }
        // Requests authorization with the user-info scope. In this handler an ERR_OK response only
        // toasts the auth code; the account login itself is done by getEvent when a wx_login event
        // arrives.
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        IWXAPI api = MyApplication.WX_API;
        api.sendReq(req);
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
     * Set by getEvent from the stored WeChat profile. Inside thirdLogin, the parameters with the
     * same names shadow these fields.
     */
    String openId, name;

    /**
     * Unlike submmit, a success here is not checked for an id. The WeChat flag, method "3" and the
     * profile fields are stored before saveUserInfo, so its bind-phone check sees method "3".
     */
    void thirdLogin(String openId, String name, String imgHead) {
        HttpHelp.threeLogin(openId, name, imgHead, new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String data) {
                SharePreUtils.putValueInfo(getContext(), "wxLogin", "1");
                setLoginMenth("3");
                SharePreUtils.putValueInfo(getContext(), "login_wx_id", openId);
                SharePreUtils.putValueInfo(getContext(), "login_wx_name", name);
                SharePreUtils.putValueInfo(getContext(), "login_wx_head_img", imgHead);
                saveUserInfo(data);
            }
        });
    }

    /**
     * Stores the raw user JSON, then picks the next screen. If isPwd is "1", the set-password
     * screen opens with the current name text. Otherwise, an isPhone of "0" after a WeChat login
     * (method "3") opens the phone-binding screen with type 2. Any other case goes to MainActivity
     * and closes this screen. Because initView clears the method, only a method written in this
     * session can route here.
     */
    void saveUserInfo(String result) {
        SharePreUtils.putUserInfo(getContext(), result);
        String isPwd = StringUtils.getJsonString(result, "isPwd");
        if ("1".equals(isPwd))
            ResetPwdAct.gotoActSetPwd(getActivity(), et_name.getText().toString(), result);
        else {
            String phone = StringUtils.getJsonString(result, "isPhone");
            String menth = SharePreUtils.getValueInfo(this, "login_menth");
            if ("0".equals(phone) && "3".equals(menth)) {
                BingAndPwdAc.gotoAct(getActivity(), 2);
            } else {
                gotoActivity(MainActivity.class);
                finish();
            }
        }
    }

    /**
     * Runs on the main thread. Nickname example: "nickname:Tom" becomes " Tom" after replace and
     * "Tom" after trim. An empty stored profile shows a failure toast instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(EventBusType type) {
        if (type == EventBusType.wx_login) {
            String wxLogin = SharePreUtils.getValueInfo(this, "wx_login");
            if (!TextUtils.isEmpty(wxLogin)) {
                openId = StringUtils.getJsonString(wxLogin, "openid");
                name = StringUtils.getJsonString(wxLogin, "nickname").replace("nickname:", " ").trim();
                String imgHead = StringUtils.getJsonString(wxLogin, "headimgurl");
                thirdLogin(openId, name, imgHead);
            } else {
                toast("登录失败", ToastStatue.error);
            }
        }
    }

    /**
     * Values written here are "1" for account, "2" for phone and "3" for WeChat; initView resets
     * it to empty.
     */
    void setLoginMenth(String menth) {
        SharePreUtils.putValueInfo(this, "login_menth", menth);
    }

    /**
     * Only request code 18 with result 19, 20 or 123 moves on to MainActivity and closes this
     * screen. Every other combination leaves the login screen open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 19 && requestCode == 18) {
            gotoActivity(MainActivity.class);
            finish();
        } else if (resultCode == 20 && requestCode == 18) {
            gotoActivity(MainActivity.class);
            finish();
        } else if (resultCode == 123 && requestCode == 18) {
            gotoActivity(MainActivity.class);
            finish();
        }
    }
}
