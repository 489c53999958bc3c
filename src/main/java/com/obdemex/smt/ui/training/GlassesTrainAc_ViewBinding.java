/*
 * ButterKnife view binding for GlassesTrainAc. The constructor finds the rcv_glasses list and the
 * iv_over image in the source view, which defaults to the activity's decor view. It assigns both
 * to the activity's fields and routes iv_over taps to click() through a debouncing listener.
 * unbind clears those fields and the listener, and a second call throws IllegalStateException.
 */
package com.obdemex.smt.ui.training;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdemex.smt.R;

public class GlassesTrainAc_ViewBinding implements Unbinder {
  private GlassesTrainAc target;

  /**
   * Keeps the clicked view so unbind can remove its listener after the activity's field is
   * cleared.
   */
  private View view2131296446;

  @UiThread
  public GlassesTrainAc_ViewBinding(GlassesTrainAc target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GlassesTrainAc_ViewBinding(final GlassesTrainAc target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from the layout, naming the field in its message.
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv_glasses, "field 'rcv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_over, "field 'iv_over' and method 'click'");
    target.iv_over = Utils.castView(view, R.id.iv_over, "field 'iv_over'", ImageView.class);
    view2131296446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GlassesTrainAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind hit the check above.
    this.target = null;

    target.rcv = null;
    target.iv_over = null;

    view2131296446.setOnClickListener(null);
    view2131296446 = null;
  }
}
