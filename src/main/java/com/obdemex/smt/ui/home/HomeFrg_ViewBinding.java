/*
 * Connects HomeFrg to its inflated layout. The constructor looks up each required view by id and
 * stores it in the fragment's matching field. It also gives each clickable view a debouncing
 * listener that forwards to HomeFrg.click, and keeps that view here so unbind can detach its
 * listener. unbind nulls the fragment's fields and these references, and only one call per binding
 * is allowed; a second call throws.
 */
package com.obdemex.smt.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdemex.smt.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class HomeFrg_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private HomeFrg target;

  /**
   * These views are kept only so unbind can remove their listeners. iv_get_vip, iv_start_train,
   * iv_now_open and the two score views exist only here and have no fragment field.
   */
  private View payCourseView;
  private View sljcView;
  private View rsxlView;
  private View slbzView;
  private View czptView;
  private View pyjView;
  private View lhbView;
  private View getVipView;
  private View startTrainView;
  private View nowOpenView;
  private View scoreNamesView;
  private View scoreRecordView;

  @UiThread
  public HomeFrg_ViewBinding(final HomeFrg target, View source) {
    this.target = target;

    View view;
    target.iv_roud = Utils.findRequiredViewAsType(source, R.id.iv_roud, "field 'iv_roud'", RoundedImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    // The field and id names differ here: tv_time binds to tv_time_end, while tv_score and
    // tv_ranking bind to tv_user_score and tv_user_ranking.
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time_end, "field 'tv_time'", TextView.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_user_score, "field 'tv_score'", TextView.class);
    target.tv_ranking = Utils.findRequiredViewAsType(source, R.id.tv_user_ranking, "field 'tv_ranking'", TextView.class);
    // tv_pay_course is both a field and a click target. It is looked up once, cast for the field
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_pay_course, "field 'tv_pay_course' and method 'click'");
    target.tv_pay_course = Utils.castView(view, R.id.tv_pay_course, "field 'tv_pay_course'", TextView.class);
    payCourseView = view;
    // Debouncing drops a second click that arrives before the main thread handles its next
    // message, so a quick double tap runs click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // These three views take no clicks, so they are found and cast in one step.
    target.tv_notic_info = Utils.findRequiredViewAsType(source, R.id.tv_notic_info, "field 'tv_notic_info'", TextView.class);
    target.vp_home = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'vp_home'", ViewPager.class);
    target.ll_page_line = Utils.findRequiredViewAsType(source, R.id.ll_page_line, "field 'll_page_line'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_sljc, "field 'iv_sljc' and method 'click'");
    target.iv_sljc = Utils.castView(view, R.id.iv_sljc, "field 'iv_sljc'", ImageView.class);
    sljcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_rsxl, "field 'iv_rsxl' and method 'click'");
    target.iv_rsxl = Utils.castView(view, R.id.iv_rsxl, "field 'iv_rsxl'", ImageView.class);
    rsxlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_slbz, "field 'iv_slbz' and method 'click'");
    target.iv_slbz = Utils.castView(view, R.id.iv_slbz, "field 'iv_slbz'", ImageView.class);
    slbzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_czpt, "field 'iv_czpt' and method 'click'");
    target.iv_czpt = Utils.castView(view, R.id.iv_czpt, "field 'iv_czpt'", ImageView.class);
    czptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pyj, "field 'iv_pyj' and method 'click'");
    target.iv_pyj = Utils.castView(view, R.id.iv_pyj, "field 'iv_pyj'", ImageView.class);
    pyjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_lhb, "field 'iv_lhb' and method 'click'");
    target.iv_lhb = Utils.castView(view, R.id.iv_lhb, "field 'iv_lhb'", ImageView.class);
    lhbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // A click-only view: the message names just the method, and no fragment field is set.
    view = Utils.findRequiredView(source, R.id.iv_get_vip, "method 'click'");
    getVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_start_train, "method 'click'");
    startTrainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_now_open, "method 'click'");
    nowOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_score_names, "method 'click'");
    scoreNamesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_score_record, "method 'click'");
    scoreRecordView = view;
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
    HomeFrg target = this.target;
    // A null target means this binding was already released. Throwing here stops a second release
    // from touching cleared references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets HomeFrg's Handler see the released views and drop
    // late ticks.
    target.iv_roud = null;
    target.tv_name = null;
    target.tv_time = null;
    target.tv_score = null;
    target.tv_ranking = null;
    target.tv_pay_course = null;
    target.tv_notic_info = null;
    target.vp_home = null;
    target.ll_page_line = null;
    target.iv_sljc = null;
    target.iv_rsxl = null;
    target.iv_slbz = null;
    target.iv_czpt = null;
    target.iv_pyj = null;
    target.iv_lhb = null;

    // Each listener is removed before its reference is dropped, so these views no longer call into
    // the fragment.
    payCourseView.setOnClickListener(null);
    payCourseView = null;
    sljcView.setOnClickListener(null);
    sljcView = null;
    rsxlView.setOnClickListener(null);
    rsxlView = null;
    slbzView.setOnClickListener(null);
    slbzView = null;
    czptView.setOnClickListener(null);
    czptView = null;
    pyjView.setOnClickListener(null);
    pyjView = null;
    lhbView.setOnClickListener(null);
    lhbView = null;
    getVipView.setOnClickListener(null);
    getVipView = null;
    startTrainView.setOnClickListener(null);
    startTrainView = null;
    nowOpenView.setOnClickListener(null);
    nowOpenView = null;
    scoreNamesView.setOnClickListener(null);
    scoreNamesView = null;
    scoreRecordView.setOnClickListener(null);
    scoreRecordView = null;
  }
}
