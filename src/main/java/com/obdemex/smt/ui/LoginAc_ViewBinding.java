/*
 * Connects LoginAc's layout to its fields and click handler. The constructor looks up each view by
 * id in the given root, which by default is the activity's decor view, and assigns it to the
 * activity's package-private fields. It fails at once if a required id is missing or has the wrong
 * type. Seven views get listeners that forward to target.onClick, whose switch on the view id
 * picks the action. unbind undoes all of this and may run only once.
 */
package com.obdemex.smt.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdemex.smt.R;

public class LoginAc_ViewBinding implements Unbinder {
  private LoginAc target;

  /**
   * Kept only so unbind can detach the click listeners. Three of these views (login,
   * forget-password, WeChat) have no field in LoginAc.
   */
  private View tvLoginTelView;
  private View tvLoginAccountView;
  private View tvSendCodeView;
  private View tvLoginInfoView;
  private View loginBtnView;
  private View tvForgetPwdView;
  private View ivWeichatView;

  @UiThread
  public LoginAc_ViewBinding(LoginAc target) {
    // Searches the whole window, so the activity's layout must already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginAc_ViewBinding(final LoginAc target, View source) {
    this.target = target;

    View view;
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_login_name, "field 'et_name'", EditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_login_pwd, "field 'et_pwd'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.cb_agree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cb_agree'", CheckBox.class);
    target.tv_line_name = Utils.findRequiredViewAsType(source, R.id.tv_line_name, "field 'tv_line_name'", TextView.class);
    target.tv_line_pwd = Utils.findRequiredViewAsType(source, R.id.tv_line_pwd, "field 'tv_line_pwd'", TextView.class);
    target.rl_login_pwd = Utils.findRequiredViewAsType(source, R.id.rl_login_pwd, "field 'rl_login_pwd'", RelativeLayout.class);
    target.ll_login_code = Utils.findRequiredViewAsType(source, R.id.ll_login_code, "field 'll_login_code'", LinearLayout.class);
    // A view that is both a field and a click target is looked up once as a plain View and then
    // cast for the field. It is also kept for listener removal, and the description string names
    // both uses in the error if the lookup fails.
    view = Utils.findRequiredView(source, R.id.tv_login_tel, "field 'tv_check_tel' and method 'onClick'");
    target.tv_check_tel = Utils.castView(view, R.id.tv_login_tel, "field 'tv_check_tel'", TextView.class);
    tvLoginTelView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_account, "field 'tv_check_account' and method 'onClick'");
    target.tv_check_account = Utils.castView(view, R.id.tv_login_account, "field 'tv_check_account'", TextView.class);
    tvLoginAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tv_send_code' and method 'onClick'");
    target.tv_send_code = Utils.castView(view, R.id.tv_send_code, "field 'tv_send_code'", TextView.class);
    tvSendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_name1 = Utils.findRequiredViewAsType(source, R.id.tv_name1, "field 'tv_name1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_login_info, "field 'tv_login_info' and method 'onClick'");
    target.tv_login_info = Utils.castView(view, R.id.tv_login_info, "field 'tv_login_info'", TextView.class);
    tvLoginInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The login, forget-password and WeChat views are click targets only, so they are looked up
    // without a type cast.
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'onClick'");
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'onClick'");
    tvForgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_weichat, "method 'onClick'");
    ivWeichatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    LoginAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once the activity's fields are nulled, any late callback, such as the countdown in
    // LoginAc.timer, must check for null before touching a view.
    target.et_name = null;
    target.et_pwd = null;
    target.et_code = null;
    target.cb_agree = null;
    target.tv_line_name = null;
    target.tv_line_pwd = null;
    target.rl_login_pwd = null;
    target.ll_login_code = null;
    target.tv_check_tel = null;
    target.tv_check_account = null;
    target.tv_send_code = null;
    target.tv_name = null;
    target.tv_name1 = null;
    target.tv_login_info = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    tvLoginTelView.setOnClickListener(null);
    tvLoginTelView = null;
    tvLoginAccountView.setOnClickListener(null);
    tvLoginAccountView = null;
    tvSendCodeView.setOnClickListener(null);
    tvSendCodeView = null;
    tvLoginInfoView.setOnClickListener(null);
    tvLoginInfoView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    tvForgetPwdView.setOnClickListener(null);
    tvForgetPwdView = null;
    ivWeichatView.setOnClickListener(null);
    ivWeichatView = null;
  }
}
