/*
 * Binds the title bar and RecyclerView of the product screen to its fields by id, failing if
 * either is missing or of the wrong type, and nulls both on unbind.
 */
package com.pribenia.stock.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribenia.stock.R;
import com.pribenia.stock.widget.titlebar.TitleBar;

public class EnjoyServiceActivity_ViewBinding implements Unbinder {
  private EnjoyServiceActivity target;

  @UiThread
  public EnjoyServiceActivity_ViewBinding(EnjoyServiceActivity target) {
    // Without an explicit root view, the lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnjoyServiceActivity_ViewBinding(EnjoyServiceActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBar.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnjoyServiceActivity target = this.target;
    // Unbinding twice throws, since target is cleared just after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.rv = null;
  }
}
