/*
 * Robolectric tests of the login flows against the stub server: code login that sends a new number
 * on to set a password, account login and remembered credentials, validation toasts, the agreement
 * dialog, password recovery through BingAndPwdAc and ResetPwdAct, and an auth response delivered
 * to WXEntryActivity that leads to phone binding. Helpers copy the code the stub server issued
 * into the field and check which activity starts next. Activity results are passed back by hand
 * with receiveResult.
 */
package com.obdemex.smt.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.obdemex.smt.AppTest;
import com.obdemex.smt.R;
import com.obdemex.smt.dialog.LoginAgreementDialog;
import com.obdemex.smt.kytool.SharePreUtils;
import com.obdemex.smt.server.StubServer;
import com.obdemex.smt.ui.my.ResetPwdOkAc;
import com.obdemex.smt.wxapi.WXEntryActivity;
import com.rallerel.library.utils.StringUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginAcTest extends AppTest {
    static final String NEW = "13700137000";
    final Context app = RuntimeEnvironment.getApplication();
    /**
     * Starts LoginAc with a null intent; clicking tv_check_account switches to account mode, and
     * the agreement box is ticked so the later checks are reached.
     */
    LoginAc login(boolean account, String name, String pwd) {
        LoginAc a = start(LoginAc.class, null);
        if (account) click(a.tv_check_account);
        a.et_name.setText(name);
        a.et_pwd.setText(pwd);
        a.cb_agree.setChecked(true);
        return a;
    }

    static void tap(Activity a, int id) {
        click(a.findViewById(id));
    }

    static void next(Class<?> cls) {
        assertEquals(cls.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * Sends the code, waits for the success toast, then types the code the stub server last issued
     * to that phone.
     */
    static void code(TextView send, TextView code, String phone) {
        click(send);
        waitToast("发送成功");
        code.setText(StubServer.lastCode(phone));
    }

    @Test
    public void phoneLogin() {
        LoginAc a = login(false, NEW, "");
        code(a.tv_send_code, a.et_code, NEW);
        // After sending, the button is disabled and counts down from 60: one second later it reads
        // 59s, and after 60 more seconds it shows its initial label again.
        assertFalse(a.tv_send_code.isEnabled());
        pass(1);
        assertEquals("重新获取(59s)", a.tv_send_code.getText().toString());
        pass(60);
        assertEquals("获取验证码", a.tv_send_code.getText().toString());
        tap(a, R.id.login_btn);
        // For a number not yet registered, login starts ResetPwdAct with type 2; its intent is
        // kept so the result can be handed back to LoginAc.
        Intent set = nextStarted();
        ResetPwdAct r = start(ResetPwdAct.class, set);
        assertEquals(2, r.type);
        r.et_pwd.setText("654321");
        tap(r, R.id.btn_reset_next);
        waitFor(r::isFinishing);
        // ResetPwdAct finishes with result 123; receiving it lets LoginAc go on to MainActivity
        // and store login_menth 2.
        assertEquals(123, shadowOf(r).getResultCode());
        shadowOf(a).receiveResult(set, 123, null);
        next(MainActivity.class);
        assertEquals("2", SharePreUtils.getValueInfo(app, "login_menth"));
        tap(login(true, NEW, "654321"), R.id.login_btn);
        next(MainActivity.class);
    }

    @Test
    public void accountLogin() {
        tap(login(true, PHONE, PWD), R.id.login_btn);
        next(MainActivity.class);
        assertFalse(SharePreUtils.getToken(app).isEmpty());
        // A fresh LoginAc is pre-filled with the phone and password of the last successful account
        // login.
        LoginAc a = start(LoginAc.class, null);
        assertEquals(PHONE, a.et_name.getText().toString());
        assertEquals(PWD, a.et_pwd.getText().toString());
    }

    @Test
    public void loginChecks() {
        LoginAc a = start(LoginAc.class, null);
        tap(a, R.id.login_btn);
        assertEquals("请先阅读并同意<<用户协议和隐私条款>>", toast());
        a.cb_agree.setChecked(true);
        tap(a, R.id.login_btn);
        assertEquals("电话号码不能为空", toast());
        a.et_name.setText("1380013800x");
        click(a.tv_send_code);
        assertEquals("电话号码错误", toast());
        a.et_name.setText(PHONE);
        tap(a, R.id.login_btn);
        assertEquals("验证码不能为空", toast());
        a.et_code.setText("0000");
        tap(a, R.id.login_btn);
        waitToast("验证码错误");
        click(a.tv_check_account);
        a.et_name.setText("");
        tap(a, R.id.login_btn);
        assertEquals("用户名不能为空", toast());
        a.et_name.setText(PHONE);
        tap(a, R.id.login_btn);
        assertEquals("密码不能为空", toast());
        a.et_pwd.setText("bad");
        tap(a, R.id.login_btn);
        waitToast("密码错误");
    }

    @Test
    public void loginTexts() {
        start(LoginAc.class, null);
        // The first LoginAc fetches the login texts and caches them under login_info_key; the
        // second one shows them at once.
        waitFor(() -> !SharePreUtils.getValueInfo(app, "login_info_key").isEmpty());
        LoginAc a = start(LoginAc.class, null);
        assertEquals("欢迎使用SMT", a.tv_name.getText().toString());
        assertEquals("视力训练 从这里开始", a.tv_name1.getText().toString());
        click(a.tv_login_info);
        LoginAgreementDialog d = (LoginAgreementDialog) a.getSupportFragmentManager().findFragmentByTag("");
        TextView title = d.findViewById(R.id.tv_title);
        waitFor(() -> "用户协议和隐私条款".equals(title.getText().toString()));
        assertTrue(((TextView) d.findViewById(R.id.tv_info)).getText().toString().startsWith("欢迎使用SMT。"));
        click(d.findViewById(R.id.tv_ok));
        assertFalse(d.isAdded());
    }

    @Test
    public void forgotPassword() {
        LoginAc a = login(false, PHONE, "abcdef");
        code(a.tv_send_code, a.et_code, PHONE);
        tap(a, R.id.tv_forget_pwd);
        BingAndPwdAc b = start(BingAndPwdAc.class, nextStarted());
        assertEquals(1, b.type);
        b.et_tel.setText(PHONE);
        code(b.tv_send_code, b.et_code, PHONE);
        tap(b, R.id.btn_next);
        ResetPwdAct r = start(ResetPwdAct.class, nextStarted());
        r.et_pwd.setText("abcdef");
        r.et_pwd1.setText("abcdef");
        tap(r, R.id.btn_reset_next);
        ResetPwdOkAc ok = start(ResetPwdOkAc.class, nextStarted());
        assertEquals("找回密码成功", ((TextView) ok.findViewById(R.id.tv_info)).getText().toString());
        tap(ok, R.id.btn_ok);
        // Confirming on the success screen finishes the whole recovery chain but leaves LoginAc
        // open.
        assertTrue(ok.isFinishing() && r.isFinishing() && b.isFinishing());
        assertFalse(a.isFinishing());
        // 61 seconds outlasts the 60-second countdown from the earlier code send, so the button
        // label is reset.
        pass(61);
        assertEquals("获取验证码", a.tv_send_code.getText().toString());
        click(a.tv_check_account);
        tap(a, R.id.login_btn);
        next(MainActivity.class);
    }

    @Test
    public void resetPwdChecks() {
        ResetPwdAct r = start(ResetPwdAct.class, null);
        // Each row is {password, confirmation, expected toast}; with no phone or code in the
        // intent, the last row fails on those.
        String[][] cases = {{"", "abcdef", "密码不能为空"}, {"abcdef", "abcdeg", "两次密码不一致"},
                {"12345", "12345", "密码不能小于6位"}, {"abcdef", "abcdef", "手机号和验证码不能为空"}};
        for (String[] c : cases) {
            r.et_pwd.setText(c[0]);
            r.et_pwd1.setText(c[1]);
            tap(r, R.id.btn_reset_next);
            assertEquals(c[2], toast());
        }
        // Type 2 with no phone is told to go back and fetch a new code; once tel is supplied, the
        // length rule applies again.
        Intent set = new Intent(app, ResetPwdAct.class).putExtra("type", 2);
        tap(start(ResetPwdAct.class, set), R.id.btn_reset_next);
        assertEquals("返回登录页面,重新获取验证码", toast());
        r = start(ResetPwdAct.class, set.putExtra("tel", PHONE));
        r.et_pwd.setText("12345");
        tap(r, R.id.btn_reset_next);
        assertEquals("密码不能小于6位", toast());
    }

    @Test
    public void wechatLogin() {
        LoginAc a = start(LoginAc.class, null);
        tap(a, R.id.iv_weichat);
        // With no such app installed on the test device, the button only toasts, so the auth
        // response is fed to WXEntryActivity directly.
        assertEquals("请先安装微信", toast());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "c0de";
        start(WXEntryActivity.class, null).onResp(resp);
        Intent bind = nextStarted();
        BingAndPwdAc b = start(BingAndPwdAc.class, bind);
        assertEquals(2, b.type);
        b.et_tel.setText(NEW);
        code(b.tv_send_code, b.et_code, NEW);
        tap(b, R.id.btn_next);
        waitFor(b::isFinishing);
        // BingAndPwdAc's result code is relayed to LoginAc, which then opens MainActivity and
        // stores login method 3, with the bound phone in userInfo.
        shadowOf(a).receiveResult(bind, shadowOf(b).getResultCode(), null);
        next(MainActivity.class);
        assertEquals("3", SharePreUtils.getValueInfo(app, "login_menth"));
        assertEquals(NEW, StringUtils.getJsonString(SharePreUtils.getValueInfo(app, "userInfo"), "phone"));
    }
}
