/*
 * Plays one video full screen in landscape with the Ali player. It starts from the cover, title,
 * position, progress, duration, URL and play state passed in as launch extras. Creating the
 * surface starts the player, and the first frame pauses it and seeks to the passed progress. Seek
 * completion then resumes playback if the clip should play. One main-thread handler runs the
 * one-second progress poll, the two-second auto-hide of the controls and the closing of the
 * brightness/volume popup shown by vertical swipes. Leaving broadcasts position, progress and play
 * state back; on completion the player and surface are torn down and rebuilt for replay.
 */
package com.pribenia.stock.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alivc.player.AliVcMediaPlayer;
import com.alivc.player.MediaPlayer;
import com.bumptech.glide.Glide;
import com.pribenia.stock.R;
import com.pribenia.stock.base.BaseActivity;
import com.pribenia.stock.util.DisplayUtil;
import com.pribenia.stock.util.Logger;
import com.pribenia.stock.widget.titlebar.TitleBar;

/**
 * 描述：全屏阿里视频播放
 */
public class FullScreenActivity extends BaseActivity
        implements SurfaceHolder.Callback, SeekBar.OnSeekBarChangeListener
        , MediaPlayer.MediaPlayerCircleStartListener
        , MediaPlayer.MediaPlayerCompletedListener
        , MediaPlayer.MediaPlayerErrorListener
        , MediaPlayer.MediaPlayerFrameInfoListener
        , MediaPlayer.MediaPlayerInfoListener
        , MediaPlayer.MediaPlayerPcmDataListener
        , MediaPlayer.MediaPlayerPreparedListener
        , MediaPlayer.MediaPlayerSeekCompleteListener
        , MediaPlayer.MediaPlayerStoppedListener
        , MediaPlayer.MediaPlayerVideoSizeChangeListener {


    /**
     * Extras read in initBeforeContent; switchToHalfScreen writes back the same strings as
     * literals for position, progress and status.
     */
    public static final String KEY_COVER = "key_cover";
    public static final String KEY_POSITION = "key_position";
    public static final String KEY_TITLE = "key_title";
    public static final String KEY_PROGRESS = "key_progress";
    public static final String KEY_DURATION = "key_duration";
    public static final String KEY_URL = "key_url";
    public static final String KEY_STATUS = "key_status";

    @BindView(R.id.iv_loading)
    ImageView iLoading;
    @BindView(R.id.iv_cover)
    ImageView iCover;
    @BindView(R.id.iv_play)
    ImageView iPlay;
    @BindView(R.id.iv_half_screen)
    ImageView iHalfScreen;
    @BindView(R.id.tv_current)
    TextView tCurrent;
    @BindView(R.id.tv_during)
    TextView tDuring;
    @BindView(R.id.pg_progress)
    SeekBar pProgress;
    @BindView(R.id.rl_control)
    RelativeLayout rControl;
    @BindView(R.id.title)
    TitleBar title;
    @BindView(R.id.iv_play_cover)
    ImageView iPlayCover;

    private String coverUrl;
    private int position;
    private String titleText;
    /**
     * Start position in milliseconds, used both for the initial labels and for the seek after the
     * first frame; set to 0 once a clip completes.
     */
    private int progress;
    private int duration;
    private String url;
    /**
     * First the launch extra, later overwritten in onStartTrackingTouch; onSeekCompleted reads it
     * to decide whether to resume.
     */
    private boolean playing;

    /**
     * 视频信息界面可见
     */
    private boolean controlsVisible;

    // 2s自动隐藏
    private static final int DELAY_HIDE_MILLIS = 2000;
    /**
     * These are the message codes handled by the handler. Their values only need to differ from one
     * another.
     */
    private static final int MSG_SHOW_CONTROLS = 0x49;
    private static final int MSG_HIDE_CONTROLS = 0x79;
    /**
     * This message reposts itself every 1000 ms, so it keeps running until removed with
     * removeMessages.
     */
    private static final int MSG_UPDATE_PROGRESS = 0x99;
    private static final int MSG_DISMISS_POPUP = 0x769;

    // 控制手势
    private GestureDetector gestureDetector;
    /**
     * Obtained once in initListener and only read for the stream volume there.
     */
    public AudioManager audioManager;
    /**
     * Kept on the player's 0..100 scale and applied only to the player, so the system stream
     * volume is never changed by swipes.
     */
    private int currentVolume;// 系统当前音量值

    /**
     * Fields filled here are read by initView and by the player callbacks that run later.
     */
    @Override
    protected void initBeforeContent() {
        super.initBeforeContent();
        coverUrl = getStringData(KEY_COVER);
        position = getIntData(KEY_POSITION);
        titleText = getStringData(KEY_TITLE);
        progress = getIntData(KEY_PROGRESS);
        duration = getIntData(KEY_DURATION);
        url = getStringData(KEY_URL);
        playing = getBooleanData(KEY_STATUS);
    }

    /**
     * 无标题、全屏并强制横屏
     */
    @Override
    protected int getLayoutId() {
        // Window features must be requested before the window's content is set, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_full_screen;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        if (!TextUtils.isEmpty(titleText))
            title.setTitle(titleText);
        tCurrent.setText(formatTime(progress));
        tDuring.setText(formatTime(duration));
        // Percent of duration, e.g. progress 30000 of 120000 ms gives 25; the duration check
        // avoids dividing by zero.
        pProgress.setProgress(duration == 0 ? 0 : progress * 100 / duration);

        // The cover stays hidden here and is shown again only in onCompleted; resumePlayback hides
        // it.
        iCover.setVisibility(View.INVISIBLE);
        Glide.with(this).load(coverUrl).into(iCover);
        Glide.with(this).load(R.mipmap.img_loading).into(iLoading);
        // Icons mirror the handed-over state because the player does not exist yet.
        if (playing) {
            Glide.with(this).load(R.mipmap.img_pause).into(iPlay);
            iPlayCover.setVisibility(View.GONE);
        } else {
            Glide.with(this).load(R.mipmap.img_play_icon).into(iPlay);
            iPlayCover.setVisibility(View.VISIBLE);
        }

        // Registering the surface callback is what eventually creates the player in
        // surfaceCreated.
        initSurface();
    }

    private void initSurface() {
        surfaceView = findViewById(R.id.sv);
        surfaceHolder = surfaceView.getHolder();
        // The surface buffer is fixed to the full screen size rather than following the view's
        // size.
        surfaceHolder.setFixedSize(DisplayUtil.getScreenWidth(this), DisplayUtil.getScreenHeight(this));
        surfaceHolder.addCallback(this);
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        if (audioManager == null)
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The stream's own scale (such as 0..15) is taken to the player's 0..100.
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100
                / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        super.loadData(savedInstanceState);

        pProgress.setOnSeekBarChangeListener(this);
        title.setOnTitleBarListener(this);

        // The detector's result is returned so that unconsumed down and tap events fall through to
        // the surface's click handler, while scrolls are consumed.
        surfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    /**
     * The title bar's left view returns to half screen instead of just finishing.
     */
    @Override
    public void onLeftClick(View v) {
        if (v.getId() == R.id.id_bar_left_view) {
            switchToHalfScreen();
        }
    }

    @OnClick({R.id.iv_half_screen, R.id.iv_play, R.id.iv_play_cover, R.id.sv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_half_screen:
                switchToHalfScreen();
                break;
            case R.id.iv_play:
            case R.id.iv_play_cover:
                if (player == null)
                    return;
                if (player.isPlaying()) {
                    pausePlayback();
                } else {
                    resumePlayback();
                }
                break;
            case R.id.sv:
                // Only a hidden panel is shown, because every show also queues another delayed
                // hide.
                if (!controlsVisible) {
                    handler.sendEmptyMessage(MSG_SHOW_CONTROLS);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 切换半屏播放
     */
    public void switchToHalfScreen() {
        Intent intent = new Intent();
        intent.setAction("videoadapter_action_half_screen");
        intent.putExtra("key_position", position);
        // Current position and play state come from the live player when one exists, otherwise the
        // launch values are echoed back.
        intent.putExtra("key_progress", player == null ? progress : player.getCurrentPosition());
        intent.putExtra("key_status", player == null ? playing : player.isPlaying());
        sendBroadcast(intent);
        exitWithAnim();
    }

    /**
     * A new detector replaces the previous one each time the activity starts.
     */
    @Override
    protected void onStart() {
        super.onStart();

        // 手势控制：左侧上下滑动调节亮度、右侧上下滑动调节声音
        gestureDetector = new GestureDetector(this, new GestureListener());
    }

    /**
     * Created with the no-argument constructor while the activity is built, so it runs on the main
     * thread and may touch views directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SHOW_CONTROLS:
                    controlsVisible = true;
                    rControl.setVisibility(View.VISIBLE);
                    title.setVisibility(View.VISIBLE);
                    handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, DELAY_HIDE_MILLIS);
                    break;
                case MSG_HIDE_CONTROLS:
                    controlsVisible = false;
                    rControl.setVisibility(View.GONE);
                    title.setVisibility(View.GONE);
                    break;
                case MSG_UPDATE_PROGRESS:
                    if (player != null && player.getDuration() != 0) {
                        tCurrent.setText(formatTime(player.getCurrentPosition()));
                        // E.g. 45000 of 180000 ms sets the bar to 25; skipped while the duration
                        // is still 0.
                        pProgress.setProgress(player.getCurrentPosition() * 100 / player.getDuration());
                    }
                    // Reposted even when the update is skipped, so polling survives an unknown
                    // duration.
                    handler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 1000);
                    break;
                case MSG_DISMISS_POPUP:
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    //显示提示的PopupWindow控件
    private PopupWindow popupWindow = null;
    //提示框中的视图控件
    private View popupView = null;
    //提示框中的ImageView
    private ImageView popupIcon = null;
    //提示框中的TextView
    private TextView popupText = null;

    /**
     * 展示提示图标
     *
     * @param icon
     * @param text
     */
    public void showIndicator(int icon, String text) {
        // Popup and its views are inflated once and reused for every later indicator.
        if (popupView == null && popupWindow == null) {
            //获取提示框的视图
            popupView = LayoutInflater.from(this).inflate(R.layout.fragment_voice_bright, null);
            //根据视图控件，创建提示框控件
            popupWindow = new PopupWindow(popupView, DisplayUtil.dp2px(this, 100.0f), DisplayUtil.dp2px(this, 50.0f));
            //获得图标
            popupIcon = popupView.findViewById(R.id.iv);
            //获得文本控件
            popupText = popupView.findViewById(R.id.tv);
        }

        popupIcon.setImageResource(icon);
        popupText.setText(text);
        //在Activity中显示提示框（参照父布局，居中显示，没有偏移坐标）
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    //调节屏幕亮度
    public float adjustBrightness(float percent) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The step is scaled by 1/255, so +2 adds about 0.0078. The result is clamped to 0.1..1.
        // While the window still has the default -1 (no override), the first step starts from the
        // system brightness (0..255).
        if (lp.screenBrightness < 0)
            lp.screenBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255) / 255f;
        lp.screenBrightness += percent / 255;
        if (lp.screenBrightness > 1) {
            lp.screenBrightness = 1;
        } else if (lp.screenBrightness < 0.1) {
            lp.screenBrightness = 0.1f;
        }
        getWindow().setAttributes(lp);
        // The returned 0.1..1 value is shown by onScroll as 10..100.
        return lp.screenBrightness;
    }

    //调节声音大小
    public int adjustVolume(int percent) {
        // The value is clamped to 0..100 before it is kept, so a reversed swipe steps back at once.
        int volume = currentVolume + percent;
        if (volume > 100) {
            volume = 100;
        } else if (volume < 0) {
            volume = 0;
        }
        // E.g. 99 plus 2 is clamped to 100, and the stored value becomes 100, not 101.
        currentVolume = volume;
        if (player != null) {
            player.setVolume(volume);
        }
        return volume;
    }

    /**
     * 手势监听器
     */
    public class GestureListener implements GestureDetector.OnGestureListener {
        /**
         * Returning false here and in onSingleTapUp leaves down and tap events unconsumed so the
         * surface click still fires.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            logError("onDown");
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
            Log.e(tag, "onShowPress");
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            logError("onSingleTapUp");
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            logError("onScroll");
            // Direction comes from the total rise since the down point, so a drag that goes up and
            // then partly back down still counts as up; the last step must also exceed 0.5 px
            // vertically.
            if (e1.getY() - e2.getY() > 0.5 && Math.abs(distanceY) > 0.5) {
                // Both the start and the current point must lie in the same half; a point exactly
                // at mid-width matches neither the left nor the right check.
                if (e1.getX() < DisplayUtil.getScreenWidth(FullScreenActivity.this)/2
                        && e2.getX() < DisplayUtil.getScreenWidth(FullScreenActivity.this)/2){//左侧上滑
                    //增加亮度
                    float bright = adjustBrightness(2);
                    showIndicator(R.mipmap.img_sun,"" + ((int) (bright*100)));
                }
            }
            // Anything not rising more than 0.5 px, including no net vertical movement, counts as
            // downward here.
            if (e1.getY() - e2.getY() < 0.5 && Math.abs(distanceY) > 0.5) {
                if (e1.getX() < DisplayUtil.getScreenWidth(FullScreenActivity.this)/2
                        && e2.getX() < DisplayUtil.getScreenWidth(FullScreenActivity.this)/2){//左侧下滑
                    //减少亮度
                    float bright = adjustBrightness(-2);
                    showIndicator(R.mipmap.img_sun,"" + ((int) (bright*100)));
                }
            }
            if (e1.getY() - e2.getY() > 0.5 && Math.abs(distanceY) > 0.5) {
                if (e1.getX() > DisplayUtil.getScreenWidth(FullScreenActivity.this)/2
                        && e2.getX() > DisplayUtil.getScreenWidth(FullScreenActivity.this)/2){//右侧上滑
                    //声音增大
                    int volume = adjustVolume(2);
                    showIndicator(R.mipmap.img_voice,"" + volume);
                }
            }
            if (e1.getY() - e2.getY() < 0.5 && Math.abs(distanceY) > 0.5) {
                if (e1.getX() > DisplayUtil.getScreenWidth(FullScreenActivity.this)/2
                        && e2.getX() > DisplayUtil.getScreenWidth(FullScreenActivity.this)/2){//右侧下滑
                    //声音减小
                    int volume = adjustVolume(-2);
                    showIndicator(R.mipmap.img_voice,"" + volume);
                }
            }
            //自动隐藏提示控件
            handler.sendEmptyMessageDelayed(MSG_DISMISS_POPUP, DELAY_HIDE_MILLIS);
            // Consuming scrolls keeps them from also triggering the surface click.
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            logError("onLongPress");
        }

        /**
         * Flings are consumed but change nothing.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            logError("onFling");
            return true;
        }
    }


    // 添加阿里视频播放器播放功能
    private SurfaceHolder surfaceHolder;
    private AliVcMediaPlayer player;
    private SurfaceView surfaceView;

    /**
     * These guards make repeat calls harmless and wait for both a surface and a non-empty URL;
     * with no URL the play buttons do nothing because player stays null.
     */
    private void startPlayer() {
        if (player != null)
            return;
        if (surfaceView == null)
            return;
        if (TextUtils.isEmpty(url))
            return;

        player = new AliVcMediaPlayer(this, surfaceView);
        player.setDefaultDecoder(0);
        player.setMaxBufferDuration(20000);// 20秒的缓冲区大小
        player.setVideoScalingMode(MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT);

        // All callbacks go to this activity; releasePlayer clears each one before destroying the
        // player.
        player.prepareAndPlay(url);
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

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPlayer();
    }

    /**
     * Rebinds the new surface and resumes, so any surface change restarts playback even after a
     * user pause.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (player != null) {
            player.setVideoSurface(holder.getSurface());
            resumePlayback();
        }
    }

    /**
     * Only pauses; the player stays alive so surfaceChanged can reattach it.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        pausePlayback();
    }

    @Override
    protected void onPause() {
        super.onPause();

        pausePlayback();
    }

    /**
     * Resume happens after a full stop, not after a pause alone, because onResume is not
     * overridden.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        resumePlayback();
    }

    /**
     * Acts only while playing, so icons and polling are left alone when already paused.
     */
    private void pausePlayback() {
        if (player != null)
            if (player.isPlaying()) {
                player.pause();
                handler.removeMessages(MSG_UPDATE_PROGRESS);
                Glide.with(this).load(R.mipmap.img_play_icon).into(iPlay);
                iPlayCover.setVisibility(View.VISIBLE);
            }
    }

    /**
     * Sending the update message at once restarts the one-second polling loop right away.
     */
    private void resumePlayback() {
        if (player != null) {
            if (!player.isPlaying()) {
                player.resume();
                handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
                Glide.with(this).load(R.mipmap.img_pause).into(iPlay);
                iPlayCover.setVisibility(View.GONE);
                iCover.setVisibility(View.GONE);
            }
        }
    }

    private void stopPlayback() {
        if (player != null) {
            player.stop();
        }
        handler.removeMessages(MSG_UPDATE_PROGRESS);
        // The player is released even when it was never created, which also drops the surface
        // fields.
        releasePlayer();
    }

    private void releasePlayer() {
        if (player != null) {
            // Listeners are detached after reset so no callback reaches this activity once the
            // player is destroyed.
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
        releaseSurface();
    }

    /**
     * Removing the callback stops later surface events from reaching the activity; with
     * surfaceView null, startPlayer returns early until initSurface runs again.
     */
    private void releaseSurface() {

        if (surfaceHolder != null) {
            surfaceHolder.removeCallback(this);
            surfaceHolder = null;
        }

        if (surfaceView != null) {
            surfaceView = null;
        }
    }

    /**
     * 将毫秒格式化成 mm:ss
     *
     * @param duration
     * @return
     */
    public String formatTime(long duration) {
        // E.g. 65000 ms gives 65 s, minute 1, seconds 5, so "01:05"; minutes are not wrapped, so
        // 3700000 ms gives "61:40".
        if (duration < 0) {
            return "00:00";
        }
        int seconds = (int) (duration / 1000);

        int minute = seconds / 60;
        seconds %= 60;
        if (seconds < 10) {
            if (minute < 10) {
                return "0" + minute + ":0" + seconds;
            }
            return minute + ":0" + seconds;
        }
        if (minute < 10) {
            return "0" + minute + ":" + seconds;
        }
        return minute + ":" + seconds;
    }

    @Override
    protected void onDestroy() {
        // stopPlayback uses the handler, so it must run before the handler is cleared.
        super.onDestroy();
        // A popup still waiting for its delayed dismiss is closed here, with its window.
        if (popupWindow != null)
            popupWindow.dismiss();
        stopPlayback();
        // Pending hides, polls and popup dismisses are dropped before the handler is nulled.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    // ***************************   回调接口   ***************************
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && player != null) {
            // Only user drags seek: e.g. 40 on a 200000 ms clip seeks to 80000 ms; setProgress
            // from polling passes fromUser false and is ignored.
            player.seekToAccurate(progress * player.getDuration() / 100);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Dragging pauses playback and polling. Nothing happens on release; onSeekCompleted
        // resumes only if the clip was playing when the drag began.
        if (player != null) {
            // The state at drag start is stored so onSeekCompleted can restore it.
            playing = player.isPlaying();
            if (player.isPlaying()) {
                player.pause();
            }
            handler.removeMessages(MSG_UPDATE_PROGRESS);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Nothing is needed here because prepareAndPlay already starts playback and
     * onFrameInfoListener sets the initial state.
     */
    @Override
    public void onPrepared() {
    }

    @Override
    public void onSeekCompleted() {
        // Hides the loader shown by onFrameInfoListener and any loader left from buffering.
        iLoading.setVisibility(View.GONE);
        // playing is the launch extra until a drag starts, then the state when the drag began.
        if (player != null && playing) {
            resumePlayback();
        }
    }


    @Override
    public void onVideoSizeChange(int width, int height) {
    }

    @Override
    public void onError(int code, String message) {
        // Only the listed codes are logged; no error changes the UI, so a visible loader stays
        // visible.
        switch (code) {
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
            default:
                break;
        }
    }

    @Override
    public void onPcmData(byte[] data, int size) {
    }

    @Override
    public void onInfo(int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_UNKNOW:
                Logger.logError("----onInfo=未知信息");
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                Logger.logError("----onInfo=当开始缓冲时，收到该信息");
                // Buffering shows the loader and stops polling so the bar does not update
                // meanwhile.
                iLoading.setVisibility(View.VISIBLE);
                handler.removeMessages(MSG_UPDATE_PROGRESS);
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                Logger.logError("----onInfo=缓冲结束时收到该信息");
                // Polling restarts here whether or not the player is playing.
                handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
                iLoading.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFrameInfoListener() {
        // On a frame, playback is held with the paused icons, the real duration is shown and the
        // controls are set to hide. With a handed-over position above 0 it seeks there, and
        // onSeekCompleted then decides whether to resume.
        if (player != null) {
            handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, DELAY_HIDE_MILLIS);

            tDuring.setText(formatTime(player.getDuration()));
            pausePlayback();
            // After a completed replay, progress is 0, so there is no seek and onSeekCompleted
            // never runs, leaving the clip paused until the play button is tapped.
            if (progress > 0) {
                iLoading.setVisibility(View.VISIBLE);
                player.seekTo(progress);
            }
        }
    }

    @Override
    public void onCircleStart() {
    }

    @Override
    public void onStopped() {
    }

    @Override
    public void onCompleted() {
        //重新播放时，播放按钮为开始按钮
        if (player != null) {
            handler.removeMessages(MSG_UPDATE_PROGRESS);
            Glide.with(this).load(R.mipmap.img_play_icon).into(iPlay);
            iPlayCover.setVisibility(View.VISIBLE);
            // The cover is shown again over the finished clip until the next resume hides it.
            iCover.setVisibility(View.VISIBLE);

            pProgress.setProgress(0);
            tCurrent.setText("00:00");

            // stopPlayback also clears the surface fields, so initSurface must run before
            // startPlayer, which returns early on a null surface view.
            stopPlayback();
            iPlayCover.setVisibility(View.VISIBLE);
            initSurface();
            // The new player's first frame pauses it again; with progress reset to 0 it waits at
            // the start for a tap.
            startPlayer();

            //重置标志位
            progress = 0;
        }
    }
}
