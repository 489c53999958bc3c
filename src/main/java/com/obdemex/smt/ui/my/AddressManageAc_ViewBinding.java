/*
 * Binds AddressManageAc's views through ButterKnife. The constructor finds the five fields under
 * the source view and gives four clickable views a debounced listener that calls target.click. The
 * clickable views are kept in fields so unbind() can remove their listeners. unbind nulls every
 * field on the target and works only once; a second call throws.
 */
package com.obdemex.smt.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdemex.smt.R;

public class AddressManageAc_ViewBinding implements Unbinder {
    private AddressManageAc target;

    private View view2131296313;
    private View view2131296700;
    private View view2131296426;
    private View view2131296719;

    @UiThread
    public AddressManageAc_ViewBinding(AddressManageAc target) {
        // Uses the window's decor view as the lookup root, so binding must come after the content
        // view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddressManageAc_ViewBinding(final AddressManageAc target, View source) {
        this.target = target;

        View view;
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'et_name'", EditText.class);
        target.et_tel = Utils.findRequiredViewAsType(source, R.id.et_user_tel, "field 'et_tel'", EditText.class);
        // tv_city and iv_del are both fields and click targets, so each is looked up once, cast to
        // its type, and kept for unbind.
        view = Utils.findRequiredView(source, R.id.tv_city, "field 'tv_city' and method 'click'");
        target.tv_city = Utils.castView(view, R.id.tv_city, "field 'tv_city'", TextView.class);
        view2131296700 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_del, "field 'iv_del' and method 'click'");
        target.iv_del = Utils.castView(view, R.id.iv_del, "field 'iv_del'", ImageView.class);
        view2131296426 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // btn_save and tv_get_book are click targets only, so the activity gets no field for them.
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'click'");
        view2131296313 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_get_book, "method 'click'");
        view2131296719 = view;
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
        AddressManageAc target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the view fields means a repeated unbind throws at the null check
        // instead of reaching the already-nulled views.
        this.target = null;

        target.et_name = null;
        target.et_tel = null;
        target.tv_city = null;
        target.et_address = null;
        target.iv_del = null;

        view2131296700.setOnClickListener(null);
        view2131296700 = null;
        view2131296426.setOnClickListener(null);
        view2131296426 = null;
        view2131296313.setOnClickListener(null);
        view2131296313 = null;
        view2131296719.setOnClickListener(null);
        view2131296719 = null;
    }
}
