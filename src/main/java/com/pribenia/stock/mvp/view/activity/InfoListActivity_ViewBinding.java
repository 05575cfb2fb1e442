/*
 * ButterKnife binding for InfoListActivity: the constructors find the backing view, title bar,
 * refresh layout and RecyclerView by id and assign them to the activity's fields, and unbind nulls
 * them again.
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

public class InfoListActivity_ViewBinding implements Unbinder {
    private InfoListActivity target;

    @UiThread
    public InfoListActivity_ViewBinding(InfoListActivity target) {
        // Searches from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InfoListActivity_ViewBinding(InfoListActivity target, View source) {
        this.target = target;

        // The plain View is found without a cast because its field is declared as View; the other
        // three are checked against their field types.
        target.view = Utils.findRequiredView(source, R.id.v, "field 'view'");
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleBar'", TitleBar.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rList = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rList'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        InfoListActivity target = this.target;
        // Unbinding twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.view = null;
        target.titleBar = null;
        target.refreshLayout = null;
        target.rList = null;
    }
}
