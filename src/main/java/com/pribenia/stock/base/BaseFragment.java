/*
 * Base for the app's fragments: onCreateView inflates getLayoutId and binds ButterKnife, and
 * onViewCreated runs initView and then, when lazy loading is off, runs initData, loadData and
 * bindEvents at once. With lazy loading, the default, those three hooks run from
 * setUserVisibleHint 100 ms after a visible hint, guarded by the pendingLoad flag that
 * onViewCreated sets and the load clears. Other helpers act through the host activity: navigation
 * with slide animations and a "data" Bundle, image loading, refresh-layout setup, an error
 * fragment in the child fragment manager, and a share popup for a bitmap.
 */
package com.pribenia.stock.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pribenia.stock.R;
import com.pribenia.stock.mvp.view.fragment.ExceptionFragment;
import com.pribenia.stock.share.ShareHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * fragment父类
 */
public abstract class BaseFragment extends Fragment {

    protected final String tag = getClass().getSimpleName();
    /**
     * Used only for the delayed lazy load; it is nulled in onDestroy so later visibility hints
     * post nothing.
     */
    private Handler handler = new Handler();
    private Unbinder unbinder;
    /**
     * A subclass sets this to false before onViewCreated to load as soon as the view is made,
     * instead of on a visible hint.
     */
    protected boolean lazyLoad = true;// 默认使用懒加载
    /**
     * Set true by each onViewCreated and cleared by the lazy load, so a load happens at most once
     * per created view; with lazyLoad false it is set but never read.
     */
    protected boolean pendingLoad;// 等待数据加载标识

