/*
 * Binds the four views of TopicHideActivity by id and sets them back to null in unbind. The plain
 * view under R.id.v is found with findRequiredView and needs no type check. The other three go
 * through findRequiredViewAsType, which throws when the id is missing or the view has another
 * type, naming the field.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TopicHideActivity_ViewBinding implements Unbinder {
  private TopicHideActivity target;

  @UiThread
  public TopicHideActivity_ViewBinding(TopicHideActivity target) {
    // With no explicit root, the window's decor view is searched, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicHideActivity_ViewBinding(TopicHideActivity target, View source) {
    this.target = target;

    target.view = Utils.findRequiredView(source, R.id.v, "field 'view'");
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleBar'", TitleBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rList = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicHideActivity target = this.target;
    // Unbinding is allowed once: target is cleared first, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
    target.titleBar = null;
    target.refreshLayout = null;
    target.rList = null;
  }
}
