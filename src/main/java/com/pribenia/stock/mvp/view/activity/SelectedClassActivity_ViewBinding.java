/*
 * Assigns SelectedClassActivity's five @BindView fields from views found under source, which is
 * the decor view by default, and clears them in unbind. No click listeners are set here; list and
 * title clicks are registered in loadData. unbind clears the target first and throws if called a
 * second time.
 */
package com.pribenia.stock.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribenia.stock.R;
import com.pribenia.stock.widget.titlebar.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SelectedClassActivity_ViewBinding implements Unbinder
{
    private SelectedClassActivity target;

    @UiThread
    public SelectedClassActivity_ViewBinding(SelectedClassActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectedClassActivity_ViewBinding(SelectedClassActivity target, View source)
    {
        this.target = target;

        // Each lookup throws IllegalStateException naming the field if the id is missing or the
        // view has another type.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBar.class);
        target.iHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'iHeader'", ImageView.class);
        target.free = Utils.findRequiredViewAsType(source, R.id.free, "field 'free'", RecyclerView.class);
        target.charge = Utils.findRequiredViewAsType(source, R.id.charge, "field 'charge'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        SelectedClassActivity target = this.target;
        // A second unbind throws instead of clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the views from the activity.
        target.title = null;
        target.iHeader = null;
        target.free = null;
        target.charge = null;
        target.refreshLayout = null;
    }
}
