/*
 * Connects TrainingFrg to its inflated layout. The constructor looks up each annotated view in
 * source, stores it in the fragment's fields, and gives the five click ids a
 * DebouncingOnClickListener that forwards to target.click. The clickable views are also kept here
 * so unbind can detach their listeners. unbind may run only once and leaves the fragment's view
 * fields null.
 */
package com.obdemex.smt.ui.training;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdemex.smt.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TrainingFrg_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings were already released.
   */
  private TrainingFrg target;

  /**
   * The five view fields hold the clickable views only so unbind can remove their listeners: iv_qq
   * here, then tv_score_names, tv_vip_pay, tv_score_record and tv_show_hide.
   */
  private View view7f0900c2;

  private View view7f090249;

  private View view7f090276;

  private View view7f09024a;

  private View view7f090253;

  @UiThread
  public TrainingFrg_ViewBinding(final TrainingFrg target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.iv_user_head = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'iv_user_head'", RoundedImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_name'", TextView.class);
    target.tv_vip = Utils.findRequiredViewAsType(source, R.id.tv_user_vip, "field 'tv_vip'", TextView.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_user_score, "field 'tv_score'", TextView.class);
    target.tv_ranking = Utils.findRequiredViewAsType(source, R.id.tv_user_ranking, "field 'tv_ranking'", TextView.class);
    // A view that is both a field and a click target is found once, cast for the field, and kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.tv_vip_pay, "field 'tv_vip_pay' and method 'click'");
    target.tv_vip_pay = Utils.castView(view, R.id.tv_vip_pay, "field 'tv_vip_pay'", TextView.class);
    view7f090276 = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a rapid
    // double tap reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.smart = Utils.findRequiredViewAsType(source, R.id.srmar, "field 'smart'", SmartRefreshLayout.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv_train, "field 'rcv'", RecyclerView.class);
    target.rcv1 = Utils.findRequiredViewAsType(source, R.id.rcv_train1, "field 'rcv1'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_show_hide, "field 'tv_show_hide' and method 'click'");
    target.tv_show_hide = Utils.castView(view, R.id.tv_show_hide, "field 'tv_show_hide'", TextView.class);
    view7f090253 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // iv_qq, tv_score_names and tv_score_record bind only a click, so the fragment has no field
    // for them.
    view = Utils.findRequiredView(source, R.id.iv_qq, "method 'click'");
    view7f0900c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_score_names, "method 'click'");
    view7f090249 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_score_record, "method 'click'");
    view7f09024a = view;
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
    TrainingFrg target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the released view tree.
    target.iv_user_head = null;
    target.tv_name = null;
    target.tv_vip = null;
    target.tv_score = null;
    target.tv_ranking = null;
    target.tv_vip_pay = null;
    target.smart = null;
    target.rcv = null;
    target.rcv1 = null;
    target.tv_show_hide = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the fragment.
    view7f090276.setOnClickListener(null);
    view7f090276 = null;
    view7f090253.setOnClickListener(null);
    view7f090253 = null;
    view7f0900c2.setOnClickListener(null);
    view7f0900c2 = null;
    view7f090249.setOnClickListener(null);
    view7f090249 = null;
    view7f09024a.setOnClickListener(null);
    view7f09024a = null;
  }
}
