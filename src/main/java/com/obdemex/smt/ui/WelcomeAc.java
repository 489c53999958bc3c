/*
 * Splash screen that shows two cached HTML texts, refreshes them from the server for the next
 * launch, and requires four runtime permissions before going further. Once they are held, start()
 * runs a silent login in the background and a four-second countdown at the same time. Login
 * callbacks write the shared isLogin state, and message 18 (countdown end or tap) reads it: 2
 * opens MainActivity, any other value opens LoginAc. So a login still pending when the countdown
 * ends (isLogin 1) leads to LoginAc. Permission refusals post 19 or 20 to the same handler, which
 * shows a dialog.
 */
package com.obdemex.smt.ui;

import android.Manifest;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.obdemex.smt.R;
import com.obdemex.smt.http.HttpHelp;
import com.obdemex.smt.kytool.SharePreUtils;
import com.obdemex.smt.kytool.TimerUtils;
import com.lib.lib_ui.factory.DialogFactory;
import com.lib.lib_ui.listener.OkOrCancleClickListener;
import com.rallerel.library.base.BaseAct;
import com.rallerel.library.http.listern.StringCallBack;
import com.rallerel.library.utils.IntentUtils;
import com.rallerel.library.utils.StringUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

public class WelcomeAc extends BaseAct {
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_wel_name_en)
    TextView tv_name_en;
    @BindView(R.id.tv_wel_name)
    TextView tv_name;
    /**
     * Preference keys written by getService and read by initView, so text fetched now is shown
     * only on the next launch.
     */
    private String NAME_KEY="wel_name",INFO_KEY="wel_info";
    String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA};
    @Override
    public void initView() {
        String name= SharePreUtils.getValueInfo(this,NAME_KEY);
        String nameEn= SharePreUtils.getValueInfo(this,INFO_KEY);
        if(!TextUtils.isEmpty(name)){
            tv_name.setText(Html.fromHtml(name));
        }
        if(!TextUtils.isEmpty(nameEn)){
            tv_name_en.setText(Html.fromHtml(nameEn));
        }
        // Drawable alpha runs 0–255, so 80 leaves the countdown background about one third opaque.
        tv_time.getBackground().setAlpha(80);
        // The text fetch does not wait for permissions, while login and the countdown start only
        // from requestPermission once all four are granted.
        getService();
        requestPermission();

    }

    // 0: not started, 1: login sent, 2: login succeeded, 3: login failed
    int isLogin;
    /**
     * Message codes: 18 routes onward, 19 means permissions were refused this time, 20 means they
     * are permanently refused.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 18) {
                // Only a completed login (2) reaches MainActivity; 0, 1 and 3 all fall through to
                // LoginAc.
                if(isLogin==2){
                    gotoActivity(MainActivity.class);
                    finish();
                }else{
                    gotoActivity(LoginAc.class);
                    finish();
                }
            } else if (msg.what == 19) {//拒绝权限
                DialogFactory.showTwoBtnDialog(getActivity(), "提示", "拒绝权限,将不能正常使用", "开通权限", "取消", new OkOrCancleClickListener() {
                    @Override
                    public void callBack(boolean isOk) {
                        if (isOk) {
                            // Asks again, which re-enters the same granted/denied flow.
                            requestPermission();
                        } else {
                            finish();
                        }
                    }
                });
            } else if (msg.what == 20) {//禁用权限
                DialogFactory.showTwoBtnDialog(getActivity(), "提示", "权限被禁止,将无法正常使用!\n是否立即开通权限", "开通权限", "取消", new OkOrCancleClickListener() {
                    @Override
                    public void callBack(boolean isOk) {
                        if (isOk) {
                            IntentUtils.openSystemSetting(getActivity());
                        } else {
                            finish();
                        }
                    }
                });
            }
        }
    };
    void timer(){
        // Counts four ticks and updates the label on each one; only end() posts 18.
        TimerUtils.getIntance().setTime(4).setCallback(new TimerUtils.TimerCallback() {
            @Override
            public void start() {

            }

            @Override
            public void run(int i) {
                // The field can be null after unbind clears the bindings, and tick callbacks may
                // still arrive then.
                if (tv_time != null) {
                    tv_time.setText("点击跳过 " + i + "s");
                }
            }

            @Override
            public void end() {
                handler.sendEmptyMessage(18);
            }
        }).run();
    }
    void requestPermission() {
        // The check covers all four permissions, so start() runs only when every one is held.
        if (AndPermission.hasPermissions(this, permissions)) {
            tv_time.setVisibility(View.VISIBLE);
            start();
            return;
        }

        AndPermission.with(this).runtime().permission(permissions).onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                // Re-enters instead of calling start() directly, so the full set is checked again
                // before continuing.
                requestPermission();
            }
        }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                // A permission marked "don't ask again" can only be turned on in system settings
                // (message 20); otherwise the dialog just asks again (19).
                if (AndPermission.hasAlwaysDeniedPermission(getActivity(), permissions)) {
                    handler.sendEmptyMessage(20);
                } else {
                    handler.sendEmptyMessage(19);
                }

            }
        }).start();
    }

    void start() {
        login();
        timer();
        tv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the countdown so its end() cannot post a second 18 after the tap.
                TimerUtils.getIntance().stop();
                handler.sendEmptyMessage(18);
            }
        });

    }

    @Override
    public void getService() {
        super.getService();
        HttpHelp.agreement("20", new StringCallBack() {
            @Override
            public boolean isShowLoadDialog() {
                return false;
            }

            @Override
            public void onSuccess(String code, String msg, String data) {
                String content = StringUtils.getJsonString(data, "content");
                // Only content of the form "A&B" is stored: "A&B" saves "A" as the name and "B" as
                // the info. "A&B&C" yields three parts and is ignored. "A&" yields one part
                // because split drops trailing empty strings, so it is ignored too.
                if (!TextUtils.isEmpty(content) && content.indexOf("&") != -1) {
                    String[] cons = content.split("&");
                    if (cons != null && cons.length == 2) {
                        SharePreUtils.putValueInfo(getContext(), NAME_KEY, cons[0]);
                        SharePreUtils.putValueInfo(getContext(), INFO_KEY, cons[1]);
                    }
                }
            }
        });
    }

    void login() {
        // The stored method picks the route: "1" logs in again with the saved name and password,
        // "2" only checks the saved token and user id locally, and "3" logs in again with the
        // saved WeChat data. Any other value leaves isLogin at 0, which routes to LoginAc.
        String mehtod = SharePreUtils.getValueInfo(this, "login_menth");
        if ("1".equals(mehtod)) {
            isLogin=1;
            accoutLogin();
        } else if ("2".equals(mehtod)) {
            isLogin=1;
            // Nothing is sent to the server here; the state becomes 2 at once when
            // StringUtils.isEmpty reports the token and user id pair as not empty.
            if(!StringUtils.isEmpty(SharePreUtils.getToken(this),SharePreUtils.getUserId(this))){
                isLogin=2;
            }

        } else if ("3".equals(mehtod)) {
            isLogin=1;
            wxLogin();
        }
    }

    void accoutLogin() {
        String name = SharePreUtils.getValueInfo(this, "login_name");
        String pwd = SharePreUtils.getValueInfo(this, "login_pwd");
        HttpHelp.login(name, pwd, "", false, new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String data) {
                String userId = StringUtils.getJsonString(data, "id");
                // A response without an id is treated as a failed login; with an id, saveUserInfo
                // makes the final call.
                if (!TextUtils.isEmpty(userId)) {
                    saveUserInfo(data);
                } else {
                    gotoLogin();
                }
            }

            @Override
            public void onError(int code, String msg) {
                isLogin= 3;
                gotoLogin();
            }

            @Override
            public void onFail(String code, String msg) {
                isLogin= 3;
                gotoLogin();
            }
        });
    }

    void wxLogin() {
        String unionid = SharePreUtils.getValueInfo(getContext(), "login_wx_id");
        String nickname = SharePreUtils.getValueInfo(getContext(), "login_wx_name");
        String headimgurl = SharePreUtils.getValueInfo(getContext(), "login_wx_head_img");
        HttpHelp.threeLogin(unionid,nickname,headimgurl, new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String data) {
                String userId = StringUtils.getJsonString(data, "id");
                // Set before the id check, but the gotoLogin and saveUserInfo paths below can
                // still overwrite it with 3.
                isLogin=2;
                if (!TextUtils.isEmpty(userId)) {
                    saveUserInfo(data);
                } else {
                    gotoLogin();
                }
            }

            @Override
            public void onError(int code, String msg) {
                isLogin= 3;
                gotoLogin();
            }

            @Override
            public void onFail(String code, String msg) {
                isLogin=  3;
                gotoLogin();
            }
        });
    }

    void saveUserInfo(String json) {
        String isPwd = StringUtils.getJsonString(json, "isPwd");
        // "isPwd" equal to "1" sends the user to the login screen even after the server accepted
        // the login.
        if ("1".equals(isPwd)) {
            gotoLogin();
        } else {
            String isPhone = StringUtils.getJsonString(json, "isPhone");
            // A WeChat login ("3") on an account with "isPhone" equal to "0" also goes to the
            // login screen; account logins with the same flag are accepted.
            if ("0".equals(isPhone) && "3".equals(SharePreUtils.getValueInfo(this, "login_menth"))) {
                gotoLogin();
            } else {
                // The JSON is saved before the state flips to 2, so MainActivity is reached only
                // after the user data is stored.
                SharePreUtils.putUserInfo(getContext(), json);
                isLogin=2;
            }

        }
    }

    void gotoLogin() {
        // Only records the outcome; the screen changes when message 18 is handled.
        isLogin=3;
    }
    @Override
    public int getHeadLayoutId() {
        return -1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.page_ac_welcome;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing as soon as the screen is hidden means back navigation never returns to the
        // splash.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown and the messages would otherwise open a screen after the splash is gone.
        TimerUtils.getIntance().stop();
        // A null token removes every pending message, so a queued 18, 19 or 20 cannot act after
        // destruction.
        handler.removeCallbacksAndMessages(null);
    }
}
