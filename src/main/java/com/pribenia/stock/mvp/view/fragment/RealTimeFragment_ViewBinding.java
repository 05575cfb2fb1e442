/*
 * Wires RealTimeFragment's refreshLayout and rRealTime fields to the views with IDs srl and rv in
 * the given root; findRequiredViewAsType throws if either view is missing or has another type.
 * unbind clears both fields and drops the target, and a second unbind throws IllegalStateException
 * because target is already null.
 */
package com.pribenia.stock.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribenia.stock.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RealTimeFragment_ViewBinding implements Unbinder {
  private RealTimeFragment target;

  @UiThread
  public RealTimeFragment_ViewBinding(RealTimeFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rRealTime = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rRealTime'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealTimeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rRealTime = null;
  }
}
