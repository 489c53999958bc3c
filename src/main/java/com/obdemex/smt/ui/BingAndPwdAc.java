/*
 * One screen takes a phone number and an SMS code, and the "type" extra picks its mode and title.
 * sendCode checks the number, starts a 60-second countdown on the send button and asks the server
 * to send a code. next either passes phone and code on to ResetPwdAct, for modes 1 and 3, or calls
 * bindPhone and returns a result code to the screen that opened this one for a result. A
 * forget_pwd event on the EventBus subscriber closes the screen when it is delivered.
 */
package com.obdemex.smt.ui;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.obdemex.smt.R;
import com.obdemex.smt.http.HttpHelp;
import com.obdemex.smt.kytool.EventBusType;
import com.obdemex.smt.kytool.SharePreUtils;
import com.obdemex.smt.kytool.TimerUtils;
import com.rallerel.library.base.BaseAct;
import com.rallerel.library.config.ToastStatue;
import com.rallerel.library.http.listern.StringCallBack;
import com.rallerel.library.utils.StringUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Phone + SMS code. 1 forgot password, 2 bind phone after WeChat login, 3 reset password, 4 change phone.
 */
public class BingAndPwdAc extends BaseAct {

    /**
     * Opened for a result with request code 18. On success the caller gets 19 after a bind in mode
     * 2, or RESULT_OK after the bind in any other mode except 1 and 3.
     */
    public static void gotoAct(FragmentActivity activity, int type) {
        Intent intent = new Intent(activity, BingAndPwdAc.class);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, 18);
    }

    int type;
    EditText et_tel, et_code;
    TextView tv_send_code;

    @Override
    public int getLayoutId() {
        return R.layout.ac_bing_and_pwd;
    }

    @Override
    public void initView() {
        // A missing extra falls back to mode 1. Any value other than 1, 2 or 3 gets the
        // change-phone title and takes the bindPhone path in next.
        type = getIntent().getIntExtra("type", 1);
        initOnlyTitle(type == 1 ? "忘记密码" : type == 2 ? "绑定手机号" : type == 3 ? "重置密码" : "更换手机号");
        et_tel = findViewId(R.id.et_tel);
        et_code = findViewId(R.id.et_code);
        tv_send_code = findViewId(R.id.tv_send_code);
        tv_send_code.setOnClickListener(v -> sendCode());
        findViewId(R.id.btn_next).setOnClickListener(v -> next());
    }

    void sendCode() {
        String phone = et_tel.getText().toString();
        // When this check fails, neither the countdown nor the request starts.
        if (!StringUtils.isNum(phone)) {
            toast("电话号码错误", ToastStatue.warning);
            return;
        }
        // start disables the button and end enables it again, so no second code can be asked for
        // while the countdown runs.
        TimerUtils.getIntance().setTime(60).setView(tv_send_code).setCallback(new TimerUtils.TimerCallback() {
            @Override
            public void run(int timer) {
                tv_send_code.setText("重新获取(" + timer + "s)");
            }

            @Override
            public void end() {
                tv_send_code.setText("获取验证码");
                tv_send_code.setEnabled(true);
            }

            @Override
            public void start() {
                tv_send_code.setText("已发送");
                tv_send_code.setEnabled(false);
            }
        }).run();
        HttpHelp.sendCode(phone, new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String data) {
                toast(StringUtils.getDefaultMsg(msg, "发送成功"));
            }
        });
    }

    void next() {
        final String tel = et_tel.getText().toString();
        String code = et_code.getText().toString();
        // Only emptiness is checked here, not the digit check that sendCode applies.
        if (TextUtils.isEmpty(tel)) {
            toast("电话号码不能为空");
        } else if (TextUtils.isEmpty(code)) {
            toast("验证码不能为空");
        } else if (type == 1 || type == 3) {
            // The reset modes send no request here. ResetPwdAct gets phone and code, plus 0 for
            // forgot password or 1 for reset password.
            ResetPwdAct.gotoAct(this, tel, code, type == 1 ? 0 : 1);
        } else {
            HttpHelp.bindPhone(tel, code, new StringCallBack() {
                @Override
                public void onSuccess(String code, String msg, String data) {
                    if (type == 2) {
                        // In mode 2 the whole bindPhone response replaces the stored user info.
                        // The other modes only store the new number under "phone".
                        SharePreUtils.putUserInfo(getContext(), data);
                        setResult(19);
                    } else {
                        SharePreUtils.putValueInfo(getContext(), "phone", tel);
                        setResult(RESULT_OK);
                    }
                    // setResult must run before finish, or the caller would not get the result
                    // code.
                    finish();
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMsgEvent(EventBusType type) {
        if (type == EventBusType.forget_pwd) {
            finish();
        }
    }
}
