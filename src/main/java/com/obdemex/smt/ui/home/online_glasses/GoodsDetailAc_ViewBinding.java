/*
 * Binds the detail screen's views to GoodsDetailAc fields and routes clicks from fourteen views to
 * its single click(View) method, then undoes all of that in unbind. The constructor looks each
 * view up by resource id under a root view and stores it on the target. For each clickable view it
 * also keeps a private reference, so the listener can be removed later. Every lookup is required,
 * so a layout missing any of these ids fails when binding rather than later with a null field. The
 * expected order is one constructor call after the layout is set, then at most one unbind call.
 */
package com.obdemex.smt.ui.home.online_glasses;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdemex.smt.R;
import com.lib.lib_ui.view.flowtag.FlowTagView;

public class GoodsDetailAc_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the binding as cleared, which
   * unbind checks before doing anything.
   */
  private GoodsDetailAc target;

  /**
   * Each View field below holds one click source so unbind can detach its listener; only the view
   * behind tv_show_type is also exposed on the target.
   */
  private View view7f090254;

  private View view7f0900a5;

  private View view7f09024e;

  private View view7f0901d7;

  private View view7f0901e6;

  private View view7f0901de;

  private View view7f0901df;

  private View view7f0900a4;

  private View view7f090037;

  private View view7f0900a1;

  private View view7f0900c5;

  private View view7f0900a3;

  private View view7f09009f;

  private View view7f0900bf;

  @UiThread
  public GoodsDetailAc_ViewBinding(GoodsDetailAc target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // window; the activity's content must already be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsDetailAc_ViewBinding(final GoodsDetailAc target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws IllegalStateException, naming the field from its
    // description string, when the id is absent or the view is not of the requested type.
    target.tv_page_index = Utils.findRequiredViewAsType(source, R.id.tv_page_index, "field 'tv_page_index'", TextView.class);
    target.vp_goods = Utils.findRequiredViewAsType(source, R.id.vp_goods, "field 'vp_goods'", ViewPager.class);
    // Field and id names differ here: tv_name reads R.id.tv_good_name, while tv_name1 further down
    // reads R.id.tv_goods_name, so both pairs must match the layout as written.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_good_name, "field 'tv_name'", TextView.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_good_info, "field 'tv_info'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_goods_money, "field 'tv_money'", TextView.class);
    target.tv_money_old = Utils.findRequiredViewAsType(source, R.id.tv_goods_money_old, "field 'tv_money_old'", TextView.class);
    target.tv_sell_num = Utils.findRequiredViewAsType(source, R.id.tv_goods_sell_num, "field 'tv_sell_num'", TextView.class);
    // tv_goods_intrude is bound as a WebView, so the layout view under this id must be a WebView
    // or the cast check throws.
    target.tv_goods_intrude = Utils.findRequiredViewAsType(source, R.id.tv_goods_intrude, "field 'tv_goods_intrude'", WebView.class);
    target.ll_goods_type = Utils.findRequiredViewAsType(source, R.id.ll_goods_type, "field 'll_goods_type'", LinearLayout.class);
    target.ll_good_type_view = Utils.findRequiredViewAsType(source, R.id.ll_good_type_view, "field 'll_good_type_view'", LinearLayout.class);
    target.iv_goods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'iv_goods'", ImageView.class);
    target.tv_name1 = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_name1'", TextView.class);
    target.tv_money1 = Utils.findRequiredViewAsType(source, R.id.tv_goods_price1, "field 'tv_money1'", TextView.class);
    target.tv_money1_old = Utils.findRequiredViewAsType(source, R.id.tv_goods_price1_old, "field 'tv_money1_old'", TextView.class);
    target.tv_goods_num = Utils.findRequiredViewAsType(source, R.id.tv_goods_num, "field 'tv_goods_num'", TextView.class);
    target.ll_good_parameter_view = Utils.findRequiredViewAsType(source, R.id.ll_good_parameter_view, "field 'll_good_parameter_view'", LinearLayout.class);
    target.tv_goods_parameter = Utils.findRequiredViewAsType(source, R.id.tv_goods_parameter, "field 'tv_goods_parameter'", TextView.class);
    // tv_show_type is both a field and a click source, so the view is found once, cast for the
    // field, and the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_show_type, "field 'tv_show_type' and method 'click'");
    target.tv_show_type = Utils.castView(view, R.id.tv_show_type, "field 'tv_show_type'", TextView.class);
    view7f090254 = view;
    // Every listener forwards the clicked view itself, so target.click must tell the fourteen
    // sources apart by id; the debouncing base class ignores further clicks until its posted
    // re-enable step has run on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The two FlowTagView fields are only bound; no listener is attached to them here.
    target.flg_color = Utils.findRequiredViewAsType(source, R.id.flg_color, "field 'flg_color'", FlowTagView.class);
    target.flg_size = Utils.findRequiredViewAsType(source, R.id.flg_size, "field 'flg_size'", FlowTagView.class);
    // From here on the ids are click-only: these views are not stored on the target, only in this
    // class so they can be unbound.
    view = Utils.findRequiredView(source, R.id.iv_close_parameter, "method 'click'");
    view7f0900a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service, "method 'click'");
    view7f09024e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goods_check_type, "method 'click'");
    view7f0901d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goods_year, "method 'click'");
    view7f0901e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goods_num1, "method 'click'");
    view7f0901de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goods_num2, "method 'click'");
    view7f0901df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'click'");
    view7f0900a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'click'");
    view7f090037 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    view7f0900a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'click'");
    view7f0900c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_car, "method 'click'");
    view7f0900a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_car, "method 'click'");
    view7f09009f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pay, "method 'click'");
    view7f0900bf = view;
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
    // Copying target locally and nulling the field before clearing anything makes a second unbind
    // throw instead of running twice.
    GoodsDetailAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments any code on the target that reads these view fields sees null.
    target.tv_page_index = null;
    target.vp_goods = null;
    target.tv_name = null;
    target.tv_info = null;
    target.tv_money = null;
    target.tv_money_old = null;
    target.tv_sell_num = null;
    target.tv_goods_intrude = null;
    target.ll_goods_type = null;
    target.ll_good_type_view = null;
    target.iv_goods = null;
    target.tv_name1 = null;
    target.tv_money1 = null;
    target.tv_money1_old = null;
    target.tv_goods_num = null;
    target.ll_good_parameter_view = null;
    target.tv_goods_parameter = null;
    target.tv_show_type = null;
    target.flg_color = null;
    target.flg_size = null;

    // Removing each listener drops the anonymous listener, which holds target, from the view; the
    // reference here is then cleared as well.
    view7f090254.setOnClickListener(null);
    view7f090254 = null;
    view7f0900a5.setOnClickListener(null);
    view7f0900a5 = null;
    view7f09024e.setOnClickListener(null);
    view7f09024e = null;
    view7f0901d7.setOnClickListener(null);
    view7f0901d7 = null;
    view7f0901e6.setOnClickListener(null);
    view7f0901e6 = null;
    view7f0901de.setOnClickListener(null);
    view7f0901de = null;
    view7f0901df.setOnClickListener(null);
    view7f0901df = null;
    view7f0900a4.setOnClickListener(null);
    view7f0900a4 = null;
    view7f090037.setOnClickListener(null);
    view7f090037 = null;
    view7f0900a1.setOnClickListener(null);
    view7f0900a1 = null;
    view7f0900c5.setOnClickListener(null);
    view7f0900c5 = null;
    view7f0900a3.setOnClickListener(null);
    view7f0900a3 = null;
    view7f09009f.setOnClickListener(null);
    view7f09009f = null;
    view7f0900bf.setOnClickListener(null);
    view7f0900bf = null;
  }
}
