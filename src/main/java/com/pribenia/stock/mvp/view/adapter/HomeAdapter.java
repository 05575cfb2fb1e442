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
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribenia.stock.R;
import com.pribenia.stock.mvp.model.bean.BannerBean;
import com.pribenia.stock.mvp.model.bean.BroadcastBean;
import com.pribenia.stock.mvp.model.bean.CheckBean;
import com.pribenia.stock.mvp.model.bean.GainBean;
import com.pribenia.stock.mvp.model.bean.HomeBean;
import com.pribenia.stock.mvp.model.bean.IndexVideoBean;
import com.pribenia.stock.mvp.model.bean.NoticeBean;
import com.pribenia.stock.mvp.view.activity.CheckStockActivity;
import com.pribenia.stock.mvp.view.activity.CoreReportActivity;
import com.pribenia.stock.mvp.view.activity.EnjoyServiceActivity;
import com.pribenia.stock.mvp.view.activity.FullScreenActivity;
import com.pribenia.stock.mvp.view.activity.H5Activity;
import com.pribenia.stock.mvp.view.activity.MainActivity;
import com.pribenia.stock.mvp.view.activity.SelectedClassActivity;
import com.pribenia.stock.mvp.view.fragment.PopupFragment;
import com.pribenia.stock.mvp.view.loader.BannerLoader;
import com.pribenia.stock.mvp.view.loader.CircleCropTransform;
import com.pribenia.stock.util.Logger;
import com.pribenia.stock.util.DisplayUtil;
import com.sunfusheng.marqueeview.MarqueeView;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * One instance serves as the surface callback, the seek bar listener, all ten player listeners,
 * the child click listener and MainActivity's state listener, so every event lands on the same
 * fields.
 */
