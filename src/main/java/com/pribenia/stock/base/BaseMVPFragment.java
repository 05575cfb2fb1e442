/*
 * Adds a presenter and a loading dialog to BaseFragment. The presenter is made in onCreate, before
 * onCreateView and onViewCreated run the view and data hooks, and it is detached in onDestroy,
 * which cancels its subscriptions.
 */
package com.pribenia.stock.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.pribenia.stock.util.LoadingHelper;

import java.util.Calendar;

/**
 * 碎片-MVP模式
 */
public abstract class BaseMVPFragment<P extends BasePresenter> extends BaseFragment implements BaseView {

    protected P presenter;

    protected LoadingHelper loadingHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (presenter == null) {
            presenter = createPresenter();
        }
    }

    protected abstract P createPresenter();

    @Override
    public void showLoading(String msg) {
        loadingHelper = LoadingHelper.newInstance(msg);
        if (!loadingHelper.isAdded()) {
            // The dialog goes on the host activity's fragment manager, so getActivity() must be
            // non-null; the current time in ms serves as its tag.
            loadingHelper.show(getActivity().getSupportFragmentManager(),
                    Calendar.getInstance().getTimeInMillis() + "");
        }
    }

    @Override
    public void hideLoading() {
        if (loadingHelper != null) {
            loadingHelper.dismiss();
        }
    }

    @Override
    public void onDestroy() {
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
}
