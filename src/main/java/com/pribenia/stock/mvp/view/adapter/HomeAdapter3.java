/*
 * Fills a home-page RecyclerView with four kinds of row: inline video, news item, a header with a
 * banner and a paged menu, and a tab strip. It plays at most one inline video at a time, through
 * one shared player. Tapping a row's play cover builds the player over that row's SurfaceView and
 * stores the row's views in fields. Later clicks, player callbacks, the seek bar and
 * playbackHandler's show, hide and progress messages all act on those stored views. A scroll
 * listener stops playback when the playing row leaves the screen. A broadcast receiver either
 * restores the position and play state sent back from the full-screen page, or stops playback when
 * another page or tab opens. stopPlayback releases the player and its surface callback every time,
 * so the next play builds them again.
 */
package com.pribenia.stock.mvp.view.adapter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alivc.player.AliVcMediaPlayer;
import com.alivc.player.MediaPlayer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribenia.stock.R;
import com.pribenia.stock.app.MyLinearLayoutManager;
import com.pribenia.stock.mvp.model.bean.BannerBean;
import com.pribenia.stock.mvp.model.bean.HomeBean3;
import com.pribenia.stock.mvp.model.bean.IndexVideoBean;
import com.pribenia.stock.mvp.model.bean.InfoDetailNormalBean;
import com.pribenia.stock.mvp.model.bean.MenuBean;
import com.pribenia.stock.mvp.model.bean.TabBean;
import com.pribenia.stock.mvp.view.activity.CoreReportActivity;
import com.pribenia.stock.mvp.view.activity.DeepDTListActivity;
import com.pribenia.stock.mvp.view.activity.FullScreenActivity;
import com.pribenia.stock.mvp.view.activity.H5Activity;
import com.pribenia.stock.mvp.view.activity.InfoListActivity;
import com.pribenia.stock.mvp.view.activity.MainActivity;
import com.pribenia.stock.mvp.view.activity.SelectedClassActivity;
import com.pribenia.stock.mvp.view.activity.TeacherViewActivity;
import com.pribenia.stock.mvp.view.activity.TopicHideActivity;
import com.pribenia.stock.util.BitmapUtil;
import com.pribenia.stock.util.DisplayUtil;
import com.pribenia.stock.util.Logger;
import com.tmall.ultraviewpager.UltraViewPager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Home多类型
 */
