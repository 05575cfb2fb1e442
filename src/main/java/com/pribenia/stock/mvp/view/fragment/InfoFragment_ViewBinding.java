/*
 * Connects InfoFragment's tab strip to the tabs view and its pager to the detail view when the
 * layout is bound. unbind clears both fields and the stored target, so later use fails visibly
 * instead of reaching a stale view.
 */
package com.pribenia.stock.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribenia.stock.R;

public class InfoFragment_ViewBinding implements Unbinder {
  private InfoFragment target;

  @UiThread
  public InfoFragment_ViewBinding(InfoFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view has another type: tabs must be a
    // RecyclerView and detail a ViewPager.
    target.tab = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tab'", RecyclerView.class);
    target.detail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'detail'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoFragment target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab = null;
    target.detail = null;
  }
}
