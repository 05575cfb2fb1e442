/*
 * Connects InfoDetailFragment's refreshLayout and detailList fields to the srl and rv views of its
 * layout. unbind clears both fields and the stored target. The order inside unbind does not
 * matter, because each field is cleared on its own.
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

public class InfoDetailFragment_ViewBinding implements Unbinder {
  private InfoDetailFragment target;

  @UiThread
  public InfoDetailFragment_ViewBinding(InfoDetailFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so the layout must
    // contain both views.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.detailList = Utils.findRequiredViewAsType(source, R.id.rv, "field 'detailList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoDetailFragment target = this.target;
    // A second unbind throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.detailList = null;
  }
}
