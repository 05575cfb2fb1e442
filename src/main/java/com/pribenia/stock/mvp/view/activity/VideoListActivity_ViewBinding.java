/*
 * Binds the three views of VideoListActivity by id and sets them back to null in unbind.
 * findRequiredViewAsType throws when an id is missing or the view has another type, and it names
 * the field. unbind is allowed once, and a second call throws IllegalStateException because target
 * has been cleared.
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

public class VideoListActivity_ViewBinding implements Unbinder {
  private VideoListActivity target;

  @UiThread
  public VideoListActivity_ViewBinding(VideoListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoListActivity_ViewBinding(VideoListActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleBar'", TitleBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.video = Utils.findRequiredViewAsType(source, R.id.rv, "field 'video'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.refreshLayout = null;
    target.video = null;
  }
}
