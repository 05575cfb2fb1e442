/*
 * Looks up the activity's required views by id and assigns them to its fields, then clears them on
 * unbind. The one-argument constructor searches the window's decor view, so the activity's content
 * must already be set when it runs.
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

public class DeepDTListActivity_ViewBinding implements Unbinder {
  private DeepDTListActivity target;

  @UiThread
  public DeepDTListActivity_ViewBinding(DeepDTListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeepDTListActivity_ViewBinding(DeepDTListActivity target, View source) {
    this.target = target;

    target.view = Utils.findRequiredView(source, R.id.v, "field 'view'");
    target.rList = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rList'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeepDTListActivity target = this.target;
    // A second unbind call fails here, because the first call nulled the target reference right
    // after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
    target.rList = null;
    target.titleBar = null;
  }
}
