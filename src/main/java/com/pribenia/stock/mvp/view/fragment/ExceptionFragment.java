/*
 * Shows one of two error screens, no data or no network, chosen by a type passed in the arguments,
 * with optional text, and reports taps on the retry button to an OnRetryListener. newInstance
 * returns one shared instance and replaces its arguments on each call. onCreate reads those
 * arguments into type and content, and getLayoutId and initView then pick the layout and views for
 * that type. clearInstance drops the shared instance, so the next newInstance builds a fresh one.
 */
package com.pribenia.stock.mvp.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pribenia.stock.R;
import com.pribenia.stock.base.BaseFragment;

/**
 * 异常处理页面
 */

public class ExceptionFragment extends BaseFragment {
    public static final int TYPE_DATA = 1;           // 无数据
    public static final int TYPE_NETWORK = 2;        // 无网络
    private static final String TAG = "ExceptionFragment";
    /**
     * Static, so the same fragment object is returned by every newInstance until clearInstance
     * resets it.
     */
    private static ExceptionFragment instance;
    private int type = TYPE_NETWORK;
    private TextView noDataText;
    private Button retryButton;
    private String content;
    private OnRetryListener listener;

    public ExceptionFragment setListener(OnRetryListener listener) {
        this.listener = listener;
        // If the view already exists, the retry button is rewired here. Otherwise the listener is
        // only stored, and initView passes it on when the view is built.
        if (retryButton != null) {
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRetry(ExceptionFragment.this, retryButton);
                    }
                }
            });
        }
        return this;
    }

    // 单列模式
    public static ExceptionFragment newInstance(int type, String content) {

        if (instance == null) {
            synchronized (ExceptionFragment.class) {
                if (instance == null) {
                    instance = new ExceptionFragment();
                }
            }
        }

        // The last call wins: newInstance(TYPE_DATA, "x") followed by newInstance(TYPE_NETWORK,
        // "") leaves the shared instance set up as the network screen.
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("content", content);
        instance.setArguments(args);

        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // Missing keys fall back to the network type and empty text.
            type = args.getInt("type", TYPE_NETWORK);
            content = args.getString("content", "");
        }
    }

    @Override
    protected int getLayoutId() {
        // Any type other than the two constants uses the network layout.
        switch (type) {
            case TYPE_DATA:
                return R.layout.fragment_exception_data;
            case TYPE_NETWORK:
                return R.layout.fragment_exception_network;
            default:
                return R.layout.fragment_exception_network;
        }
    }

    @Override
    protected void initView(View view) {
        // For a type other than the two constants, no views are looked up, so the retry button on
        // the network layout is not wired.
        switch (type) {
            case TYPE_DATA:
                initNoDataView(view);
                break;
            case TYPE_NETWORK:
                initNetworkView(view, listener);
                break;
        }
    }

    /**
     * 初始化--无数据
     *
     * @param view 主视图
     */
    private void initNoDataView(View view) {
        noDataText = view.findViewById(R.id.tv_no_data);
        // Empty content keeps the text defined in the layout.
        if (noDataText != null && !TextUtils.isEmpty(content)) {
            noDataText.setText(content);
        }
    }

    /**
     * 初始化--无网管
     *
     * @param view 主视图
     */
    private void initNetworkView(View view, final OnRetryListener listener) {
        retryButton = view.findViewById(R.id.btn_bad_network);
        if (retryButton != null) {
            if (!TextUtils.isEmpty(content)) {
                retryButton.setText(content);
            }

            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRetry(ExceptionFragment.this, retryButton);
                    }
                }
            });
        }
    }

    /**
     * The next newInstance then creates a new fragment instead of reusing this one.
     */
    public static void clearInstance() {
        instance = null;
    }

    /*-------------------------[ 接口 ]---------------------------------------------*/
    public interface OnRetryListener {
        /**
         * Receives the fragment and the tapped button.
         */
        void onRetry(ExceptionFragment fragment, View retryBtn);
    }
}