@Deprecated
public class HomeAdapter extends BaseMultiItemQuickAdapter<HomeBean, BaseViewHolder> implements
        SurfaceHolder.Callback, SeekBar.OnSeekBarChangeListener, MediaPlayer.MediaPlayerCircleStartListener,
        MediaPlayer.MediaPlayerCompletedListener, MediaPlayer.MediaPlayerErrorListener, MediaPlayer.MediaPlayerFrameInfoListener,
        MediaPlayer.MediaPlayerInfoListener, MediaPlayer.MediaPlayerPcmDataListener, MediaPlayer.MediaPlayerPreparedListener,
        MediaPlayer.MediaPlayerSeekCompleteListener, MediaPlayer.MediaPlayerStoppedListener, MediaPlayer.MediaPlayerVideoSizeChangeListener,
        BaseQuickAdapter.OnItemChildClickListener, MainActivity.ActivityStateListener {

    /** 横竖屏切换广播类型 */
    public static final String ACTION_HALF_SCREEN = "videoadapter_action_half_screen";
    // 布局类型
    public static final int TYPE_VIDEO = 0;
    /**
     * These are the item types each HomeBean reports. The constructor maps this one to
     * adapter_home_normal and TYPE_VIDEO to adapter_home_video, and bindItem switches on the same
     * values.
     */
    public static final int TYPE_NORMAL = 1;

    /**
     * These are the what-codes for the handler below. Only their distinctness matters, since
     * handleMessage matches them in a switch and several paths remove MSG_PROGRESS by code.
     */
    private static final int MSG_PROGRESS = 0x88;
    /**
     * This is the delay before MSG_HIDE_CONTROLS takes effect after the controls appear, whether
     * they were shown by a tap, by HalfReceiver or by the frame callback.
     */
    private static final int CONTROLS_HIDE_DELAY_MS = 2000;
    private static final int MSG_SHOW_CONTROLS = 0x76;
    private static final int MSG_HIDE_CONTROLS = 0x145;

    //播放组件
    private SurfaceHolder surfaceHolder;

    /**
     * This is the list the adapter is attached to. bindVideo adds its scroll listener here, and
     * the list is handed to MainActivity.releaseWithList so the receiver and listener are released
     * with it.
     */
    private RecyclerView recyclerView;
    /**
     * Holds the listener added by the latest video bind so the next bind can remove it first; it
     * is null before the first video bind.
     */
    private RecyclerView.OnScrollListener scrollListener;
    private HalfReceiver halfReceiver;

    // 上下文
    private Context context;
    // 列表播放的SurfaceView
    private SurfaceView listSurface;
    // 播放器使用的SurfaceView
    private SurfaceView playerSurface;
    // 视频播放器
    @SuppressWarnings("all")
    private AliVcMediaPlayer player;
    // 用于半屏、全屏转换，丢失Activity导致的后台播放状态记录变量
    private boolean wasPlaying;
    // 封面
    private ImageView playCover;
    // 加载中
    private ImageView loadingImage;
    // 播放器背景图
    private ImageView coverImage;
    // 当前进度
    private TextView currentTime;
    // 总时长
    private TextView duringTime;
    // 进度条
    private SeekBar skSeekBar;
    // 控制条
    private RelativeLayout controlLayout;
    /**
     * True between MSG_SHOW_CONTROLS and MSG_HIDE_CONTROLS. A tap on the surface sends a show
     * message only while this is false, so repeated taps do not stack extra hide timers.
     */
    private boolean isControlVisibility;

    // 当前播放条目位置
    private int playingPosition = -1;

    // 进度更新及控制界面的显示、隐藏
    private Handler handler = new Handler() {
        // The handler runs on the looper of the thread that built the adapter. All three messages
        // touch the cached row views, so bindPlayerViews must have run before any of them is sent.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_PROGRESS:// 进度更新
                    // Each run of the progress poll reschedules itself one second later.
                    // pauseVideo, stopVideo, onCompleted, the start of a drag and the start of
                    // buffering break the chain by removing MSG_PROGRESS.
                    if (null != player) {
                        // A zero duration means the length is not known yet. Returning without
                        // rescheduling ends the loop until a resume, the end of buffering or the
                        // frame callback sends MSG_PROGRESS again.
                        int duration = player.getDuration();
                        if (duration == 0) {
                            return;
                        }
                        // The percentage is computed in int arithmetic. At 30,000 ms of a 120,000
                        // ms video it gives 30000 * 100 / 120000 = 25, on the same 0–100 scale
                        // that onProgressChanged uses to turn bar values back into milliseconds.
                        int position = player.getCurrentPosition();
                        // 更新当前进度时长
                        currentTime.setText(formatTime(position));
                        // 更新SeekBar
                        skSeekBar.setProgress(position * 100 / duration);
                        // 重新启动更新消息
                        handler.sendEmptyMessageDelayed(MSG_PROGRESS, 1000);
                    }
                    break;
                case MSG_SHOW_CONTROLS: // 显示控制界面元素
                    // Showing the controls always queues a hide two seconds later, so they stay up
                    // only briefly unless shown again.
                    isControlVisibility = true;
                    controlLayout.setVisibility(View.VISIBLE);
                    // 隔一段时间继续隐藏控制界面元素
                    handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, CONTROLS_HIDE_DELAY_MS);
                    break;
                case MSG_HIDE_CONTROLS: // 隐藏控制界面元素
                    // Clearing the flag lets the next surface tap show the controls again.
                    isControlVisibility = false;
                    controlLayout.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * Receives the ACTION_HALF_SCREEN broadcast registered in the constructor. Its extras
     * key_progress and key_status use the same keys openFullScreen writes, and carry a position in
     * milliseconds and a playing flag back to the inline player.
     */
    @SuppressWarnings("WeakerAccess")
    public class HalfReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_HALF_SCREEN.equals(intent.getAction())) {
                // The broadcast is ignored when no player exists, for example after the video
                // completed or was scrolled away, because there is nothing to seek.
                if (null != player) {
                    // When the extras are missing, the code falls back to the player's own
                    // position and state, so a bare broadcast seeks to where playback already is.
                    int currentPosition = intent.getIntExtra("key_progress", player.getCurrentPosition());
                    // The flag is stored in the field instead of being acted on now, because
                    // onSeekCompleted reads it after the seek to decide whether to resume.
                    wasPlaying = intent.getBooleanExtra("key_status", player.isPlaying());
                    if (null != player) {
                        // The loading image stays visible until onSeekCompleted hides it and,
                        // if key_status says so, resumes playback.
                        player.seekToAccurate(currentPosition);
                        loadingImage.setVisibility(View.VISIBLE);
                    }
                    // The controls are shown and timed to hide the way MSG_SHOW_CONTROLS does, but
                    // directly and without setting isControlVisibility.
                    controlLayout.setVisibility(View.VISIBLE);
                    handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, CONTROLS_HIDE_DELAY_MS);
                }
            }
        }
    }

    /**
     * The context must be an Activity for the transitions, an AppCompatActivity for the popup and
     * a MainActivity for banner navigation, because those paths cast it.
     */
    public HomeAdapter(Context context, List<HomeBean> data, RecyclerView recyclerView) {
        super(data);
        this.context = context;
        this.recyclerView = recyclerView;
        addItemType(TYPE_NORMAL, R.layout.adapter_home_normal);
        addItemType(TYPE_VIDEO, R.layout.adapter_home_video);
        halfReceiver = new HalfReceiver();
        // The receiver is registered on the given context. The adapter also installs itself as
        // MainActivity's state listener, so onPaused and onRestarted reach the player. Both are
        // released when the list leaves the window, that is when its screen's view is destroyed.
        context.registerReceiver(halfReceiver, new IntentFilter(ACTION_HALF_SCREEN));
        MainActivity.setStateListener(this);
        MainActivity.releaseWithList(recyclerView, context, halfReceiver, this);
    }

    /**
     * The base adapter calls this for each row it binds, and all the work happens in bindItem.
     */
    @Override
    protected void convert(BaseViewHolder helper, HomeBean bean) {
        bindItem(helper, bean);
    }

    @SuppressWarnings("unchecked")
    protected void bindItem(BaseViewHolder helper, HomeBean bean) {
        switch (helper.getItemViewType()) {
            case TYPE_NORMAL:
                // The listener is set on the adapter as a whole. Once any normal row has been
                // bound, taps on the registered children of video rows also reach
                // onItemChildClick, and setting it again on every bind changes nothing.
                setOnItemChildClickListener(this);
                bindBanner(helper, bean);
                bindCheck(helper, bean);
                bindBroadcast(helper, bean);
                bindGains(helper, bean);
                break;
            case TYPE_VIDEO:
                bindVideo(helper, bean);
                break;
            default:
                break;
        }
    }

    /**
     * Fills a video row and wires its click targets, its seek bar and the list's scroll listener.
     * A row whose videos bean is null is left untouched.
     */
    private void bindVideo(BaseViewHolder helper, HomeBean bean) {
        IndexVideoBean videos = bean.getVideos();
        if (videos != null) {
            // add_time is in seconds. Casting to long before multiplying keeps the milliseconds
            // out of int arithmetic, so 1,500,000,000 s becomes 1,500,000,000,000 ms, far above
            // Integer.MAX_VALUE.
            long stamp = (long) videos.getAdd_time() * 1000;
            loadImage(helper, R.id.iv_cover, videos.getCover());
            // The date is formatted in the default time zone, because the SimpleDateFormat is
            // built without one.
            helper.setText(R.id.tv_name, videos.getTitle())
                    .setText(R.id.tv_time, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(stamp))
                    .addOnClickListener(R.id.iv_play_cover)
                    .addOnClickListener(R.id.iv_play)
                    .addOnClickListener(R.id.iv_fullscreen)
                    .addOnClickListener(R.id.sv);
            // Every video row's seek bar reports to this adapter, but seeks act on the single
            // shared player, whichever row is playing.
            SeekBar seekBar = helper.getView(R.id.pg_progress);
            seekBar.setOnSeekBarChangeListener(this);
            // Each bind replaces the listener of the one before.
            recyclerView.removeOnScrollListener(scrollListener);
            // When the playing row leaves the visible range, the player and surface are torn down
            // and that row's cover is put back.
            recyclerView.addOnScrollListener(scrollListener = new RecyclerView.OnScrollListener() {

                @Override
                public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                    super.onScrolled(rv, dx, dy);
                    // The cast assumes the list uses a LinearLayoutManager; any other manager
                    // throws ClassCastException here.
                    LinearLayoutManager layoutManager =
                            (LinearLayoutManager) rv.getLayoutManager();
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    // When nothing has played yet, playingPosition is -1, which lies below any
                    // first visible position, so stopVideo runs on each scroll; it accepts a null
                    // player. The value is not reset after stopping, so later scrolls repeat this
                    // branch while that row stays out of view.
                    if (playingPosition < firstVisibleItem
                            || playingPosition > lastVisibleItem) {
                        stopVideo();
                        if (null != loadingImage) {
                            loadingImage.setVisibility(View.INVISIBLE);
                        }
                        // The cover comes back only for rows from index 1 on. playCover and
                        // coverImage are the fields cached by bindPlayerViews for the row that was
                        // playing.
                        if (playingPosition >= 1) {
                            String url = getData().get(playingPosition).getVideos().getCover();
                            if (!TextUtils.isEmpty(url)) {
                                if (null != playCover && null != coverImage) {
                                    Glide.with(context).load(url).into(coverImage);
                                    playCover.setVisibility(View.VISIBLE);
                                    coverImage.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Caches the views of the row at this position in fields used by the handler, the player
     * callbacks and HalfReceiver. getViewByPosition only finds views of a row that is currently
     * laid out. Both play paths call this last, after playUrl, and the cached views stay until
     * another row is bound here.
     */
    private void bindPlayerViews(int position) {
        listSurface = (SurfaceView) getViewByPosition(position, R.id.sv);
        playCover = (ImageView) getViewByPosition(position, R.id.iv_play_cover);
        coverImage = (ImageView) getViewByPosition(position, R.id.iv_cover);
        loadingImage = (ImageView) getViewByPosition(position, R.id.iv_loading);
        Glide.with(context).load(R.mipmap.img_loading).into(loadingImage);
        currentTime = (TextView) getViewByPosition(position, R.id.tv_current);
        duringTime = (TextView) getViewByPosition(position, R.id.tv_during);
        skSeekBar = (SeekBar) getViewByPosition(position, R.id.pg_progress);
        controlLayout = (RelativeLayout) getViewByPosition(position, R.id.rl_control);
    }

    /**
     * Routes every registered child tap by view id; position is the adapter position of the row
     * the tap came from.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_fullscreen: // 全屏
                openFullScreen(position);
                break;
            case R.id.sv: // 显示隐藏控件
                if (!isControlVisibility) {
                    handler.sendEmptyMessage(MSG_SHOW_CONTROLS);
                }
                break;
            case R.id.iv_play: { // 播放、暂停
                // A tap does nothing until a play-cover tap has created the player.
                if (null != player) {
                    // The button is looked up by position each time instead of being cached. Its
                    // icon changes to show the next action: the play icon after pausing and the
                    // pause icon after resuming.
                    ImageView playButton = (ImageView) adapter.getViewByPosition(position, R.id.iv_play);
                    if (player.isPlaying()) {
                        pauseVideo();
                        if (null != playButton) {
                            Glide.with(context).load(R.mipmap.img_play_icon).into(playButton);
                        }
                    } else {
                        resumeVideo();
                        if (null != playButton) {
                            Glide.with(context).load(R.mipmap.img_pause).into(playButton);
                        }
                    }
                }
                break;
            }
            case R.id.iv_play_cover: { // 开始播放或切换到当前条目
                // On the first play, setupSurface must come before initPlayer, which returns
                // without a player when playerSurface is null. bindPlayerViews runs last so that
                // the callbacks see this row's views.
                if (null == player) {
                    // content holds the stream address that playUrl passes to prepareAndPlay.
                    String content = getData().get(position).getVideos().getContent();
                    SurfaceView surface = (SurfaceView) adapter.getViewByPosition(position, R.id.sv);
                    ImageView coverButton = (ImageView) adapter.getViewByPosition(position, R.id.iv_play_cover);
                    ImageView loading = (ImageView) getViewByPosition(position, R.id.iv_loading);
                    setupSurface(surface);
                    initPlayer();
                    playUrl(content);
                    coverButton.setVisibility(View.INVISIBLE);
                    // The loading image is loaded here as an animated GIF. It stays visible until
                    // the frame callback or a finished seek hides it.
                    Glide.with(context).asGif().load(R.mipmap.img_loading).into(loading);
                    loading.setVisibility(View.VISIBLE);
                    bindPlayerViews(position);
                } else if (TextUtils.isEmpty(getData().get(position).getVideos().getContent())) {
                    // startVideo would keep the current row playing, so it stays the playing one.
                    break;
                } else if (playingPosition != position) {
                    startVideo(position);
                }
                // The position is updated only after startVideo, which reads the old value to
                // restore the cover of the row that was playing.
                playingPosition = position;
                break;
            }
            // An analytics event is recorded through MobclickAgent before the check screen opens.
            case R.id.btn_check:
                MobclickAgent.onEvent(context, "fragment_home_check");
                openActivity(CheckStockActivity.class);
                break;
            case R.id.btn_into:
            case R.id.btn_history:
                // Both buttons show the same shared popup. The context must be an
                // AppCompatActivity to supply the fragment manager.
                PopupFragment.getInstance().showDialog(((AppCompatActivity) context).getSupportFragmentManager());
                break;
            case R.id.iv_icon_1:
            case R.id.tv_icon_1:
                // The live address always comes from the first data item's broadcast bean, not
                // from the tapped row, and an empty address makes the tap do nothing.
                String url = getData().get(0).getBroadcast().getLive_url();
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(context, H5Activity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("key_url", url);
                    // The address is nested in a bundle under the data extra, the same shape
                    // openFullScreen uses.
                    intent.putExtra("data", bundle);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                }
                break;
            case R.id.iv_icon_2:
            case R.id.tv_icon_2:
                openActivity(EnjoyServiceActivity.class);
                break;
            case R.id.iv_icon_3:
            case R.id.tv_icon_3:
                openActivity(CoreReportActivity.class);
                break;
            case R.id.iv_icon_4:
            case R.id.tv_icon_4:
                openActivity(SelectedClassActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Starts the given screen with the slide-in transition; the cast requires the context to be an
     * Activity.
     */
    private void openActivity(Class activityClass) {
        Intent intent = new Intent(context, activityClass);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * Hands the row's video and the inline player's state to the full-screen screen. With no
     * player, the position, duration and status go out as 0, 0 and false.
     */
    private void openFullScreen(int position) {
        IndexVideoBean bean = getData().get(position).getVideos();
        Intent intent = new Intent(context, FullScreenActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("key_position", position);
        bundle.putString("key_cover", bean.getCover());
        bundle.putString("key_title", bean.getTitle());
        // key_progress and key_duration are the player's milliseconds, and key_status is whether
        // it is playing at this moment.
        bundle.putInt("key_progress", null == player ? 0 : player.getCurrentPosition());
        bundle.putInt("key_duration", null == player ? 0 : player.getDuration());
        bundle.putString("key_url", bean.getContent());
        bundle.putBoolean("key_status", null == player ? false : player.isPlaying());
        intent.putExtra("data", bundle);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        // The pause happens after the state was captured, so key_status still reports true for a
        // video that was playing.
        pauseVideo();
    }

    /**
     * 初始化SurfaceView
     */
    private void setupSurface(SurfaceView surface) {
        // The surface is kept so that initPlayer can build the player on it and releaseSurface can
        // drop it.
        playerSurface = surface;
        surfaceHolder = playerSurface.getHolder();
        // 调整适配屏幕大小
        surfaceHolder.setFixedSize(DisplayUtil.getScreenWidth(context),
                DisplayUtil.dp2px(context, 225.0F));
        // Registers this adapter for surface changes and destruction; releaseSurface removes the
        // same callback.
        surfaceHolder.addCallback(this);
    }

    /**
     * 初始化播放器
     */
    private void initPlayer() {
        // An existing player is kept as it is, so a new stream needs stopVideo or releasePlayer
        // first to null the field.
        if (player != null) {
            return;
        }
        // Without a surface no player is created, and every later player call is then skipped by
        // the null checks.
        if (playerSurface == null) {
            return;
        }
        player = new AliVcMediaPlayer(context, playerSurface);
        // 设置解码模式
        player.setDefaultDecoder(0);
        // 设置视频最大缓存的时长
        player.setMaxBufferDuration(20000);
        // 设置拉伸模式
        player.setVideoScalingMode(MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT);
        // This adapter receives all ten player events, and releasePlayer clears exactly these ten
        // before destroying the player.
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
     * Switches playback to another row. It tears down the old player, restores the old row's
     * cover, then builds a surface and player for the new row and plays.
     */
    private void startVideo(int position) {
        // 获取播放地址
        String url = getData().get(position).getVideos().getContent();
        // An empty address returns before anything is stopped, so the current row keeps playing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // 释放控件及视频资源
        stopVideo();
        // 加载进度
        getViewByPosition(position, R.id.iv_loading).setVisibility(View.VISIBLE);
        // 获取背景图的地址
        String cover = getData().get(playingPosition).getVideos().getCover();
        // 获取赋值当前Item中的控件
        SurfaceView surface = (SurfaceView) getViewByPosition(position, R.id.sv);
        ImageView playCover = (ImageView) getViewByPosition(position, R.id.iv_play_cover);
        ImageView coverImage = (ImageView) getViewByPosition(position, R.id.iv_cover);
        // 如果有视频被播放过，还原为初始状态
        if (playingPosition >= 0) {
            // playingPosition still names the old row here, because onItemChildClick updates it
            // only after this call returns. That row gets its cover image and play cover back.
            ImageView pc = (ImageView) getViewByPosition(playingPosition, R.id.iv_play_cover);
            ImageView ci = (ImageView) getViewByPosition(playingPosition, R.id.iv_cover);
            if (!TextUtils.isEmpty(cover)) {
                Glide.with(context).load(cover).into(ci);
            }
            pc.setVisibility(View.VISIBLE);
            ci.setVisibility(View.VISIBLE);
        }
        // 重新初始化
        setupSurface(surface);
        initPlayer();
        // 隐藏封面和背景图
        playCover.setVisibility(View.INVISIBLE);
        coverImage.setVisibility(View.INVISIBLE);
        // 给播放器赋值资源
        playUrl(url);
        // 给全局控件赋值
        bindPlayerViews(position);
    }

    /**
     * 得到格式化好的时间
     *
     * @param totalTime 总毫秒数
     * @return 返回分、秒的时间格式
     */
    public String formatTime(long totalTime) {
        // Negative input is shown as zero.
        if (totalTime < 0) {
            return "00:00";
        }
        // Milliseconds are truncated to whole seconds, and minutes are not wrapped into hours.
        // 65,000 ms gives 01:05, while 3,725,000 ms is 3725 s, that is 62 min 5 s, and shows as
        // 62:05.
        int totalSecond = (int) (totalTime / 1000);
        int minute = totalSecond / 60;
        int second = totalSecond % 60;
        if (second < 10) {
            if (minute < 10) // 如果分钟和秒都是个位数的情况下，前面填0
            {
                return "0" + minute + ":" + "0" + second;
            } else // 分钟是多位数的情况
            {
                return minute + ":" + "0" + second;
            }
        } else {
            if (minute < 10) // 如果分钟是个位数的情况下，前面填0
            {
                return "0" + minute + ":" + second;
            } else // 分钟是多位数的情况
            {
                return minute + ":" + second;
            }
        }
    }

    /**
     * A stream starts only when a player exists and is not playing, so a call during playback is
     * ignored.
     */
    private void playUrl(String url) {
        if (null != player && !player.isPlaying()) {
            player.prepareAndPlay(url);
        }
    }

    /**
     * The progress loop stops with the pause, so the current time and the bar freeze where
     * playback stopped.
     */
    private void pauseVideo() {
        if (null != player && player.isPlaying()) {
            player.pause();
            handler.removeMessages(MSG_PROGRESS);
        }
    }

    /**
     * The progress loop restarts at once instead of waiting a second.
     */
    private void resumeVideo() {
        if (null != player && !player.isPlaying()) {
            player.resume();
            handler.sendEmptyMessage(MSG_PROGRESS);
        }
    }

    /**
     * This is the full teardown. Progress messages are removed even without a player, and
     * releasePlayer also drops the surface.
     */
    private void stopVideo() {
        if (null != player) {
            player.stop();
        }
        handler.removeMessages(MSG_PROGRESS);
        releasePlayer();
    }

    /**
     * 释放资源
     */
    private void releasePlayer() {
        // Reset, listener removal and destroy run only when a player exists. The field is then
        // nulled so that initPlayer builds a fresh one next time.
        if (null != player) {
            player.reset();
            // Detaching this adapter from every listener keeps the destroyed player from calling
            // back into it.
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
        // This runs even when no player exists, so the surface callback is removed either way.
        releaseSurface();
    }

    /**
     * 释放SurfaceView
     */
    private void releaseSurface() {
        // Removing the callback stops surface events from reaching this adapter after release.
        // listSurface, cached by bindPlayerViews, is not cleared here.
        if (null != surfaceHolder) {
            surfaceHolder.removeCallback(this);
            surfaceHolder = null;
        }
        if (null != playerSurface) {
            playerSurface = null;
        }
    }

    /**
     * Fills the carousel from the banner covers; a null list leaves it unbound.
     */
    @SuppressWarnings("unchecked")
    private void bindBanner(BaseViewHolder helper, HomeBean bean) {
        final List<BannerBean> banners = bean.getBanners();
        if (banners != null) {
            // Covers are added in list order, so the index the banner reports on a click matches
            // the same entry in banners and its url.
            List<String> urls = new ArrayList<>();
            for (int i = 0; i < banners.size(); i++) {
                urls.add(banners.get(i).getCover());
            }
            Banner banner = helper.getView(R.id.banner);
            banner.setBannerStyle(1);
            banner.setBannerAnimation(Transformer.Tablet);
            banner.setIndicatorGravity(5);
            banner.setImages(urls)
                    .setImageLoader(new BannerLoader(context))
                    .start();
            // A tap with a non-empty url opens the web screen through MainActivity, so the context
            // must be a MainActivity.
            banner.setOnBannerListener(position -> {
                String url = banners.get(position).getUrl();
                if (!TextUtils.isEmpty(url)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("key_url", url);
                    ((MainActivity) context).navigateToWithData(H5Activity.class, bundle);
                }
            });
        }
    }

    /**
     * Shows today's and the total check counts and starts the notice marquee. Each part is skipped
     * when its bean or list is null.
     */
    private void bindCheck(BaseViewHolder helper, HomeBean bean) {
        CheckBean checkBean = bean.getCheck();
        if (checkBean != null) {
            String content = "今日诊股" + (TextUtils.isEmpty(checkBean.getToday() + "") ? "?" : checkBean.getToday()) + "次";
            SpannableString spannable = new SpannableString(content);
            // Only the number is colored: the span starts after the four-character prefix and ends
            // before the last character. A count of 3 gives a 6-character string and a span from 4
            // to 5, which covers just the digit.
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#EC4847")), 4,
                    content.length() - 1, 0);
            helper.setText(R.id.tv_today, spannable)
                    .setText(R.id.tv_history, "历史诊股" + (TextUtils.isEmpty(checkBean.getTotal() + "") ? "?" : checkBean.getTotal()) + "次")
                    .addOnClickListener(R.id.btn_check);
        }

        List<NoticeBean> notices = bean.getNotices();
        if (null != notices) {
            MarqueeView marquee = helper.getView(R.id.mv_content);
            List<String> texts = new ArrayList<>();
            for (int i = 0; i < notices.size(); i++) {
                // Each marquee line is the message and its time separated by a run of spaces.
                texts.add(notices.get(i).getMsg() + "            " + notices.get(i).getTime());
            }
            marquee.startWithList(texts);
        }
    }

    /**
     * Fills the live-broadcast block and wires the four shortcuts, each reachable through its
     * image and its label.
     */
    private void bindBroadcast(BaseViewHolder helper, HomeBean bean) {
        BroadcastBean broadcastBean = bean.getBroadcast();
        if (null != broadcastBean) {
            loadImage(helper, R.id.iv_broadcast_cover, broadcastBean.getCover());
            List<BroadcastBean.Course> course = broadcastBean.getCourse();
            if (null != course) {
                // Up to two courses are shown, one per text line. Further courses are ignored, and
                // an empty list sets neither line.
                if (course.size() == 1) {
                    helper.setText(R.id.tv_broadcast_1, course.get(0).getTitle()
                            + "   嘉宾：" + course.get(0).getTeacher());
                } else if (course.size() >= 2) {
                    helper.setText(R.id.tv_broadcast_1,
                            course.get(0).getTitle() + "   嘉宾：" + course.get(0).getTeacher())
                            .setText(R.id.tv_broadcast_2,
                                    course.get(1).getTitle() + "   嘉宾：" + course.get(1).getTeacher());
                }
                // The description and the two buttons are set only when the course list is
                // non-null.
                helper.setText(R.id.tv_description, broadcastBean.getInfo())
                        .addOnClickListener(R.id.btn_into)
                        .addOnClickListener(R.id.btn_history);
            }
        }
        // The shortcuts are wired on every normal bind, even when there is no broadcast data.
        helper.addOnClickListener(R.id.iv_icon_1)
                .addOnClickListener(R.id.iv_icon_2)
                .addOnClickListener(R.id.iv_icon_3)
                .addOnClickListener(R.id.iv_icon_4)
                .addOnClickListener(R.id.tv_icon_1)
                .addOnClickListener(R.id.tv_icon_2)
                .addOnClickListener(R.id.tv_icon_3)
                .addOnClickListener(R.id.tv_icon_4);
    }

    /**
     * Fills three fixed analyst cards from indices 0, 1 and 2. The list must hold at least three
     * entries, because get throws on a shorter one, while a null entry just leaves its card as it
     * was.
     */
    private void bindGains(BaseViewHolder helper, HomeBean bean) {
        List<GainBean> gains = bean.getGains();
        if (null != gains) {
            GainBean gainBean = gains.get(0);
            if (null != gainBean) {
                loadTransformedImage(helper, R.id.iv_teacher_1, gainBean.getTicon(),
                        new CircleCropTransform(context));
                // Each empty or null text field shows as an empty string after its label instead
                // of the word null.
                helper.setText(R.id.tv_teacher_name_1, "分析师：" + (TextUtils.isEmpty(gainBean.getTname()) ? "" : gainBean.getTname()))
                        .setText(R.id.tv_teacher_time_1, "买入日期：" + (TextUtils.isEmpty(gainBean.getTime()) ? "" : gainBean.getTime()))
                        .setText(R.id.tv_teacher_increase_1, "累计涨幅：" + (TextUtils.isEmpty(gainBean.getRise()) ? "" : gainBean.getRise()))
                        .setText(R.id.tv_teacher_inc_1, "大盘涨幅：" + (TextUtils.isEmpty(gainBean.getMarket_rise()) ? "" : gainBean.getMarket_rise()))
                        .setText(R.id.tv_stock_name_1, TextUtils.isEmpty(gainBean.getTitle()) ? "" : gainBean.getTitle())
                        .setText(R.id.tv_stock_code_1, "(" + (TextUtils.isEmpty(gainBean.getCode()) ? "" : gainBean.getCode()) + ")")
                        .setText(R.id.tv_stock_duration_1, "持股周期：" + (TextUtils.isEmpty(gainBean.getHold()) ? "" : gainBean.getHold()));
            }
            gainBean = gains.get(1);
            if (null != gainBean) {
                loadTransformedImage(helper, R.id.iv_teacher_2, gainBean.getTicon(),
                        new CircleCropTransform(context));
                helper.setText(R.id.tv_teacher_name_2, "分析师：" + (TextUtils.isEmpty(gainBean.getTname()) ? "" : gainBean.getTname()))
                        .setText(R.id.tv_teacher_time_2, "买入日期：" + (TextUtils.isEmpty(gainBean.getTime()) ? "" : gainBean.getTime()))
                        .setText(R.id.tv_teacher_increase_2, "累计涨幅：" + (TextUtils.isEmpty(gainBean.getRise()) ? "" : gainBean.getRise()))
                        .setText(R.id.tv_teacher_inc_2, "大盘涨幅：" + (TextUtils.isEmpty(gainBean.getMarket_rise()) ? "" : gainBean.getMarket_rise()))
                        .setText(R.id.tv_stock_name_2, TextUtils.isEmpty(gainBean.getTitle()) ? "" : gainBean.getTitle())
                        .setText(R.id.tv_stock_code_2, "(" + (TextUtils.isEmpty(gainBean.getCode()) ? "" : gainBean.getCode()) + ")")
                        .setText(R.id.tv_stock_duration_2, "持股周期：" + (TextUtils.isEmpty(gainBean.getHold()) ? "" : gainBean.getHold()));
            }
            gainBean = gains.get(2);
            if (null != gainBean) {
                loadTransformedImage(helper, R.id.iv_teacher_3, gainBean.getTicon(),
                        new CircleCropTransform(context));
                helper.setText(R.id.tv_teacher_name_3, "分析师：" + (TextUtils.isEmpty(gainBean.getTname()) ? "" : gainBean.getTname()))
                        .setText(R.id.tv_teacher_time_3, "买入日期：" + (TextUtils.isEmpty(gainBean.getTime()) ? "" : gainBean.getTime()))
                        .setText(R.id.tv_teacher_increase_3, "累计涨幅：" + (TextUtils.isEmpty(gainBean.getRise()) ? "" : gainBean.getRise()))
                        .setText(R.id.tv_teacher_inc_3, "大盘涨幅：" + (TextUtils.isEmpty(gainBean.getMarket_rise()) ? "" : gainBean.getMarket_rise()))
                        .setText(R.id.tv_stock_name_3, TextUtils.isEmpty(gainBean.getTitle()) ? "" : gainBean.getTitle())
                        .setText(R.id.tv_stock_code_3, "(" + (TextUtils.isEmpty(gainBean.getCode()) ? "" : gainBean.getCode()) + ")")
                        .setText(R.id.tv_stock_duration_3, "持股周期：" + (TextUtils.isEmpty(gainBean.getHold()) ? "" : gainBean.getHold()));
            }
        }
    }

    private void loadImage(BaseViewHolder helper, int resId, String url) {
        final ImageView imageView = helper.getView(resId);
        // The same placeholder serves while loading and on error.
        RequestOptions options = new RequestOptions()
                .error(R.mipmap.img_place_holder)
                .placeholder(R.mipmap.img_place_holder);
        // On success the drawable is stretched to the view with FIT_XY over a white background.
        // A cleared request puts the placeholder back, so the view keeps no drawable the loader
        // has released. The failed callback does nothing.
        Glide.with(context).load(url).apply(options).into(new CustomViewTarget<ImageView, Drawable>(imageView) {
            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
                imageView.setImageDrawable(placeholder);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {

            }

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                showDrawable(resource, transition);
            }

            // The transition is not applied, so the image appears without animation.
            public void showDrawable(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageDrawable(resource);
                imageView.setBackgroundColor(Color.WHITE);
            }
        });
    }

    /**
     * Works the same way as loadImage, except that the transformation, such as the circle crop
     * used in bindGains, is applied before the drawable reaches the view.
     */
    private void loadTransformedImage(BaseViewHolder helper, int resId, String url, BitmapTransformation transformation) {
        final ImageView imageView = helper.getView(resId);
        RequestOptions options = new RequestOptions()
                .transform(transformation)
                .error(R.mipmap.img_place_holder)
                .placeholder(R.mipmap.img_place_holder);
        Glide.with(context).load(url).apply(options).into(new CustomViewTarget<ImageView, Drawable>(imageView) {
            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
                imageView.setImageDrawable(placeholder);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {

            }

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                showDrawable(resource, transition);
            }

            public void showDrawable(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageDrawable(resource);
                imageView.setBackgroundColor(Color.WHITE);
            }
        });
    }
    /*----------- 窗口状态回调 -----------*/

    @Override
    public void onPaused() {
        // MainActivity calls this through its state listener; only a playing video is paused.
        pauseVideo();
    }

    @Override
    public void onRestarted() {
        // Any existing player that is not playing is resumed, including one the user had paused
        // before the screen left.
        resumeVideo();
    }

    /*----------- 回调接口 -----------*/

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    /**
     * Reattaches the player to the surface of the row cached by bindPlayerViews. It resumes if
     * surfaceDestroyed or a seek drag recorded that the player was playing.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // 设置surface
        if (null != player) {
            player.setVideoSurface(listSurface.getHolder().getSurface());
            // 恢复之前记录的播放状态
            if (wasPlaying) {
                resumeVideo();
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The state is recorded before playback is paused. surfaceChanged reads wasPlaying to
        // decide whether to resume.
        wasPlaying = player.isPlaying();
        pauseVideo();
    }

    /**
     * Only user drags seek. setProgress calls from the progress loop arrive with fromUser false
     * and are ignored.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && null != player) {
            int duration = player.getDuration();
            // Maps the 0–100 bar to milliseconds: progress 40 of a 200,000 ms video seeks to
            // 200000 * 40 / 100 = 80,000 ms.
            int currentPosition = duration * progress / 100;
            player.seekToAccurate(currentPosition);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Pausing and stopping the progress loop while dragging keeps the loop from moving the
        // thumb under the finger. Each drag step seeks in onProgressChanged, and onSeekCompleted
        // resumes playback if it was playing.
        if (null != player) {
            wasPlaying = player.isPlaying();
            if (player.isPlaying()) {
                player.pause();
            }
            handler.removeMessages(MSG_PROGRESS);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onCircleStart() {
    }

    @Override
    public void onPcmData(byte[] bytes, int size) {
        // pcm数据回调，没有使用
    }

    /**
     * Preparation needs no handling; the interface reacts in onFrameInfoListener instead.
     */
    @Override
    public void onPrepared() {
    }

    /**
     * Starts the two-second hide timer and the progress loop, fills in the total time and hides
     * the loading image and the cover. It dereferences the views cached by bindPlayerViews.
     */
    @Override
    public void onFrameInfoListener() {
        handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, CONTROLS_HIDE_DELAY_MS);
        handler.sendEmptyMessage(MSG_PROGRESS);
        if (null != player) {
            duringTime.setText(formatTime(player.getDuration()));
            loadingImage.setVisibility(View.GONE);
            coverImage.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onCompleted() {
        // 播放完成回调
        if (null != player) {
            // Playback is stopped and the player released, so a tap on the play cover plays the
            // video anew. The row returns to its pre-play look, with the progress bar and both
            // times reset to 00:00.
            player.stop();
            handler.removeMessages(MSG_PROGRESS);
            releasePlayer();
            // The cached views belong to the row that finished, so that row's cover and play
            // button reappear.
            coverImage.setVisibility(View.VISIBLE);
            loadingImage.setVisibility(View.INVISIBLE);
            playCover.setVisibility(View.VISIBLE);
            skSeekBar.setProgress(0);
            currentTime.setText("00:00");
            duringTime.setText("00:00");
        }
    }

    @Override
    public void onStopped() {

    }

    @Override
    public void onVideoSizeChange(int width, int height) {

    }

    /**
     * Only logs. Six known codes get a message, any other code is dropped, and playback state is
     * left as the player leaves it.
     */
    @Override
    public void onError(int code, String message) {
        switch (code) {
            case 4003:
                Logger.e("----onError=无效的输入，请检查输入地址或者网络链接");
                break;
            case 4008:
                Logger.e("----onError=视频加载超时，请检查网络状况");
                break;
            case 4005:
                Logger.e("----onError=读取视频源失败");
                break;
            case 4018:
                Logger.e("----onError=媒体源不支持或者无效");
                break;
            case 4019:
                Logger.e("----onError=视频编码格式不支持");
                break;
            case 4004:
                Logger.e("----onError=没有设置视频源或视频地址不存在");
                break;
            default:
                break;

        }
    }

    @Override
    public void onInfo(int what, int extra) {
        // While buffering, the loading image is shown and progress
        // polling is stopped, and both are switched back when buffering ends.
        switch (what) {
            case MediaPlayer.MEDIA_INFO_UNKNOW:
                Logger.e("----onInfo=未知信息");
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                Logger.e("----onInfo=当开始缓冲时，收到该信息");
                loadingImage.setVisibility(View.VISIBLE);
                handler.removeMessages(MSG_PROGRESS);
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                Logger.e("----onInfo=缓冲结束时收到该信息");
                handler.sendEmptyMessage(MSG_PROGRESS);
                loadingImage.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSeekCompleted() {
        // The loading image is hidden after every seek, including each step of a drag.
        loadingImage.setVisibility(View.GONE);
        // Playback resumes only when it played before the seek, or when full screen handed back a
        // playing state.
        if (null != player && wasPlaying) {
            player.resume();
            // 更新播放进度
            handler.sendEmptyMessage(MSG_PROGRESS);
            // The pause icon is found through the cached controlLayout, so the button in the
            // playing row is the one that changes.
            Glide.with(context).load(R.mipmap.img_pause).into((ImageView) controlLayout.findViewById(R.id.iv_play));
        }
    }

}
