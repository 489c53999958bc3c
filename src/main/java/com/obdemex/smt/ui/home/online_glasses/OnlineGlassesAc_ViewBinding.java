/*
 * Binds OnlineGlassesAc's five view fields under a root view and routes clicks on the submit text
 * and the status icon to its click(View) method; unbind clears the fields and both listeners, and
 * a second unbind throws IllegalStateException.
 */
package com.obdemex.smt.ui.home.online_glasses;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdemex.smt.R;

public class OnlineGlassesAc_ViewBinding implements Unbinder {
  private OnlineGlassesAc target;

  private View view7f090255;

  private View view7f0900af;

  @UiThread
  public OnlineGlassesAc_ViewBinding(OnlineGlassesAc target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnlineGlassesAc_ViewBinding(final OnlineGlassesAc target, View source) {
    this.target = target;

    View view;
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv_glasses_discounts, "field 'rcv'", RecyclerView.class);
    // The submit and status views are each found once, cast for their field and kept here so their
    // listeners can be removed; both forward the clicked view, so click can switch on its id.
    view = Utils.findRequiredView(source, R.id.tv_submmit, "field 'tv_submmit' and method 'click'");
    target.tv_submmit = Utils.castView(view, R.id.tv_submmit, "field 'tv_submmit'", TextView.class);
    view7f090255 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_glasses_statue, "field 'iv_statue' and method 'click'");
    target.iv_statue = Utils.castView(view, R.id.iv_glasses_statue, "field 'iv_statue'", ImageView.class);
    view7f0900af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The status text and the scroll view are required fields only, with no click handling.
    target.tv_statue = Utils.findRequiredViewAsType(source, R.id.tv_glasses_statue, "field 'tv_statue'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target before clearing the fields is what makes a repeated unbind fail.
    OnlineGlassesAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
    target.tv_submmit = null;
    target.iv_statue = null;
    target.tv_statue = null;
    target.scrollView = null;

    view7f090255.setOnClickListener(null);
    view7f090255 = null;
    view7f0900af.setOnClickListener(null);
    view7f0900af = null;
  }
}
