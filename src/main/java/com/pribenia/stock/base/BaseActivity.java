/*
 * Base for the app's screens: onCreate registers the activity in ActivityStack and calls subclass
 * hooks in a fixed order around layout inflation and ButterKnife binding, and onDestroy undoes the
 * registration, the binding and any pending handler posts. Navigation helpers start screens with a
 * shared slide animation and can attach a Bundle under the "data" extra, which the getIntData
 * family reads back. Back press starts a two-press exit only when this is the last activity in
 * ActivityStack. Other helpers add a network-error fragment, load images, set up refresh layouts,
 * request permissions, show a share popup and register a network callback that broadcasts
 * availability changes inside the app's package.
 */
package com.pribenia.stock.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pribenia.stock.R;
import com.pribenia.stock.mvp.view.fragment.ExceptionFragment;
import com.pribenia.stock.share.ShareHelper;
import com.pribenia.stock.util.ActivityStack;
import com.pribenia.stock.util.AppUtils;
import com.pribenia.stock.util.Logger;
import com.pribenia.stock.util.NetworkUtils;
import com.pribenia.stock.util.StatusBarUtils;
import com.pribenia.stock.widget.titlebar.TitleBarListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * activity父类
 */
public abstract class BaseActivity extends AppCompatActivity implements TitleBarListener {
    /**
     * 广播 - 网络连接
     * */
    public static final String NET_AVAILABLE_ACTION = "action_net_available";

    /**
     * 广播 - 网络断开
     * */
    public static final String NET_UNAVAILABLE_ACTION = "action_net_unavailable";

    /**
     * Simple class name of the runtime subclass, used as the log tag and in the exception messages
     * of the data readers.
     */
    protected final String tag = getClass().getSimpleName();
    /**
     * Runs delayed status-bar updates on the thread that built the activity; it is set to null in
     * onDestroy, after which setStatusBarModeDelayed posts nothing.
     */
    private Handler handler = new Handler();
    private Unbinder unbinder;
    /**
     * Back presses counted by handleBackExit; a value of 1 means a first press is waiting for a
     * confirming second press within 2000 ms.
     */
    private int backPressCount = 0;// 返回键按下的次数
    /**
     * Times in ms of the pending first press and the latest press, compared in handleBackExit.
     */
    private long firstBackTime;
    private long secondBackTime;

    /**
     * Both are set only by registerNetworkCallback on API N and above; unregisterNetworkCallback
     * tests connectivityManager for null, so calling it without a registration does nothing.
     */
    private ConnectivityManager.NetworkCallback networkCallback;
    private ConnectivityManager connectivityManager;

    /**
     * 获取布局对象
     *
     * @return : int 布局对象
     */
    protected abstract int getLayoutId();

    /**
     * Hooks run in this order: initBeforeContent, setContentView, ButterKnife binding, initView,
     * initListener, showNetworkError, loadData. initBeforeContent runs before any layout exists,
     * and binding needs the inflated layout, so initView and later hooks can use bound fields.
     * Subclasses override the hooks rather than this method; BaseMVPActivity creates its presenter
     * before calling it so every hook can use the presenter.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 添加到activity集合
        ActivityStack.getInstance().addActivity(this);

        // 初始化状态
        initBeforeContent();
        // 设置UI布局
        setContentView(getLayoutId());
        // 注册ButterKnife
        unbinder = ButterKnife.bind(this);

        // UI视图初始化
        initView(savedInstanceState);
        // 事件监听
        initListener(savedInstanceState);
        // 显示错误碎片
        showNetworkError(savedInstanceState);
        // 加载数据
        loadData(savedInstanceState);
    }

    /**
     * 网络不可用时显示
     * */
    protected void showNetworkError(Bundle savedInstanceState) {
        // With no network, the error fragment is added into R.id.container with an empty message,
        // so a subclass layout must contain that id if the screen can start offline. Its retry
        // goes to onErrorRetry, which does nothing unless overridden.
        int type = NetworkUtils.getNetworkType(this);
        if (type == NetworkUtils.TYPE_NONE) {
            showErrorFragment(
                    R.id.container,
                    "",
                    new ExceptionFragment.OnRetryListener() {
                        @Override
                        public void onRetry(ExceptionFragment exceptionFragment, View view) {
                            onErrorRetry(exceptionFragment, view);
                        }
                    }
            );
        }
    }

    /**
     * 重试获取数据
     * */
    protected void onErrorRetry(ExceptionFragment fragment, View view) {

    }

    /**
     * 初始化状态
     */
    protected void initBeforeContent() {
    }

    /**
     * 初始化视图UI
     */
    protected void initView(Bundle savedInstanceState) {

    }

    /**
     * 初始化事件监听
     */
    protected void initListener(Bundle savedInstanceState) {

    }

