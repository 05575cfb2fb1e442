/*
 * Binds the three views of TeacherViewActivity by their ids, searching either the window's decor
 * view or a given root, and sets them back to null in unbind. findRequiredViewAsType throws when
 * an id is missing or the view has another type, and it names the field in the message.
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

public class TeacherViewActivity_ViewBinding implements Unbinder {
  private TeacherViewActivity target;

  @UiThread
  public TeacherViewActivity_ViewBinding(TeacherViewActivity target) {
    // With no explicit root, the window's decor view is searched, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherViewActivity_ViewBinding(TeacherViewActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleBar'", TitleBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rList = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherViewActivity target = this.target;
    // Unbinding is allowed once: target is cleared first, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.refreshLayout = null;
    target.rList = null;
  }
}
