/*
 * Connects InfoDetailFragment2's detailList field to the view with id rv when the layout is bound.
 * unbind clears that field and the stored target.
 */
package com.pribenia.stock.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribenia.stock.R;

public class InfoDetailFragment2_ViewBinding implements Unbinder {
  private InfoDetailFragment2 target;

  @UiThread
  public InfoDetailFragment2_ViewBinding(InfoDetailFragment2 target, View source) {
    this.target = target;

    // Throws if the layout has no rv view or that view is not a RecyclerView.
    target.detailList = Utils.findRequiredViewAsType(source, R.id.rv, "field 'detailList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoDetailFragment2 target = this.target;
    // Calling unbind a second time throws, because the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailList = null;
  }
}
