/*
 * Binds ResetPwdAct's two password fields, their two underline views and the next-button click by
 * looking each one up in a root view, and releases them all in unbind. The one-argument
 * constructor uses the window's decor view as that root. Clicks pass through
 * DebouncingOnClickListener, which drops rapid repeat clicks before they reach click.
 */
package com.obdemex.smt.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdemex.smt.R;

public class ResetPwdAct_ViewBinding implements Unbinder {
  private ResetPwdAct target;

  /**
   * Keeps the button so unbind can detach its listener.
   */
  private View view7f090038;

  @UiThread
  public ResetPwdAct_ViewBinding(ResetPwdAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPwdAct_ViewBinding(final ResetPwdAct target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // given text names the failing field.
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_reset_pwd, "field 'et_pwd'", EditText.class);
    target.et_pwd1 = Utils.findRequiredViewAsType(source, R.id.et_reset_pwd1, "field 'et_pwd1'", EditText.class);
    target.tv_line = Utils.findRequiredViewAsType(source, R.id.tv_line_pwd, "field 'tv_line'", TextView.class);
    target.tv_line1 = Utils.findRequiredViewAsType(source, R.id.tv_line_pwd1, "field 'tv_line1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_reset_next, "method 'click'");
    view7f090038 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPwdAct target = this.target;
    // A second unbind throws instead of silently clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_pwd = null;
    target.et_pwd1 = null;
    target.tv_line = null;
    target.tv_line1 = null;

    // Removing the listener drops the button's reference to the activity.
    view7f090038.setOnClickListener(null);
    view7f090038 = null;
  }
}