    /**
     * 子类实现此方法返回资源layout
     *
     * @return : int 布局资源layout
     */
    protected abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // ButterKnife binds against the inflated view, so bound fields can be used in initView and
        // later. A view made again (the fragment kept in a pager) first releases the old binding.
        View view = inflater.inflate(getLayoutId(), container, false);
        if (unbinder != null) {
            unbinder.unbind();
        }
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView always runs here, before any data hook, so those hooks can use the views it
        // prepares.
        initView(view);
        if (!lazyLoad) {
            initData();
            loadData();
            bindEvents();
        }
        // 设置加载模式为-等待加载
        pendingLoad = true;
    }

    @Override
    public void setUserVisibleHint(final boolean isVisible) {
        super.setUserVisibleHint(isVisible);
        // isVisible is the value passed to this call, not the state 100 ms later. A hint that
        // arrives before the view exists finds pendingLoad false and does nothing, and a later
        // visible hint tries again. Example: the view is created, a true hint comes at t=0, and at
        // t=100 pendingLoad and isVisible both hold, so the three hooks run and pendingLoad turns
        // false; a hint at t=5000 then only posts a check that skips.
        if (lazyLoad && handler != null) {
            // 延迟100ms,显示界面后再加载数据
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (pendingLoad && isVisible) {
                        initData();
                        loadData();
                        bindEvents();
                        // 设置为不等待加载
                        pendingLoad = false;
                    }
                }
            }, 100L);
        }
    }

    protected void initView(View rootView) {
    }

    protected void initData() {
    }

    protected void loadData() {
    }

    protected void bindEvents() {
    }

    /**
     * 发送广播
     * */
    protected void sendAction(String action) {
        Intent intent = new Intent(action);
        // getActivity() is null once the fragment is detached, so this needs an attached fragment.
        getActivity().sendBroadcast(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // umeng统计
        MobclickAgent.onPageStart(tag);
    }

    @Override
    public void onPause() {
        super.onPause();
        // umeng统计
        MobclickAgent.onPageEnd(tag);
    }

    /**
     * 配置刷新组件
     */
    protected void setupRefreshLayout(SmartRefreshLayout refreshLayout) {
        // 设置刷新头部view
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        // 设置刷新尾部view
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        // Same header, footer, height and rebound as BaseActivity, but here the content stays
        // usable during refresh and load-more.
        refreshLayout.setFooterHeight(110f);
        // 设置回弹动画执行耗时
        refreshLayout.setReboundDuration(500);
        // 加载更多的时候是否禁止内容视图
        refreshLayout.setDisableContentWhenLoading(false);
        // 刷新时是否禁用内容视图
        refreshLayout.setDisableContentWhenRefresh(false);
    }

    /**
     * 结束刷新加载
     * */
    protected void finishRefreshLoad(SmartRefreshLayout refreshLayout) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * 退出界面--带动画
     */
    public void finishWithAnim() {
        // Finishes the host activity, not just this fragment, with the same slide-back pair as
        // BaseActivity.exitWithAnim.
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    /**
     * 绑定Activity，带动画
     */
    public void navigateTo(Class<?> cls) {
        // Started from the host activity so the transition override applies to it;
        // navigateToWithData uses the same "data" key that BaseActivity's readers expect.
        Intent intent = new Intent(getActivity(), cls);
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    public void navigateToWithData(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtra("data", bundle);
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    public void showErrorFragment(int containerId, String msg, ExceptionFragment.OnRetryListener listener) {
        ExceptionFragment fragment = ExceptionFragment.newInstance(ExceptionFragment.TYPE_NETWORK, msg);
        // Added through the child fragment manager, so containerId must be a view inside this
        // fragment's layout.
        getChildFragmentManager().beginTransaction().add(containerId, fragment)
                .commit();
        fragment.setListener(listener);
    }


    public void clearErrorFragment() {
        // Only the static instance is cleared; a fragment added by showErrorFragment stays in
        // place until it is removed elsewhere.
        ExceptionFragment.clearInstance();
    }

    /**
     * 加载图片
     */
    public void loadImage(ImageView imageView, String url) {
        RequestOptions options = new RequestOptions()
                .error(R.mipmap.img_place_holder)
                .placeholder(R.mipmap.img_place_holder);

        // Tied to the host activity's lifecycle rather than to this fragment's. The target is tied
        // to the view: a new load into it cancels the earlier one, and it shows the placeholder
        // while loading and the error image on failure.
        Glide.with(getActivity())
                .load(url)
                .apply(options)
                .into(new DrawableImageViewTarget(imageView) {
                    @Override
                    public void onResourceReady(
                            @NonNull Drawable resource, @Nullable
                            Transition<? super Drawable> transition) {
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView.setImageDrawable(resource);
                        imageView.setBackgroundColor(Color.WHITE);
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Releases the binding, drops a lazy load still waiting and nulls the handler, so
        // setUserVisibleHint posts nothing afterwards.
        super.onDestroy();
        unbinder.unbind();
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    /**
     * 弹出分享图片视图框
     * */
    protected void showShareDialog(Context context, final Bitmap bitmap, final UMShareListener shareListener) {
        // As in BaseActivity, context must be an Activity for the cast below. Each share row
        // dismisses the popup and then shares the bitmap to its own SHARE_MEDIA target; cancel
        // only dismisses.
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_public_share, null);
        LinearLayout weixinLinear = contentView.findViewById(R.id.ll_wechat);
        LinearLayout cycleLinear = contentView.findViewById(R.id.ll_cycle);
        LinearLayout weiboLinear = contentView.findViewById(R.id.ll_weibo);
        LinearLayout linkLinear = contentView.findViewById(R.id.ll_link);
        TextView cancleText = contentView.findViewById(R.id.tv_cancel);

        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Activity activity = (Activity) context;
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        weixinLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                ShareHelper.shareImage(context, bitmap, SHARE_MEDIA.WEIXIN, shareListener);
            }
        });

        cycleLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                ShareHelper.shareImage(context, bitmap, SHARE_MEDIA.WEIXIN_CIRCLE, shareListener);
            }
        });

        weiboLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                ShareHelper.shareImage(context, bitmap, SHARE_MEDIA.SINA, shareListener);
            }
        });

        linkLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                ShareHelper.shareImage(context, bitmap, SHARE_MEDIA.QQ, shareListener);
            }
        });

        cancleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Does nothing unless overridden; a subclass can call it from the listener it passes to
     * showErrorFragment.
     */
    protected void onErrorRetry(ExceptionFragment fragment, View view) {

    }
}
