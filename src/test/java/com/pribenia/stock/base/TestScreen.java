package com.pribenia.stock.base;

import android.view.View;
import android.widget.FrameLayout;

import com.pribenia.stock.R;
import com.pribenia.stock.mvp.view.fragment.ExceptionFragment;

/** A screen on BaseActivity whose content is the R.id.container frame the base class fills; records retries. */
public class TestScreen extends BaseActivity {

    public ExceptionFragment retried;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exception_data;
    }

    @Override
    public void setContentView(int layoutResID) {
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.container);
        super.setContentView(container);
    }

    @Override
    protected void onErrorRetry(ExceptionFragment fragment, View view) {
        retried = fragment;
    }
}
