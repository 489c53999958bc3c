package com.obdemex.smt.ui.training;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdemex.smt.R;

public class GameAc_ViewBinding implements Unbinder {
  private GameAc target;

  @UiThread
  public GameAc_ViewBinding(GameAc target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameAc_ViewBinding(GameAc target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
