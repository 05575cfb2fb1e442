/*
 * Runs the app's main screen: a pager of tab fragments under a bottom bar of icon, label and area
 * views that switch pages. initView and initListener set up the pager and its adapter and ask for
 * storage and phone-state permissions. showNetworkError then fills the shared fragments list with
 * four tabs; with no network it adds an exception page instead, and that page's retry handler
 * refills the list once a network is present. showNetworkError uses pagerAdapter, so initListener
 * must have run first. A static ActivityStateListener gets pause and restart callbacks, and
 * releaseWithList clears it, and unregisters a receiver, when a given view leaves the window.
 */
package com.pribenia.stock.mvp.view.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pribenia.stock.R;
import com.pribenia.stock.base.BaseMVPActivity;
import com.pribenia.stock.base.BasePresenter;
import com.pribenia.stock.mvp.contract.PlaceholderContract;
import com.pribenia.stock.mvp.presenter.CoursePresenter;
import com.pribenia.stock.mvp.view.fragment.AskStockFragment;
import com.pribenia.stock.mvp.view.fragment.ExceptionFragment;
import com.pribenia.stock.mvp.view.fragment.HomeFragment2;
import com.pribenia.stock.mvp.view.fragment.HomeFragment3;
import com.pribenia.stock.mvp.view.fragment.RealTimeFragment;
import com.pribenia.stock.mvp.view.fragment.ServiceFragment;
import com.pribenia.stock.util.NetworkUtils;
import com.pribenia.stock.util.StatusBarUtils;
import com.pribenia.stock.widget.NoScrollViewPager;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseMVPActivity implements PlaceholderContract.View
{
    @BindView(R.id.container)
    ConstraintLayout containers;
    /**
     * Pager whose page index is set by onClick: 0, 1, 2 and 3 are the entries of fragments in the
     * order they are added.
     */
    @BindView(R.id.nsvp_container)
    NoScrollViewPager container;
    @BindView(R.id.iv_check)
    ImageView iCheck;
    @BindView(R.id.iv_index)
    ImageView iIndex;
    @BindView(R.id.tv_index)
    TextView tIndex;
    @BindView(R.id.iv_7x24)
    ImageView i7x24;
    @BindView(R.id.tv_7x24)
    TextView t7x24;
    @BindView(R.id.iv_service)
    ImageView iService;
    @BindView(R.id.tv_service)
    TextView tService;
    @BindView(R.id.iv_ask_stock)
    ImageView iAskStock;
    @BindView(R.id.tv_ask_stock)
    TextView tAskStock;
    private MyPagerAdapter pagerAdapter;
    /**
     * Shared by MyPagerAdapter and both fill paths. Its order fixes the page indices used in
     * onClick: home, real-time, ask-stock, service.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Static, so one listener is shared by every instance and can be set through setStateListener
     * without an activity reference; a new call replaces the old listener.
     */
    private static ActivityStateListener stateListener;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_main;
    }

    @Override
    protected BasePresenter createPresenter()
    {
        return newPresenter();
    }

    /**
     * createPresenter delegates here, so a subclass can override this to supply a different
     * CoursePresenter.
     */
    protected CoursePresenter newPresenter()
    {
        return new CoursePresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState)
    {
        // Page changes come from the setCurrentItem calls in onClick.
        container.setNoScroll(true);
        // Glide loads the check image into iCheck asynchronously.
        Glide.with(this).load(R.mipmap.img_check).into(iCheck);
    }

    @Override
    protected void initListener(Bundle savedInstanceState)
    {
        super.initListener(savedInstanceState);
        setStatusBarModeDelayed(this, true);
        // The adapter must exist before showNetworkError calls notifyDataSetChanged on it.
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        container.setAdapter(pagerAdapter);

        RxPermissions rxPermission = new RxPermissions(this);
        // RxPermissions emits a single Boolean for the whole request, true only when all three
        // permissions are granted.
        rxPermission.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Observer<Boolean>()
                {
                    @Override
                    public void onSubscribe(Disposable d)
                    {

                    }

                    @Override
                    public void onNext(Boolean aBoolean)
                    {
                        // 授权结果暂未处理
                        if (aBoolean)
                        {
                            // granted
                        }
                        else
                        {
                            // denied
                        }
                    }

                    @Override
                    public void onError(Throwable e)
                    {

                    }

                    @Override
                    public void onComplete()
                    {

                    }
                });
    }

    @Override
    protected void showNetworkError(Bundle savedInstanceState)
    {
        // 无网络时显示异常页面
        if (NetworkUtils.getNetworkType(this) == NetworkUtils.TYPE_NONE)
        {
            showExceptionPage();
            return;
        }
        StatusBarUtils.setColor(this, getResources().getColor(R.color.colorWhite));
        // Clearing first keeps a repeated call from stacking a second set of tabs.
        fragments.clear();
        fragments.add(new HomeFragment3());
        fragments.add(new RealTimeFragment());
        fragments.add(new AskStockFragment());
        fragments.add(new ServiceFragment());
        // Because the adapter returns POSITION_NONE, every page is rebuilt from the new list.
        pagerAdapter.notifyDataSetChanged();
        // Setting the limit to the page count, here 4, keeps every tab alive, so switching tabs
        // does not recreate them.
        container.setOffscreenPageLimit(fragments.size());
    }

    /**
     * Runs the delayed retry-listener setup; onDestroy clears it.
     */
    private Handler handler = new Handler();

    // 显示异常页面
    private void showExceptionPage()
    {
        ExceptionFragment exceptionFragment = new ExceptionFragment();
        // Appended to the list, so if the list was empty it becomes page 0, the only page.
        fragments.add(exceptionFragment);
        pagerAdapter.notifyDataSetChanged();
        // 延迟设置重试监听
        handler.postDelayed(new Runnable()
        {
            public void run()
            {
                exceptionFragment.setListener(new ExceptionFragment.OnRetryListener()
                {
                    @Override
                    public void onRetry(ExceptionFragment f, View view)
                    {
                        // 仍无网络则不处理
                        if (NetworkUtils.getNetworkType(MainActivity.this) == NetworkUtils.TYPE_NONE)
                        {
                            return;
                        }
                        // Replaces the exception page with the four tabs. This path puts
                        // HomeFragment2 first, while showNetworkError uses HomeFragment3.
                        fragments.clear();
                        fragments.add(new HomeFragment2());
                        fragments.add(new RealTimeFragment());
                        fragments.add(new AskStockFragment());
                        fragments.add(new ServiceFragment());
                        pagerAdapter.notifyDataSetChanged();
                        container.setOffscreenPageLimit(fragments.size());
                    }
                });
            }
        }, 2000);
    }

    @OnClick({R.id.iv_index, R.id.tv_index, R.id.v_index, R.id.iv_7x24, R.id.tv_7x24, R.id.v_7x24,
            R.id.iv_service, R.id.tv_service, R.id.v_service,
            R.id.iv_check,
            R.id.iv_ask_stock, R.id.tv_ask_stock, R.id.v_ask_stock})
    public void onClick(View view)
    {
        // Each tab has three click targets (the iv_ icon, the tv_ label and the v_ view), and all
        // three fall into the same case.
        switch (view.getId())
        {
            case R.id.v_index:
            case R.id.iv_index:
            case R.id.tv_index:
                // The chosen tab gets text colour 0xFFEC4847 and its _selected image. Every other
                // tab is reset to 0xFF858585 and its plain image, so exactly one tab looks
                // selected.
                container.setCurrentItem(0);
                tIndex.setTextColor(0xFFEC4847);
                iIndex.setImageResource(R.mipmap.img_index_selected);
                t7x24.setTextColor(0xFF858585);
                i7x24.setImageResource(R.mipmap.img_7x24);
                tService.setTextColor(0xFF858585);
                iService.setImageResource(R.mipmap.img_service);
                tAskStock.setTextColor(0xFF858585);
                iAskStock.setImageResource(R.mipmap.img_ask_stock);

                break;

            case R.id.v_7x24:
            case R.id.iv_7x24:
            case R.id.tv_7x24:
                // Every target except the home tab sends action_change_page before the page
                // changes.
                sendAction("action_change_page");
                container.setCurrentItem(1);
                tIndex.setTextColor(0xFF858585);
                iIndex.setImageResource(R.mipmap.img_index);
                t7x24.setTextColor(0xFFEC4847);
                i7x24.setImageResource(R.mipmap.img_7x24_selected);
                tService.setTextColor(0xFF858585);
                iService.setImageResource(R.mipmap.img_service);
                tAskStock.setTextColor(0xFF858585);
                iAskStock.setImageResource(R.mipmap.img_ask_stock);
                break;

            case R.id.v_service:
            case R.id.iv_service:
            case R.id.tv_service:
                sendAction("action_change_page");
                // Index 3 is the service page, the fourth fragment added, while ask-stock below is
                // index 2.
                container.setCurrentItem(3);
                tIndex.setTextColor(0xFF858585);
                iIndex.setImageResource(R.mipmap.img_index);
                t7x24.setTextColor(0xFF858585);
                i7x24.setImageResource(R.mipmap.img_7x24);
                tService.setTextColor(0xFFEC4847);
                iService.setImageResource(R.mipmap.img_service_selected);
                tAskStock.setTextColor(0xFF858585);
                iAskStock.setImageResource(R.mipmap.img_ask_stock);
                break;

            case R.id.v_ask_stock:
            case R.id.iv_ask_stock:
            case R.id.tv_ask_stock:
                sendAction("action_change_page");
                container.setCurrentItem(2);
                tIndex.setTextColor(0xFF858585);
                iIndex.setImageResource(R.mipmap.img_index);
                t7x24.setTextColor(0xFF858585);
                i7x24.setImageResource(R.mipmap.img_7x24);
                tService.setTextColor(0xFF858585);
                iService.setImageResource(R.mipmap.img_service);
                tAskStock.setTextColor(0xFFEC4847);
                iAskStock.setImageResource(R.mipmap.img_ask_stock_selected);
                break;
            case R.id.iv_check:
                sendAction("action_change_page");
                // The check icon opens CheckStockActivity instead of switching pages, so the tab
                // highlight is left as it was.
                navigateTo(CheckStockActivity.class);
                break;
        }
    }

    /**
     * An inner class, so it reads the activity's fragments list directly; count and items always
     * reflect the list's current contents.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter
    {

        /**
         * Constructor.
         *
         * @param fm Fragment manager.
         */
        public MyPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public Fragment getItem(int position)
        {
            // Returns the stored instance rather than creating one, so the list must hold a
            // fragment for every index below getCount.
            return fragments.get(position);
        }

        @Override
        public int getCount()
        {
            return (fragments == null) ? 0 : fragments.size();
        }

        /**
         * 每次刷新都重建页面
         */
        @Override
        public int getItemPosition(Object object)
        {
            // Forces each existing page to be removed and fetched again through getItem on every
            // notifyDataSetChanged. This is needed because the fill paths replace list entries
            // with new instances.
            return POSITION_NONE;
        }
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        // A listener is optional; with none set, the lifecycle events go nowhere.
        if (stateListener != null)
        {
            stateListener.onRestarted();
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        if (stateListener != null)
        {
            stateListener.onPaused();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Drops any pending retry-listener runnable so it cannot run after destruction. Nulling
        // the handler makes a repeat of this block a no-op.
        if (handler!=null)
        {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }


    /** Activity 状态回调 */
    public interface ActivityStateListener
    {
        // 页面暂停
        void onPaused();
        // 页面重新启动
        void onRestarted();
    }


    /**
     * Passing null clears the listener.
     */
    public static void setStateListener(ActivityStateListener stateListener)
    {
        MainActivity.stateListener = stateListener;
    }

    /**
     * Once the list leaves the window (its page's view destroyed), unregisters the adapter's
     * receiver and clears the state listener if the adapter is still the one set.
     */
    public static void releaseWithList(View list, final Context context, final BroadcastReceiver receiver,
                                       final ActivityStateListener listener)
    {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so the receiver must be registered before the view detaches.
        list.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener()
        {
            @Override
            public void onViewAttachedToWindow(View v)
            {
            }

            @Override
            public void onViewDetachedFromWindow(View v)
            {
                // The listener removes itself first, so the cleanup runs on the first detach only.
                v.removeOnAttachStateChangeListener(this);
                context.unregisterReceiver(receiver);
                // Clears the static field only when it still holds this caller's listener, so a
                // listener set later by another page is kept.
                if (stateListener == listener)
                {
                    stateListener = null;
                }
            }
        });
    }
}