    /**
     * 加载数据
     */
    protected void loadData(Bundle savedInstanceState) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // umeng统计
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // umeng统计
        MobclickAgent.onPause(this);
    }

    /**
     * 配置刷新组件
     * */
    protected void setupRefreshLayout(SmartRefreshLayout refreshLayout) {
        // 加载更多的时候是否禁止内容视图
        refreshLayout.setDisableContentWhenLoading(true);
        // 刷新时是否禁用内容视图
        refreshLayout.setDisableContentWhenRefresh(true);
        // 设置刷新头部view
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        // 设置刷新尾部view
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setFooterHeight(110f);
        // 设置回弹动画执行耗时
        refreshLayout.setReboundDuration(500);
    }

    /**
     * 结束刷新加载
     * */
    protected void finishRefreshLoad(SmartRefreshLayout refreshLayout) {
        // Each end call is made only for the state in progress, so this can be called after any
        // request, whether it succeeded or failed, even when neither refresh nor load-more is
        // active.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Reads from the Bundle stored under the extra "data", as written by navigateToWithData. A
     * missing key, or no such Bundle (a screen opened by navigateTo), yields 0 here, null from
     * getStringData and false from getBooleanData. A null intent throws.
     */
    public int getIntData(String key) {
        Intent intent = getIntent();
        if (intent == null) {
            throw new RuntimeException(tag + "--> intent should not be null !");
        }
        Bundle bundle = intent.getBundleExtra("data");
        return bundle == null ? 0 : bundle.getInt(key);
    }

    public String getStringData(String key) {
        Intent intent = getIntent();
        if (intent == null) {
            throw new RuntimeException(tag + "--> intent should not be null !");
        }
        Bundle bundle = intent.getBundleExtra("data");
        return bundle == null ? null : bundle.getString(key);
    }

    public boolean getBooleanData(String key) {
        Intent intent = getIntent();
        if (intent == null) {
            throw new RuntimeException(tag + "--> intent should not be null !");
        }
        Bundle bundle = intent.getBundleExtra("data");
        return bundle != null && bundle.getBoolean(key, false);
    }

    /**
     * 退出界面--带动画
     */
    public void exitWithAnim() {
        // The transition is overridden right after finish so the closing screen uses the
        // slide-back pair, the reverse of the one used by navigateTo.
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    /**
     * Only when this is the one activity left in ActivityStack does back go to the two-press exit;
     * otherwise the default back behavior closes just this screen.
     */
    @Override
    public void onBackPressed() {
        // 若是ActivityStack堆栈大小是1才退出应用
        if (ActivityStack.getInstance().getActivityCount() == 1) {
            handleBackExit();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 处理后退键退出-完全退出
     * */
    public void handleBackExit() {
        // Worked case: a press at t=0 sets the count to 1 and firstBackTime to 0. A press at
        // t=1500 gives 1500 ≤ 2000 and kills the process. A press at t=2500 instead shows the
        // toast again, restarts the window at 2500 and keeps the count at 1, so a third press at
        // t=3000, 500 ms later, exits.
        backPressCount++;
        if (backPressCount < 2) {
            Toast.makeText(this, "再点击一次退出", Toast.LENGTH_SHORT).show();
            firstBackTime = System.currentTimeMillis();// 保存第一次点击后退键的时间
        } else if (backPressCount >= 2) {
            secondBackTime = System.currentTimeMillis();
            // A gap of more than 2000 ms counts as a new first press, not as a confirmation.
            if (secondBackTime - firstBackTime > 2000) {// 两次点击交互超时
                Toast.makeText(this, "再点击一次退出", Toast.LENGTH_SHORT).show();
                // 重置参数
                firstBackTime = System.currentTimeMillis();
                backPressCount = 1;
            } else {
                // 正式退出应用
                MobclickAgent.onKillProcess(this);
                // Analytics is told first, then every activity in ActivityStack is handed to
                // killAppProcess; the count reset only matters if that call returns.
                AppUtils.killAppProcess(ActivityStack.getInstance().getActivities());
                backPressCount = 0;
            }
        }
    }

    /**
     * 绑定Activity，带动画
     */
    public void navigateTo(Class<?> cls) {
        // Starts cls with no extras, so the getIntData family in the target returns 0, null or
        // false.
        Intent intent = new Intent(this, cls);
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    public void navigateToWithData(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // Stored under "data", the key the getIntData family reads back; a null bundle leaves
        // those readers returning their defaults.
        intent.putExtra("data", bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * 延迟100ms设置状态栏
     * */
    protected void setStatusBarModeDelayed(final Activity activity, final boolean dark) {
        // The update runs 100 ms later. The handler is null after onDestroy, and onDestroy drops a
        // post that is still waiting, so nothing runs once this activity is destroyed.
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    StatusBarUtils.setStatusBarMode(activity, dark);
                }
            }, 100L);
        }
    }

    protected void logError(String msg) {
        Logger.logError(tag, msg);
    }

    /**
     * 发送广播
     * */
    protected void sendAction(String action) {
        // The intent carries only the action, with no package or extras.
        Intent intent = new Intent(action);
        sendBroadcast(intent);
    }

    /**
     * 处理申请权限
     * */
    public void requestPermissions(String...permissions) {
        // RxPermissions emits one Boolean, true only if every requested permission is granted; the
        // result is only logged, so callers that need it must check the permissions themselves.
        new RxPermissions(this)
                .request(permissions)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean grant) {
                        handlePermissionResult(grant);
                    }

                    /**
                     * 处理权限申请结果
                     * */
                    public void handlePermissionResult(Boolean grant) {
                        if (grant) {
                            Logger.logError(tag + "---同意权限----");
                        } else {
                            Logger.logError(tag + "--拒绝权限-----");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void showErrorFragment(int containerId, String msg, ExceptionFragment.OnRetryListener listener) {
        // The fragment is always built with TYPE_NETWORK whatever msg says. Each call adds a new
        // fragment into containerId on top of any already there; removeErrorFragment takes one
        // away.
        ExceptionFragment fragment = ExceptionFragment.newInstance(ExceptionFragment.TYPE_NETWORK, msg);
        getSupportFragmentManager().beginTransaction().add(containerId, fragment)
                .commit();
        fragment.setListener(listener);
    }

    public void removeErrorFragment(ExceptionFragment fragment) {
        getSupportFragmentManager().beginTransaction().remove(fragment)
                .commit();
        ExceptionFragment.clearInstance();
    }

    /**
     * 加载图片
     * */
    public void loadImage(ImageView imageView, String url) {
        // The request follows this activity's lifecycle. The target is tied to the view, so a new
        // load into it cancels the earlier one; it shows the placeholder while loading and the
        // error image on failure, and on arrival sets FIT_XY and a white background as well.
        RequestOptions options = new RequestOptions()
                .error(R.mipmap.img_place_holder)
                .placeholder(R.mipmap.img_place_holder);

        Glide.with(BaseActivity.this)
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
    protected void onDestroy() {
        // super.onDestroy runs first. Then the binding is released, pending handler work is
        // dropped and the handler nulled, and the activity leaves ActivityStack, whose count
        // onBackPressed checks.
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (handler != null) {
            // 释放handler对应的所有的回调和消息
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        ActivityStack.getInstance().removeActivity(this);
    }

    @Override
    public void onLeftClick(View v) {
        // Only the title bar's left view closes the screen; other views passed here are ignored,
        // and right and title clicks do nothing unless overridden.
        if (v.getId() == R.id.id_bar_left_view) {
            exitWithAnim();
        }
    }

    @Override
    public void onRightClick(View v) {
    }

    @Override
    public void onTitleClick(View v) {
    }

    /**
     * 注册网络状态回调（android版本 >= N）
     **/
    protected void registerNetworkCallback() {
        // Below API N this returns without registering and leaves both fields null. onDestroy does
        // not unregister, so a subclass that calls this must itself call
        // unregisterNetworkCallback.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return;
        }
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                Intent intent = new Intent();
                // Setting the package keeps both broadcasts inside this app; receivers listen for
                // NET_AVAILABLE_ACTION and NET_UNAVAILABLE_ACTION.
                intent.setPackage(AppUtils.getAppPackage(BaseActivity.this));
                intent.setAction(NET_AVAILABLE_ACTION);
                sendBroadcast(intent);
            }

            @Override
            public void onLost(Network network) {
                super.onLost(network);
                Intent intent = new Intent();
                intent.setPackage(AppUtils.getAppPackage(BaseActivity.this));
                intent.setAction(NET_UNAVAILABLE_ACTION);
                sendBroadcast(intent);
            }
        };
        NetworkRequest request = new NetworkRequest.Builder().build();
        connectivityManager.requestNetwork(request, networkCallback);

    }

    /**
     * 取消网络状态回调
     * */
    protected void unregisterNetworkCallback() {
        // Clearing the fields makes a second call a no-op and lets registerNetworkCallback run
        // again.
        if (connectivityManager != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
            connectivityManager = null;
        }
    }

    /**
     * 分享Web页面数据
     * */
    protected void showShareDialog(final Context context, String title, String desc, String url, final UMShareListener shareListener) {
        // The popup fills the screen over the Activity's decor view, so context must be an
        // Activity or the cast below throws ClassCastException. Each of the four share rows
        // dismisses the popup and then shares the page to its own SHARE_MEDIA target with
        // shareListener; cancel only dismisses.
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
                ShareHelper.shareWebPage(context, title, desc, url, SHARE_MEDIA.WEIXIN, shareListener);
            }
        });

        cycleLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                ShareHelper.shareWebPage(context, title, desc, url, SHARE_MEDIA.WEIXIN_CIRCLE, shareListener);
            }
        });

        weiboLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                ShareHelper.shareWebPage(context, title, desc, url, SHARE_MEDIA.SINA, shareListener);
            }
        });

        linkLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                ShareHelper.shareWebPage(context, title, desc, url, SHARE_MEDIA.QQ, shareListener);
            }
        });

        cancleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }
}
