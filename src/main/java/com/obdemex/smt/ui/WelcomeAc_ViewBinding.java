/*
 * Looks up the three TextViews in WelcomeAc's layout and assigns them to its fields; unbind() sets
 * them back to null and can run only once.
 */
package com.obdemex.smt.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdemex.smt.R;

public class WelcomeAc_ViewBinding implements Unbinder {
  private WelcomeAc target;

  @UiThread
  public WelcomeAc_ViewBinding(WelcomeAc target) {
    // Searches the activity's whole decor view for the IDs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeAc_ViewBinding(WelcomeAc target, View source) {
    this.target = target;

    // Butter Knife throws if a view is missing or has the wrong type, so the layout must contain
    // all three IDs as TextViews.
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_name_en = Utils.findRequiredViewAsType(source, R.id.tv_wel_name_en, "field 'tv_name_en'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_wel_name, "field 'tv_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeAc target = this.target;
    // Clearing the target first makes a second unbind fail instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_time = null;
    target.tv_name_en = null;
    target.tv_name = null;
  }
}
