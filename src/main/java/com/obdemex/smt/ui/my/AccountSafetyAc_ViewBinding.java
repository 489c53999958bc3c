/*
 * Binds AccountSafetyAc's views through ButterKnife. The constructor looks up each required view
 * under the source view, assigns the three TextView fields, and gives four views a debounced click
 * listener that forwards to target.click. The clickable views are kept in fields so unbind() can
 * detach their listeners and clear every reference; unbind works once, and a second call throws.
 */
package com.obdemex.smt.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdemex.smt.R;

public class AccountSafetyAc_ViewBinding implements Unbinder {
    private AccountSafetyAc target;

    private View view2131296873;
    private View view2131296870;
    private View view2131296835;
    private View view2131296480;

    @UiThread
    public AccountSafetyAc_ViewBinding(AccountSafetyAc target) {
        // With no explicit source, lookups start at the activity window's decor view, so the
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountSafetyAc_ViewBinding(final AccountSafetyAc target, View source) {
        this.target = target;

        View view;
        // tv_user_name is both a field and a click target, so one lookup serves the cast and the
        // listener; findRequiredView fails with the given description if the id is absent.
        view = Utils.findRequiredView(source, R.id.tv_user_name, "field 'tv_name' and method 'click'");
        target.tv_name = Utils.castView(view, R.id.tv_user_name, "field 'tv_name'", TextView.class);
        view2131296873 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // tv_user_tel gets no listener, so no view field is kept for it and unbind just nulls
        // target.tv_tel.
        target.tv_tel = Utils.findRequiredViewAsType(source, R.id.tv_user_tel, "field 'tv_tel'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_user_band_wx, "field 'tv_wx' and method 'click'");
        target.tv_wx = Utils.castView(view, R.id.tv_user_band_wx, "field 'tv_wx'", TextView.class);
        view2131296870 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_reset_pwd, "method 'click'");
        view2131296835 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_bing_tel, "method 'click'");
        view2131296480 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountSafetyAc target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first means a repeated call stops at the check above and throws, rather
        // than touching the nulled fields.
        this.target = null;

        target.tv_name = null;
        target.tv_tel = null;
        target.tv_wx = null;

        view2131296873.setOnClickListener(null);
        view2131296873 = null;
        view2131296870.setOnClickListener(null);
        view2131296870 = null;
        view2131296835.setOnClickListener(null);
        view2131296835 = null;
        view2131296480.setOnClickListener(null);
        view2131296480 = null;
    }
}