public class HomeAdapter3 extends BaseMultiItemQuickAdapter<HomeBean3, BaseViewHolder> implements
        SurfaceHolder.Callback, SeekBar.OnSeekBarChangeListener, MediaPlayer.MediaPlayerCircleStartListener,
        MediaPlayer.MediaPlayerCompletedListener, MediaPlayer.MediaPlayerErrorListener,
        MediaPlayer.MediaPlayerFrameInfoListener, MediaPlayer.MediaPlayerInfoListener,
        MediaPlayer.MediaPlayerPcmDataListener, MediaPlayer.MediaPlayerPreparedListener,
        MediaPlayer.MediaPlayerSeekCompleteListener, MediaPlayer.MediaPlayerStoppedListener,
        MediaPlayer.MediaPlayerVideoSizeChangeListener,
        BaseQuickAdapter.OnItemChildClickListener, MainActivity.ActivityStateListener {
    /**
     * What-codes for playbackHandler messages. They only need to differ from each other.
     */
    private static final int MSG_PROGRESS = 0x88;
    private static final int MSG_SHOW_CONTROLS = 0x76;
    private static final int MSG_HIDE_CONTROLS = 0x145;
    /**
     * How long, in milliseconds, the controls stay visible after they are shown.
     */
    private static final int HIDE_DELAY_MS = 2000;
    /**
     * Action the receiver handles to restore the player. Its extras key_progress and key_status
     * use the same keys openFullScreen writes.
     */
    public static final String ACTION_HALF_SCREEN = "videoadapter_action_half_screen";
    private Context context;
    /**
     * Null until a play cover is tapped. It becomes null again after stopPlayback, onCompleted or
     * any other releasePlayer call.
     */
    private AliVcMediaPlayer player;//播放器
    /**
     * videoSurface and surfaceHolder are the surface the player was built on. coverSurface is set
     * by bindPlayerViews, and surfaceChanged hands its Surface to the player.
     */
    private SurfaceView videoSurface;//显示Surface
    private SurfaceHolder surfaceHolder;
    private SurfaceView coverSurface;//播放条目的SurfaceView
    /**
     * These view fields point into the playing row and are filled by bindPlayerViews. They keep
     * pointing at that row's views until another row starts playing.
     */
    private ImageView playCoverView;//封面
    private ImageView coverView;//封面图
    private ImageView loadingView;//load图
    private TextView currentTimeView;//当前播放时间
    private TextView durationView;//播放总时长
    private SeekBar progressBar;//进度条
    private RelativeLayout controlLayout;//控制器
    /**
     * Mirrors whether controlLayout is shown. A tap on the surface posts MSG_SHOW_CONTROLS only
     * while this is false.
     */
    private boolean controlsVisible;//是否显示控制器

    /**
     * Adapter position of the row that plays or last played. It is -1 before the first play.
     */
    private int playingPosition = -1;
    /**
     * Written by surfaceDestroyed, by a seek-bar touch and by the half-screen broadcast
     * (key_status). surfaceChanged and onSeekCompleted read it to decide whether to resume.
     */
    private boolean wasPlaying;//标记是否发生半屏，全屏时的状态
    /**
     * The list this adapter fills. scrollListener keeps the listener bindVideo attached, so the
     * next bind can remove it first.
     */
    private RecyclerView recyclerView;
    private RecyclerView.OnScrollListener scrollListener;
    private HalfReceiver receiver;

    /**
     * View-type ids. Each HomeBean3's item type must equal one of them so that
     * BaseMultiItemQuickAdapter picks the matching layout registered in the constructor.
     */
    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_INFO = 1;
    public static final int TYPE_HEADER = 2;
    public static final int TYPE_TAB = 3;

    /**
     * 初始化handler
     */
    private Handler playbackHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //显示控制器
                case MSG_SHOW_CONTROLS:
                    controlsVisible = true;
                    if (controlLayout != null)
                        controlLayout.setVisibility(View.VISIBLE);
                    // Showing the controls also schedules their hiding, so they disappear
                    // HIDE_DELAY_MS after each show.
                    playbackHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, HIDE_DELAY_MS);
                    break;
                //控制器消失
                case MSG_HIDE_CONTROLS:
                    controlsVisible = false;
                    if (controlLayout != null)
                        controlLayout.setVisibility(View.GONE);
                    break;
                case MSG_PROGRESS: {
                    // Returning without reposting ends the one-second progress loop.
                    if (player == null) {
                        return;
                    }
                    // Guards the division below against a zero duration.
                    if (player.getDuration() == 0) {
                        return;
                    }
                    // Percent played, 0 to 100, to match the seek bar. For example, 30000 of
                    // 120000 gives 30000*100/120000 = 25.
                    int progress = player.getCurrentPosition() * 100 / player.getDuration();
                    if (progressBar != null)
                        progressBar.setProgress(progress);
                    if (currentTimeView != null)
                        currentTimeView.setText(formatTime(player.getCurrentPosition()));
                    // Reposts itself every second. The loop ends when pausePlayback, stopPlayback,
                    // onCompleted, the start of buffering or a seek-bar touch removes
                    // MSG_PROGRESS.
                    playbackHandler.sendEmptyMessageDelayed(MSG_PROGRESS, 1000);
                    break;
                }
            }
        }
    };

    /**
     * The context is cast to Activity for page transitions in every click path, so it must be an
     * Activity.
     */
    public HomeAdapter3(Context context, RecyclerView recyclerView, List<HomeBean3> data) {
        super(data);
        this.context = context;
        this.recyclerView = recyclerView;
        addItemType(TYPE_VIDEO, R.layout.adapter_home_video);
        addItemType(TYPE_INFO, R.layout.adapter_info_detail_normal);
        addItemType(TYPE_HEADER, R.layout.adapter_home_header);
        addItemType(TYPE_TAB, R.layout.adapter_home_tab);
        receiver = new HalfReceiver();
        //注册半屏全屏后通知本地进度及播放状态
        IntentFilter filter = new IntentFilter(ACTION_HALF_SCREEN);
        // Both of these actions make the receiver stop the inline video and put back the cover of
        // the row that was playing.
        filter.addAction("action_change_page");
        filter.addAction("action_change_tab");
        context.registerReceiver(receiver, filter);
        // The adapter registers itself as MainActivity's state listener, so onPaused and
        // onRestarted follow the activity lifecycle. Both are released when the list leaves the
        // window, that is when the home page's view is destroyed.
        MainActivity.setStateListener(this);
        MainActivity.releaseWithList(recyclerView, context, receiver, this);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBean3 item) {
        convertItem(helper, item);
    }

    protected void convertItem(BaseViewHolder helper, HomeBean3 item) {
        // Runs on every bind, so the same listener is set again each time. It routes child clicks
        // on all row kinds to onItemChildClick.
        setOnItemChildClickListener(this);
        switch (helper.getItemViewType()) {
            case TYPE_VIDEO:
                bindVideo(helper, item.getVideos());
                break;
            case TYPE_INFO:
                bindInfo(helper, item);
                break;
            case TYPE_HEADER:
                bindBanner(helper, item);
                bindMenu(helper, item);
                bindClickListeners(helper, item);
                break;
            case TYPE_TAB:
                // rv is registered for child clicks, but onItemChildClick has no case for it. Tab
                // clicks go through bindTabs' own listener instead.
                helper.addOnClickListener(R.id.rv);
                RecyclerView recyclerView = helper.getView(R.id.rv);
                bindTabs(recyclerView, item.getTabs());
                break;
            default:
                break;
        }
    }

    private void bindClickListeners(BaseViewHolder helper, HomeBean3 item) {
        // The six ids here are the ones onItemChildClick sends to SelectedClassActivity or
        // CoreReportActivity.
        helper.addOnClickListener(R.id.tv_selected_class)
                .addOnClickListener(R.id.tv_selected_class_2)
                .addOnClickListener(R.id.iv_selected_class)
                .addOnClickListener(R.id.tv_core_report)
                .addOnClickListener(R.id.tv_core_report_2)
                .addOnClickListener(R.id.iv_core_report);
    }

    private void bindInfo(BaseViewHolder helper, HomeBean3 item) {
        // Covers come as paths relative to this base.
        String baseUrl = "https://app.example/";
        String iconUrl = baseUrl + item.getInfos().getCover();
        loadImage(helper, R.id.iv_cover, iconUrl);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // add_time is in seconds. Multiplying by the long literal 1000L gives milliseconds as a
        // long product, which Date expects.
        String time = sdf.format(new Date(item.getInfos().getAdd_time() * 1000L));
        // Prefixing "" turns the click count into text, so the CharSequence setText is used rather
        // than the overload that takes a resource id.
        helper.setText(R.id.tv_title, item.getInfos().getTitle())
                .setText(R.id.tv_content, item.getInfos().getInfo())
                .setText(R.id.tv_see, "" + item.getInfos().getClick())
                .setText(R.id.tv_time, time)
                .addOnClickListener(R.id.cl_info);
    }

    /**
     * banner图
     */
    private void bindBanner(BaseViewHolder helper, HomeBean3 item) {
        UltraViewPager viewPager = helper.getView(R.id.banner);
        final List<BannerBean> banners = item.getBanners();
        // Every bind of the header builds a new BannerAdapter over this row's banner list.
        BannerAdapter adapter = new BannerAdapter(context, banners);
        viewPager.setAdapter(adapter);
        //设置滚动方向
        viewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        // Each page takes 0.9 of the pager's width, so part of the next page shows at the edge.
        viewPager.setMultiScreen(0.9f);
        //设置页边距
        viewPager.setItemMargin(DisplayUtil.dp2px(context, 25), DisplayUtil.dp2px(context, 10f),
                DisplayUtil.dp2px(context, 25), 0);
        //初始化indicator,代码设置必须在setAdapter后
        viewPager.initIndicator();
        viewPager.getIndicator().setOrientation(UltraViewPager.Orientation.HORIZONTAL).
                setFocusIcon(BitmapUtil.resourceToBitmap(context, R.drawable.shape_banner_dot_focus)).
                setNormalIcon(BitmapUtil.resourceToBitmap(context, R.drawable.shape_banner_dot_normal)).
                setMargin(DisplayUtil.dp2px(context, 20), 0, 0, DisplayUtil.dp2px(context, 10f)).
                setGravity(Gravity.LEFT | Gravity.BOTTOM).build();
        adapter.notifyDataSetChanged();

        /**
         * 设置滚动间隔和无限循环
         */
        viewPager.setAutoScroll(2000);
        viewPager.setInfiniteLoop(true);
        adapter.setBannerListener(new BannerAdapter.BannerListener() {
            @Override
            public void onBannerClick(View view, final int position) {
                // Position indexes the same banners list the adapter was given. Entries with an
                // empty url ignore the tap.
                String url = banners.get(position).getUrl();
                if (!TextUtils.isEmpty(url)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("key_url", url);
                    bundle.putString("key_title", banners.get(position).getTitle());
                    bundle.putString("key_desc", banners.get(position).getInfo());
                    Intent intent = new Intent(context, H5Activity.class);
                    intent.putExtra("data", bundle);
                    context.startActivity(intent);
                    ((Activity)context).overridePendingTransition(R.anim.in_from_right,
                            R.anim.out_to_left);
                    // After opening the page, it tells the receiver to stop any inline video.
                    context.sendBroadcast(new Intent("action_change_page"));
                }
            }
        });
    }

    /**
     * 菜单适配
     *
     * @param helper
     * @param item
     */
    private void bindMenu(BaseViewHolder helper, HomeBean3 item) {
        // rvs is handed to MenuAdapter empty and filled by the loop. The notifyDataSetChanged at
        // the end makes the pager see the pages.
        List<View> rvs = new ArrayList<View>();
        ViewPager viewPager = helper.getView(R.id.vp_menu);
        MenuAdapter myAdapter = new MenuAdapter(context, rvs);
        viewPager.setAdapter(myAdapter);
        ArrayList<MenuBean> items = buildMenuItems();
        // Number of pages at eight items each, rounded up. 8 items give 1 page, and 9 give 8/8
        // rounded up, which is 2.
        int count = items.size() % 8 == 0 ? items.size() / 8 : items.size() / 8 + 1;
        for (int i = 0; i < count; i++) {//判断RecyclerView的个数
            View view = LayoutInflater.from(context).inflate(R.layout.layout_menu, null);
            RecyclerView rv = view.findViewById(R.id.rv);
            MenuItemAdapter adapter = new MenuItemAdapter(context, R.layout.adapter_menu_item, items);
            // Four columns per page.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
            rv.setLayoutManager(gridLayoutManager);
            rv.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The stop broadcast goes out before the page is opened. position is the index
                    // inside this page's MenuItemAdapter.
                    context.sendBroadcast(new Intent("action_change_page"));
                    handleMenuClick(position);
                }
            });
            rvs.add(rv);
        }
        myAdapter.notifyDataSetChanged();
    }

    /**
     * The target reads its argument as int "cid" inside the Bundle stored under the "data" extra.
     */
    private void openInfoList(int cid) {
        Bundle bundle = new Bundle();
        bundle.putInt("cid", cid);
        Intent intent = new Intent(context, InfoListActivity.class);
        intent.putExtra("data", bundle);
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(R.anim.in_from_right,
                R.anim.out_to_left);
    }

    /**
     * 处理菜单栏点击事件
     * @param position
     */
    private void handleMenuClick(int position) {
        // Shifts the zero-based index onto the order buildMenuItems uses. Index 2 becomes case 3
        // and opens the info list with cid 6. Indexes of 8 or more match no case and do nothing.
        switch (position + 1) {
            case 1: {//A股头条
                openInfoList(8);
                break;
            }
            case 2: {//题材潜伏
                Intent intent = new Intent(context, TopicHideActivity.class);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.in_from_right,
                        R.anim.out_to_left);
                break;
            }
            case 3: {//打新绝技
                openInfoList(6);
                break;
            }
            case 4: {//重组捉妖
                openInfoList(5);
                break;
            }
            case 5: {//近期复牌
                openInfoList(4);
                break;
            }
            case 6: {//深度龙虎榜
                Intent intent = new Intent(context, DeepDTListActivity.class);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.in_from_right,
                        R.anim.out_to_left);
                break;
            }
            case 7: {//业绩暴增
                openInfoList(2);
                break;
            }
            case 8: {//名师观点
                Intent intent = new Intent(context, TeacherViewActivity.class);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.in_from_right,
                        R.anim.out_to_left);
                break;
            }
        }
    }

    /**
     * 菜单数据
     *
     * @return
     */
    private ArrayList<MenuBean> buildMenuItems() {
        // The order of the eight entries must stay in step with the cases in handleMenuClick.
        ArrayList<MenuBean> items = new ArrayList<>();
        MenuBean item1 = new MenuBean();
        item1.setTitle("A股头条");
        item1.setResId(R.mipmap.img_top_line);
        items.add(item1);

        MenuBean item2 = new MenuBean();
        item2.setTitle("题材潜伏");
        item2.setResId(R.mipmap.img_topic_hide);
        items.add(item2);

        MenuBean item3 = new MenuBean();
        item3.setTitle("打新绝技");
        item3.setResId(R.mipmap.img_new_skill);
        items.add(item3);

        MenuBean item4 = new MenuBean();
        item4.setTitle("重组捉妖");
        item4.setResId(R.mipmap.img_recatch);
        items.add(item4);

        MenuBean item5 = new MenuBean();
        item5.setTitle("近期复牌");
        item5.setResId(R.mipmap.img_recent_resumption);
        items.add(item5);

        MenuBean item6 = new MenuBean();
        item6.setTitle("深度龙虎榜");
        item6.setResId(R.mipmap.img_deep_dt);
        items.add(item6);

        MenuBean item7 = new MenuBean();
        item7.setTitle("业绩暴增");
        item7.setResId(R.mipmap.img_sharp_increase);
        items.add(item7);

        MenuBean item8 = new MenuBean();
        item8.setTitle("名师观点");
        item8.setResId(R.mipmap.img_teacher_views);
        items.add(item8);
        return items;
    }

    /**
     * tab切换栏：强势股池、主题投资
     *
     * @param rv
     * @param tabs
     */
    private void bindTabs(final RecyclerView rv, List<TabBean> tabs) {
        // Each bind gives the inner list a new horizontal MyLinearLayoutManager and a new
        // TabAdapter.
        TabAdapter adapter = new TabAdapter(context, R.layout.adapter_tab, tabs);
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Hands the tapped tab's index and the inner list to the callback. Nothing happens while
        // no callback is set.
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (callback != null) {
                    callback.onTabSelected(rv, position);
                }
            }
        });
    }

    public void setPlaybackCallback(PlaybackCallback callback) {
        this.callback = callback;
    }

    /**
     * The scroll listener calls onPlaybackPause while row 0 is off screen and onPlaybackResume
     * while it is the first visible row. It does so on every scroll event, not only when this
     * changes.
     */
    public interface PlaybackCallback {
        void onPlaybackPause();

        void onPlaybackResume();

        void onTabSelected(RecyclerView rv, int position);
    }

    private PlaybackCallback callback;

    /**
     * 绑定基本数据
     *
     * @param helper
     * @param item
     */
    private void bindVideo(BaseViewHolder helper, IndexVideoBean item) {
        // A null video leaves the row's views as they were last bound and attaches no scroll
        // listener.
        if (item != null) {
            long addTime = item.getAdd_time() * 1000L;
            loadImage(helper, R.id.iv_cover, item.getCover());
            helper.setText(R.id.tv_name, item.getTitle())
                    .setText(R.id.tv_time, new SimpleDateFormat("yyyy-MM-dd HH:mm")
                            .format(new Date(addTime)))
                    .addOnClickListener(R.id.iv_play_cover)
                    .addOnClickListener(R.id.iv_play)
                    .addOnClickListener(R.id.iv_fullscreen)
                    .addOnClickListener(R.id.sv);
            // Every video row's seek bar reports to this adapter, so dragging any of them seeks
            // the shared player.
            SeekBar seekBar = helper.getView(R.id.pg_progress);
            seekBar.setOnSeekBarChangeListener(this);
            //监听列表滑动，播放条目滑出时停止播放
            // Each bind replaces the listener of the one before.
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView.addOnScrollListener(scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // The cast assumes the outer list uses a LinearLayoutManager or a subclass of
                    // it.
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstItemPosition = manager.findFirstVisibleItemPosition();
                    int lastItemPosition = manager.findLastVisibleItemPosition();
                    if (firstItemPosition >= 1) {
                        if (callback != null)
                            callback.onPlaybackPause();
                    } else {
                        if (callback != null)
                            callback.onPlaybackResume();
                    }
                    // While playingPosition is -1, this test holds for every scroll. stopPlayback
                    // then finds no player and only clears progress messages and surface fields.
                    if (playingPosition < firstItemPosition || playingPosition > lastItemPosition) {//播放的条目不可见
                        stopPlayback();
                        //播放器停止时，loadingView会显示一下加载按钮，这里先隐藏
                        if (loadingView != null)
                            loadingView.setVisibility(View.INVISIBLE);
                        //如果有条目正在播放，而且已经滑出范围，则应该显示封面
                        if (playingPosition >= 1) {
                            HomeBean3 movie = getData().get(playingPosition);
                            if (movie != null) {
                                IndexVideoBean video = movie.getVideos();
                                if (video != null) {
                                    String imgPath = video.getCover();
                                    if (!TextUtils.isEmpty(imgPath)) {
                                        if (playCoverView != null && coverView != null) {
                                            Glide.with(context).load(imgPath).into(coverView);
                                            playCoverView.setVisibility(View.VISIBLE);
                                            coverView.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 绑定播放器的View
     *
     * @param position
     */
    private void bindPlayerViews(int position) {
        // Stores the playing row's views for the handler, the callbacks and surfaceChanged.
        // Callers run it after the player is started on that row.
        coverSurface = (SurfaceView) getViewByPosition(position, R.id.sv);
        playCoverView = (ImageView) getViewByPosition(position, R.id.iv_play_cover);
        coverView = (ImageView) getViewByPosition(position, R.id.iv_cover);
        loadingView = (ImageView) getViewByPosition(position, R.id.iv_loading);
        // Loads the loading image into the row as soon as the row becomes the playing one.
        Glide.with(context).load(R.mipmap.img_loading).into(loadingView);
        currentTimeView = (TextView) getViewByPosition(position, R.id.tv_current);
        durationView = (TextView) getViewByPosition(position, R.id.tv_during);
        progressBar = (SeekBar) getViewByPosition(position, R.id.pg_progress);
        controlLayout = (RelativeLayout) getViewByPosition(position, R.id.rl_control);
    }

    /**
     * 加载图片
     */
    private void loadImage(BaseViewHolder helper, int viewId, String url) {
        final ImageView imageView = helper.getView(viewId);
        // The same image serves as both the placeholder and the error image.
        RequestOptions options = new RequestOptions().error(R.mipmap.img_place_holder)
                .placeholder(R.mipmap.img_place_holder);
        // A cleared request puts the placeholder back, so the ImageView keeps no drawable the
        // loader has released. The failure callback is empty, so then it keeps what it showed.
        Glide.with(context).load(url).apply(options).into(new CustomViewTarget<ImageView, Drawable>(imageView) {

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
            }

            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
                imageView.setImageDrawable(placeholder);
            }

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                setDrawable(resource, transition);
            }

            public void setDrawable(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // FIT_XY stretches the image to the view's bounds, ignoring its aspect ratio. The
                // white background shows behind transparent parts.
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageDrawable(resource);
                imageView.setBackgroundColor(Color.WHITE);
            }
        });
    }

    @Override
    public void onItemChildClick(final BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_play://播放与暂停按钮
                if (player != null) {
                    // Looked up through the adapter passed in, so the icon swaps on the tapped
                    // row.
                    ImageView playButton = (ImageView) adapter.getViewByPosition(position, R.id.iv_play);
                    if (player.isPlaying()) {//如果正在播放
                        pausePlayback();
                        if (playButton != null)
                            Glide.with(context).load(R.mipmap.img_play_icon).into(playButton);
                    } else {
                        resumePlayback();
                        if (playButton != null)
                            Glide.with(context).load(R.mipmap.img_pause).into(playButton);
                    }
                }
                break;
            case R.id.iv_play_cover://播放按钮
                //初始化播放器
                if (player == null) {
                    // With no player, the tapped row starts playing. attachSurface must come
                    // before initPlayer, because initPlayer returns early while videoSurface is
                    // null.
                    HomeBean3 bean = getData().get(position);
                    String url = bean.getVideos().getContent();
                    SurfaceView sv = (SurfaceView) adapter.getViewByPosition(position, R.id.sv);
                    ImageView playCover = (ImageView) adapter.getViewByPosition(position,
                            R.id.iv_play_cover);
                    ImageView iLoading = (ImageView) getViewByPosition(position, R.id.iv_loading);
                    attachSurface(sv);
                    initPlayer();
                    playUrl(url);
                    // Hides the play cover and shows the loading image until onFrameInfoListener
                    // hides it.
                    playCover.setVisibility(View.INVISIBLE);
                    Glide.with(context)
                            .asGif()
                            .load(R.mipmap.img_loading)
                            .into(iLoading);
                    iLoading.setVisibility(View.VISIBLE);
                    bindPlayerViews(position);
                } else if (TextUtils.isEmpty(getData().get(position).getVideos().getContent())) {
                    // switchVideo would keep the current video playing, so its row stays the
                    // playing one.
                    break;
                } else {
                    // Tapping the play cover of the row already playing keeps the current
                    // playback. Only another row's tap switches.
                    if (playingPosition != position) {
                        switchVideo(position);
                    }
                }
                playingPosition = position;
                break;
            case R.id.sv://展示播放器的SurfaceView
                // Taps while the controls are visible do nothing. The hide message already queued
                // removes them.
                if (!controlsVisible) {//如果控制器没有显示
                    playbackHandler.sendEmptyMessage(MSG_SHOW_CONTROLS);
                }
                break;
            case R.id.iv_fullscreen://全屏按钮
                openFullScreen(position);
                break;
            case R.id.cl_info: {//热点资讯
                InfoDetailNormalBean bean = getData().get(position)
                        .getInfos();
                String url = bean.getUrl();
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(context, H5Activity.class);
                    Bundle bundle = new Bundle();

                    bundle.putString("key_url", url);
                    bundle.putString("key_title", bean.getTitle());
                    bundle.putString("key_desc", bean.getInfo());
                    intent.putExtra("data", bundle);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.in_from_right,
                            R.anim.out_to_left);
                }
                break;
            }
            case R.id.tv_selected_class://精选选老师讲课
            case R.id.tv_selected_class_2:
            case R.id.iv_selected_class: {
                Intent intent = new Intent(context, SelectedClassActivity.class);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.in_from_right,
                        R.anim.out_to_left);
                break;
            }
            case R.id.tv_core_report://核心研报
            case R.id.tv_core_report_2:
            case R.id.iv_core_report: {
                Intent intent = new Intent(context, CoreReportActivity.class);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.in_from_right,
                        R.anim.out_to_left);
                break;
            }

        }
    }

    /**
     * 打开全屏
     *
     * @param position
     */
    private void openFullScreen(int position) {
        // Reads the row's video bean, so this should only be bound on video rows.
        HomeBean3 bean = getData().get(position);
        IndexVideoBean videos = bean.getVideos();
        Intent intent = new Intent(context, FullScreenActivity.class);
        Bundle bundle = new Bundle();

        bundle.putInt("key_position", position);
        bundle.putString("key_cover", videos.getCover());
        bundle.putString("key_title", videos.getTitle());
        //获取播放器进度及播放状态
        bundle.putInt("key_progress", player == null ? 0 : player.getCurrentPosition());
        bundle.putInt("key_duration", player == null ? 0 : player.getDuration());
        bundle.putString("key_url", videos.getContent());
        bundle.putBoolean("key_status", player == null ? false : player.isPlaying());
        intent.putExtra("data", bundle);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.in_from_right,
                R.anim.out_to_left);
        // Pauses the inline player after the full-screen page is started.
        pausePlayback();
    }

    /**
     * 初始化播放器SurfaceView
     *
     * @param sv
     */
    private void attachSurface(SurfaceView sv) {
        videoSurface = sv;
        surfaceHolder = videoSurface.getHolder();
        // Fixes the buffer at screen width by 225 dp, whatever size the view is laid out at.
        surfaceHolder.setFixedSize(DisplayUtil.getScreenWidth(context), DisplayUtil.dp2px(context, 225));
        // Registers this adapter for surface events. releaseSurface removes it again.
        surfaceHolder.addCallback(this);
    }

    private void initPlayer() {
        // Does nothing while a player exists or no surface is attached. In both cases no new
        // player is built.
        if (player != null) {
            return;
        }
        if (videoSurface == null) {
            return;
        }
        player = new AliVcMediaPlayer(context, videoSurface);
        //设置解码器
        player.setDefaultDecoder(0);
        //设置播放缓存的最大时长
        player.setMaxBufferDuration(20 * 1000);
        player.setVideoScalingMode(MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT);
        // Every callback the adapter implements is wired here and cleared again in releasePlayer.
        player.setPreparedListener(this);
        player.setStoppedListener(this);
        player.setFrameInfoListener(this);
        player.setCompletedListener(this);
        player.setInfoListener(this);
        player.setSeekCompleteListener(this);
        player.setVideoSizeChangeListener(this);
        player.setErrorListener(this);
        player.setPcmDataListener(this);
        player.setCircleStartListener(this);
    }

    /**
     * 正在播放某个条目时，点击另一个条目时，应该关闭原来的播放器，打开新条目的播放器
     *
     * @param position
     */
    private void switchVideo(final int position) {
        String url = getData().get(position).getVideos().getContent();

        // An empty URL on the new row leaves the current video playing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Stopping releases the player and the old surface. The views stored for the previous row
        // stay in place, so its loading image can be hidden next.
        stopPlayback();
        loadingView.setVisibility(View.INVISIBLE);
        HomeBean3 movie = getData().get(playingPosition);//前一个播放条目
        String lastImgUrl = movie.getVideos().getCover();

        SurfaceView sv = (SurfaceView) getViewByPosition(position, R.id.sv);
        ImageView playCover = (ImageView) getViewByPosition(position, R.id.iv_play_cover);
        ImageView iCover = (ImageView) getViewByPosition(position, R.id.iv_cover);

        // The previous row gets its cover image and play cover back before the new row's surface
        // and player are set up.
        if (playingPosition >= 0) {//在下面完成播放界面的切换
            ImageView lastPlayCover = (ImageView) getViewByPosition(playingPosition, R.id.iv_play_cover);
            ImageView lastCover = (ImageView) getViewByPosition(playingPosition, R.id.iv_cover);

            if (!TextUtils.isEmpty(lastImgUrl)) {
                Glide.with(context)
                        .load(lastImgUrl)
                        .into(lastCover);
            }
            lastPlayCover.setVisibility(View.VISIBLE);
            lastCover.setVisibility(View.VISIBLE);
        }
        // Same order as a first play: attach the surface, build the player, hide the covers,
        // prepare, then store the new row's views.
        attachSurface(sv);
        initPlayer();
        playCover.setVisibility(View.INVISIBLE);
        iCover.setVisibility(View.INVISIBLE);
        playUrl(url);
        bindPlayerViews(position);
    }

    /**
     * 获取当前时间点的时间，就是 “00：10” 这种格式
     * 将long值转换成 $mm:$ss
     *
     * @return
     */
    public String formatTime(long cur) {
        // Input is in milliseconds. Negative values give "00:00".
        if (cur < 0) {
            return "00:00";
        }
        // Minutes are not wrapped into hours. 65000 gives 65 s, which is "01:05". 754000 gives
        // "12:34". 3600000 gives "60:00".
        int total = (int) (cur / 1000);
        int minute = total / 60;
        int second = total % 60;
        if (second < 10) {//秒小于10
            if (minute < 10) {//分钟小于10
                return "0" + minute + ":0" + second;
            }
            return minute + ":0" + second;
        }
        if (minute < 10) {//分钟小于10
            return "0" + minute + ":" + second;
        }
        return minute + ":" + second;
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (player != null) {
            // Hands the stored playing row's surface to the existing player. It resumes only if
            // surfaceDestroyed, a seek-bar touch or the receiver left wasPlaying true.
            player.setVideoSurface(coverSurface.getHolder().getSurface());
            if (wasPlaying) {
                resumePlayback();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    /**
     * surfaceView被销毁的时候，需要暂停播放器
     *
     * @param holder
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Saves the play state before pausing, so surfaceChanged can resume when the surface
        // returns.
        wasPlaying = player.isPlaying();
        pausePlayback();
    }

    @Override
    public void onPaused() {
        // Called through MainActivity's state listener. It pauses, but keeps the player and its
        // position.
        pausePlayback();
    }

    @Override
    public void onRestarted() {
        resumePlayback();
    }

    /**
     * 准备并播放
     *
     * @param url
     */
    private void playUrl(String url) {
        // Prepares a URL only on a player that is not playing. initPlayer runs just before it, so
        // each call here gets a fresh player.
        if (player != null && !player.isPlaying()) {
            player.prepareAndPlay(url);
        }
    }

    /**
     * 暂停播放器
     */
    private void pausePlayback() {
        // Pausing also stops the progress loop. Resuming restarts it by sending MSG_PROGRESS at
        // once.
        if (player != null && player.isPlaying()) {
            player.pause();
            playbackHandler.removeMessages(MSG_PROGRESS);
        }
    }

    /**
     * 继续播放器
     */
    private void resumePlayback() {
        if (player != null && !player.isPlaying()) {
            player.resume();
            playbackHandler.sendEmptyMessage(MSG_PROGRESS);
        }
    }

    /**
     * 停止播放器
     */
    private void stopPlayback() {
        if (player != null) {
            player.stop();
        }
        // Clears progress messages even when there is no player. releasePlayer runs in every case
        // and resets the surface fields.
        playbackHandler.removeMessages(MSG_PROGRESS);
        releasePlayer();
    }

    @Override
    public void onFrameInfoListener() {
        // Schedules the controls to hide, starts the progress loop, shows the total time, and
        // uncovers the video.
        playbackHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, HIDE_DELAY_MS);
        playbackHandler.sendEmptyMessage(MSG_PROGRESS);
        if (player != null) {
            durationView.setText(formatTime(player.getDuration()));
            loadingView.setVisibility(View.GONE);
            coverView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onCircleStart() {

    }

    @Override
    public void onCompleted() {
        if (player != null) {
            // Completion stops and releases the player and resets the row to its not-started
            // look, so a tap on the play cover plays the video anew.
            player.stop();
            playbackHandler.removeMessages(MSG_PROGRESS);
            releasePlayer();
            coverView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.INVISIBLE);
            playCoverView.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
            currentTimeView.setText("00:00");
            durationView.setText("00:00");
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // Only logs. The player's state is not changed. Codes not listed here produce no output.
        switch (errorCode) {
            case 4003:
                Logger.logError("----onError=无效的输入，请检查输入地址或者网络链接");
                break;
            case 4004:
                Logger.logError("----onError=没有设置视频源或视频地址不存在");
                break;
            case 4005:
                Logger.logError("----onError=读取视频源失败");
                break;
            case 4008:
                Logger.logError("----onError=视频加载超时，请检查网络状况");
                break;
            case 4018:
                Logger.logError("----onError=媒体源不支持或者无效");
                break;
            case 4019:
                Logger.logError("----onError=视频编码格式不支持");
                break;
        }
    }

    @Override
    public void onInfo(int type, int extra) {
        switch (type) {
            case MediaPlayer.MEDIA_INFO_UNKNOW:
                Logger.logError("----onInfo=未知信息");
                break;
            // While buffering, the loading image shows and the progress loop stops. Buffering end
            // restarts the loop and hides the image.
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                Logger.logError("----onInfo=当开始缓冲时，收到该信息");
                loadingView.setVisibility(View.VISIBLE);
                playbackHandler.removeMessages(MSG_PROGRESS);
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                Logger.logError("----onInfo=缓冲结束时收到该信息");
                playbackHandler.sendEmptyMessage(MSG_PROGRESS);
                loadingView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onPcmData(byte[] bytes, int size) {

    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user seek. Percent becomes position: 25 of a 120000 duration seeks to
        // 25*120000/100 = 30000.
        if (fromUser && player != null) {
            player.seekToAccurate(progress * player.getDuration() / 100);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The player is paused and progress updates stop while the thumb is dragged.
        // onSeekCompleted resumes both if it was playing.
        if (player != null) {
            // Saves the state before pausing, so onSeekCompleted knows whether to resume.
            wasPlaying = player.isPlaying();
            if (player.isPlaying()) {
                player.pause();
            }
            playbackHandler.removeMessages(MSG_PROGRESS);
        }
    }

    @Override
    public void onSeekCompleted() {
        // Hides the loading image the receiver showed before its seek.
        loadingView.setVisibility(View.GONE);
        if (player != null && wasPlaying) {
            // Resumes only when it played before the seek, or when the half-screen broadcast
            // handed back a playing state, and shows the pause icon on the play button.
            player.resume();
            playbackHandler.sendEmptyMessage(MSG_PROGRESS);
            Glide.with(context).load(R.mipmap.img_pause).into((ImageView) controlLayout.findViewById(R.id.iv_play));
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopped() {

    }

    @Override
    public void onVideoSizeChange(int width, int height) {

    }

    /**
     * 销毁播放器
     */
    private void releasePlayer() {
        // Resets the player, detaches all ten listeners so the destroyed player calls nothing
        // here, then destroys it and clears the field.
        if (player != null) {
            player.reset();
            player.setPreparedListener(null);
            player.setStoppedListener(null);
            player.setFrameInfoListener(null);
            player.setCompletedListener(null);
            player.setInfoListener(null);
            player.setSeekCompleteListener(null);
            player.setVideoSizeChangeListener(null);
            player.setErrorListener(null);
            player.setPcmDataListener(null);
            player.setCircleStartListener(null);
            player.destroy();
            player = null;
        }
        // Runs even when there was no player, so the surface callback and fields are cleared in
        // every case.
        releaseSurface();
    }

    /**
     * 清除监听器
     */
    private void releaseSurface() {
        if (surfaceHolder != null) {
            surfaceHolder.removeCallback(this);
            surfaceHolder = null;
        }
        if (videoSurface != null) {
            videoSurface = null;
        }
    }

    /**
     * 接收播放进度广播
     */
    public class HalfReceiver extends BroadcastReceiver {

        /**
         * Registered in the constructor for three actions. Each branch does nothing while no
         * player exists.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_HALF_SCREEN.equals(action)) {
                if (player != null) {
                    // Without the extras, it falls back to the current position and play state.
                    int progress = intent.getIntExtra("key_progress", player.getCurrentPosition());
                    wasPlaying = intent.getBooleanExtra("key_status", player.isPlaying());
                    if (player != null) {
                        player.seekToAccurate(progress);
                        // The loading image stays until onSeekCompleted hides it. That callback
                        // then resumes playback if wasPlaying is true.
                        loadingView.setVisibility(View.VISIBLE);
                    }
                    // Shows the controls and schedules their hiding HIDE_DELAY_MS later.
                    controlLayout.setVisibility(View.VISIBLE);//显示控制器
                    playbackHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, HIDE_DELAY_MS);
                }
            } else if ("action_change_page".equals(action)
                    || "action_change_tab".equals(action)) {
                //切换了页面，需要重置某些状态
                if (player != null) {
                    // The same teardown switchVideo does: stop and release, then show the previous
                    // row's cover and play cover again.
                    stopPlayback();
                    loadingView.setVisibility(View.INVISIBLE);
                    HomeBean3 movie = getData().get(playingPosition);//前一个播放条目
                    String lastImgUrl = movie.getVideos().getCover();

                    if (playingPosition >= 0) {//在下面完成播放界面的切换

                        ImageView lastPlayCover = (ImageView) getViewByPosition(playingPosition, R.id.iv_play_cover);
                        ImageView lastCover = (ImageView) getViewByPosition(playingPosition, R.id.iv_cover);
                        Logger.logError(TAG, "action == " + action +
                                ",playingPosition == " + playingPosition
                                + ",lastImgUrl = " + lastImgUrl + ",iPlayCover=" + lastPlayCover
                                + ",iCover=" + lastCover);
                        if (!TextUtils.isEmpty(lastImgUrl)) {
                            Glide.with(context)
                                    .load(lastImgUrl)
                                    .into(lastCover);
                        }
                        lastPlayCover.setVisibility(View.VISIBLE);
                        lastCover.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
}
