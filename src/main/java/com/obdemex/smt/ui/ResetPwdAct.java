/*
 * Sets a password in one of three flows, chosen by the int "type" extra. Types 0 and 1 take two
 * matching entries and the "tel" and "code" extras, call resetPwd, and open ResetPwdOkAc on
 * success. Type 2 hides the second field, calls setPassword, saves the "data" extra and the
 * returned token to preferences, then finishes with result 123. Both launchers start the screen
 * for a result with request code 18. A forget_pwd event closes the screen.
 */
package com.obdemex.smt.ui;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdemex.smt.R;
import com.obdemex.smt.http.HttpHelp;
import com.obdemex.smt.kytool.EventBusType;
import com.obdemex.smt.kytool.SharePreUtils;
import com.obdemex.smt.listen.MyTextWatcher;
import com.obdemex.smt.ui.my.ResetPwdOkAc;
import com.rallerel.library.base.BaseAct;
import com.rallerel.library.config.ToastStatue;
import com.rallerel.library.http.listern.StringCallBack;
import com.rallerel.library.utils.StringUtils;
import com.rallerel.library.view.ToastUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ResetPwdAct extends BaseAct {

    @BindView(R.id.et_reset_pwd)
    EditText et_pwd;
    @BindView(R.id.et_reset_pwd1)
    EditText et_pwd1;

    @BindView(R.id.tv_line_pwd)
    TextView tv_line;
    @BindView(R.id.tv_line_pwd1)
    TextView tv_line1;
    int type;//0- 忘记密码  1-重置密码  2-第三方授权首次登录
    @Override
    public int getLayoutId() {
        return R.layout.frg_reset_pwd;
    }
    /**
     * tel and code are read back in submmit. Request code 18 lets the caller tell this screen's
     * result apart from others.
     */
    public static void gotoAct(FragmentActivity activity,String tel,String code,int type){
        Intent intent = new Intent(activity,ResetPwdAct.class);
        intent.putExtra("type",type);
        intent.putExtra("tel",tel);
        intent.putExtra("code",code);
        activity.startActivityForResult(intent,18);
    }
    /**
     * data holds the user info that setPwd saves once the password is accepted. The type is fixed
     * at 2 here.
     */
    public static void gotoActSetPwd(FragmentActivity activity,String tel,String data){
        Intent intent = new Intent(activity,ResetPwdAct.class);
        intent.putExtra("type",2);
        intent.putExtra("tel",tel);
        intent.putExtra("data",data);
        activity.startActivityForResult(intent,18);
    }
    @Override
    public void initView() {
        // A missing extra falls back to 0, the forgot-password flow.
        type=getIntent().getIntExtra("type",0);
        initOnlyTitle("重置密码");
        // Each field's watcher turns its own underline red and the other one gray, so the last
        // edited field is highlighted.
        et_pwd.addTextChangedListener(new MyTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                check(true);
            }
        });
        et_pwd1.addTextChangedListener(new MyTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                check(false);
            }
        });
        // The second field is hidden because setPwd reads only the first one.
        if(type==2){
            et_pwd1.setVisibility(View.GONE);
            tv_line1.setVisibility(View.GONE);
        }
    }

    void check(boolean isFirst){
        // For example, check(true) colours tv_line red and tv_line1 gray, and check(false) does
        // the reverse.
        tv_line.setBackgroundColor(getResources().getColor(isFirst?R.color.login_color_red:R.color.login_color_gay));
        tv_line1.setBackgroundColor(getResources().getColor(isFirst?R.color.login_color_gay:R.color.login_color_red));
    }

    @OnClick(R.id.btn_reset_next)
    public  void  click(View view){
        if(type==2){
            setPwd();
        }else{
            submmit();
        }

    }

    void submmit(){
        String pwd = et_pwd.getText().toString();
        String pwd1 = et_pwd1.getText().toString();
        String tel = getIntent().getStringExtra("tel");
        String code = getIntent().getStringExtra("code");
        // The checks run in order and stop at the first failure. For example, two matching entries
        // of "abc12" pass the first two checks and fail the length check at 5 characters.
        if(StringUtils.isEmpty(pwd,pwd1)){
            toast("密码不能为空", ToastStatue.warning);
        }else if(!pwd.equals(pwd1)){
            toast("两次密码不一致", ToastStatue.warning);
        }else if(pwd.length()<6){
            toast("密码不能小于6位", ToastStatue.warning);
        }else if(!TextUtils.isEmpty(tel) && !TextUtils.isEmpty(code)){
            // Inside the callback, code is the server's response code, not the verification code
            // read above.
            HttpHelp.resetPwd(tel, code, pwd, new StringCallBack() {
                @Override
                public void onSuccess(String code, String msg, String data) {
                    ResetPwdOkAc.gotoAct(getActivity(),type);
                }
            });
        }else{
            ToastUtil.toast(this,"手机号和验证码不能为空");
        }
    }
    void setPwd(){
        String tel = getIntent().getStringExtra("tel");
        String pwd = et_pwd.getText().toString();
        // An empty tel means the verification step gave no number, so the user is sent back to log
        // in again.
        if(TextUtils.isEmpty(tel)){
            toast("返回登录页面,重新获取验证码");
        }else if(TextUtils.isEmpty(pwd) || pwd.length()<6){
            toast("密码不能小于6位");
        }else{
            HttpHelp.setPassword(tel, pwd, new StringCallBack() {
                @Override
                public void onSuccess(String code, String msg, String data) {
                    toast("设置成功");
                    // The user JSON comes from the launching intent, and the token comes from the
                    // setPassword response. Result 123 tells the caller the password was set.
                    SharePreUtils.putUserInfo(getContext(),getIntent().getStringExtra("data"));
                    SharePreUtils.putValueInfo(getContext(),"userToken",StringUtils.getJsonString(data,"token"));
                    setResult(123);
                    finish();
                }
            });
        }
    }

    /**
     * Runs on the main thread and closes this screen on forget_pwd; any other event type is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMsgEvent(EventBusType type){
        if(type== EventBusType.forget_pwd){
            finish();
        }
    }
}
