/*
 * Connects HomeFragment3's refreshLayout, recyclerView and rvHide fields to the views with ids
 * srl, rv and rv_hide under the given root, throwing if any is missing or of the wrong type.
 * unbind sets those fields and the stored target back to null, and works only once.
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

public class HomeFragment3_ViewBinding implements Unbinder {
  private HomeFragment3 target;

  @UiThread
  public HomeFragment3_ViewBinding(HomeFragment3 target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.rvHide = Utils.findRequiredViewAsType(source, R.id.rv_hide, "field 'rvHide'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind fail at the check above.
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.rvHide = null;
  }
}
