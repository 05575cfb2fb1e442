/*
 * Adds a presenter and a loading dialog to BaseActivity. The presenter is made before
 * BaseActivity's onCreate runs the view hooks, so initView and loadData can use it, and it is
 * detached after BaseActivity's onDestroy, which cancels its subscriptions.
 */
package com.pribenia.stock.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.pribenia.stock.util.LoadingHelper;

import java.util.Calendar;

/**
 * Activity-MVP模式
 */
public abstract class BaseMVPActivity<P extends BasePresenter> extends BaseActivity implements BaseView {

    protected P presenter;

    protected LoadingHelper loadingHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (presenter == null) {
            presenter = createPresenter();
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * 创建Presenter
     *
     * @return : P
     */
    protected abstract P createPresenter();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePresenter();
    }

    /**
     * 解除presenter与视图的绑定
     */
    private void releasePresenter() {
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void showStatusView(ViewGroup containerView) {
    }

    @Override
    public void hideStatusView(ViewGroup containerView) {
    }

    /**
     * LoadingHelper.newInstance hands back the one shared dialog, so a call while it shows adds
     * none, and hideLoading dismisses it.
     */
    @Override
    public void showLoading(String msg) {
        loadingHelper = LoadingHelper.newInstance(msg);
        if (!loadingHelper.isAdded()) {
            loadingHelper.show(getSupportFragmentManager(),
                    Calendar.getInstance().getTimeInMillis() + "");
        }
    }

    @Override
    public void hideLoading() {
        // Null only before the first showLoading; otherwise this dismisses the dialog from the
        // last call.
        if (loadingHelper != null) {
            loadingHelper.dismiss();
        }
    }
}
