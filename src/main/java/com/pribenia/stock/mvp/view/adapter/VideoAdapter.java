/*
 * A RecyclerView adapter that lists video items with a cover, title and upload time, and plays the
 * selected item's video with a single AliVcMediaPlayer drawn on that item's SurfaceView. A tap on
 * an item's play cover creates the player, or tears it down and rebuilds it on the newly tapped
 * item. Player callbacks, seek bar events and a Handler share the player, the selected position
 * and the views bound for that position to show controls, auto-hide them after 2000 ms and refresh
 * progress once a second. Scrolling the item out of view, the end of the video, or a page-change
 * broadcast stops and releases the player and shows the cover again. The resumeOnSurfaceReady flag
 * records whether playback was running, so it can resume after a seek, after the surface comes
 * back or after returning from full screen.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribenia.stock.R;
import com.pribenia.stock.mvp.model.bean.IndexVideoBean;
import com.pribenia.stock.mvp.view.activity.FullScreenActivity;
import com.pribenia.stock.mvp.view.activity.MainActivity;
import com.pribenia.stock.util.DisplayUtil;
import com.pribenia.stock.util.Logger;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * The adapter itself is the listener for surface, seek bar, player, child-click and activity-state
 * events, so every callback reads and changes the same fields.
 */
public class VideoAdapter extends BaseQuickAdapter<IndexVideoBean, BaseViewHolder>
		implements SurfaceHolder.Callback, SeekBar.OnSeekBarChangeListener,
		MediaPlayer.MediaPlayerCircleStartListener,
		MediaPlayer.MediaPlayerCompletedListener, MediaPlayer.MediaPlayerErrorListener,
		MediaPlayer.MediaPlayerFrameInfoListener, MediaPlayer.MediaPlayerInfoListener,
		MediaPlayer.MediaPlayerPcmDataListener, MediaPlayer.MediaPlayerPreparedListener,
		MediaPlayer.MediaPlayerSeekCompleteListener,
		MediaPlayer.MediaPlayerStoppedListener, MediaPlayer.MediaPlayerVideoSizeChangeListener,
		BaseQuickAdapter.OnItemChildClickListener, MainActivity.ActivityStateListener {
	
	/**************************
	 *        常量及变量
	 **************************/
	/* 上下文 */
	private Context context;
	/* SurfaceView */
	private SurfaceView surfaceView;
	/* SurfaceHolder */
	private SurfaceHolder surfaceHolder;
	/* 阿里播放器 */
	private AliVcMediaPlayer player;
	/* Surface就绪或seek完成后是否恢复播放 */
	private boolean resumeOnSurfaceReady;
	/* 半屏广播 */
	public static final String ACTION_HALF_SCREEN = "videoadapter_action_half_screen";
	/**
	 * Registered on the context in the constructor, for the half-screen action and the page-change
	 * action.
	 */
	private HalfReceiver halfScreenReceiver;
	/* 播放控制 */
	private boolean controlsVisible;
	/**
	 * Message codes for the handler below; they only tell the three cases apart.
	 */
	private static final int MSG_HIDE_CONTROLS = 325;
	private static final int MSG_SHOW_CONTROLS = 118;
	private static final int MSG_UPDATE_PROGRESS = 136;
	/**
	 * Delay before the control bar hides again after it is shown.
	 */
	private static final int HIDE_DELAY_MS = 2000;
	/* 操作按钮 */
	private ImageView playCoverView;
	/**
	 * These view fields are set by bindPlayerViews for the selected position and stay null until
	 * the first play.
	 */
	private ImageView coverView;
	private ImageView loadingView;
	private TextView currentTimeView;
	private TextView durationView;
	private SeekBar progressBar;
	private RelativeLayout controlLayout;
	/* 选中的position的itemView*/
	private SurfaceView itemSurfaceView;
	/* 选中position */
	private int selectedPosition = -1;
	
	/* 消息处理 */
	private Handler handler = new Handler() {
		// SHOW makes the control bar visible and queues a HIDE after 2000 ms. UPDATE refreshes the
		// seek bar and time label, then queues itself again, so it loops every second until its
		// messages are removed.
		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case MSG_SHOW_CONTROLS://显示控制栏
					controlsVisible = true;
					if (controlLayout != null) {
						controlLayout.setVisibility(View.VISIBLE);
					}
					handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, HIDE_DELAY_MS);
					break;
				case MSG_HIDE_CONTROLS://隐藏控制栏
					controlsVisible = false;
					if (controlLayout != null) {
						controlLayout.setVisibility(View.GONE);
					}
					break;
				case MSG_UPDATE_PROGRESS://更新进度
					// With a zero duration the loop stops here, because nothing is queued again,
					// and there is no division by zero.
					if (player != null && player.getDuration() != 0) {
						if (progressBar != null) {
							// Progress is a percentage; for example, 30000 ms into a 120000 ms
							// video gives 30000 * 100 / 120000 = 25.
							progressBar.setProgress(player.getCurrentPosition() * 100 / player.getDuration());
						}
						if (currentTimeView != null) {
							currentTimeView.setText(formatTime(player.getCurrentPosition()));
						}
						handler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 1000);
					}
					break;
			}
		}
	};
	
	/**
	 * Reacts to two broadcasts: the half-screen action, which carries a position and a play state
	 * to seek to, and the page-change action, which stops playback.
	 */
	public class HalfReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (ACTION_HALF_SCREEN.equals(action)) {//半屏
				if (player != null) {
					// If the extra is missing, the current position is used, so the seek goes to
					// where playback already is.
					int progress = intent.getIntExtra("key_progress", player.getCurrentPosition());
					// Read later in onSeekCompleted and surfaceChanged to decide whether playback
					// resumes once the seek is done and the surface is ready again.
					resumeOnSurfaceReady = intent.getBooleanExtra("key_status", player.isPlaying());
					//将播放器seek到特定位置
					if (player != null) {
						// onSeekCompleted later hides this loading image again and resumes only if
						// resumeOnSurfaceReady is set.
						player.seekToAccurate(progress);
						loadingView.setVisibility(View.VISIBLE);
					}
					//显示控制栏
					controlLayout.setVisibility(View.VISIBLE);
					handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, HIDE_DELAY_MS);
				}
			} else if ("action_change_page".equals(action)) {//停止当前播放
				if (player != null) {
					// stopPlayback leaves the player null, so the code below only puts back the
					// selected item's cover image and play cover.
					stopPlayback();
					loadingView.setVisibility(View.INVISIBLE);
					final String post = getData().get(selectedPosition).getCover();
					if (selectedPosition >= 0) {
						ImageView ivStartView = (ImageView) getViewByPosition(selectedPosition, R.id.iv_play_cover);
						ImageView ivVideoView = (ImageView) getViewByPosition(selectedPosition, R.id.iv_cover);
						if (!TextUtils.isEmpty(post)) {
							Glide.with(context).load(post).into(ivVideoView);
						}
						ivStartView.setVisibility(View.VISIBLE);
						ivVideoView.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}
	
	/**
	 * Registers the receiver on the given context and makes this adapter the MainActivity state
	 * listener, which feeds onPaused and onRestarted. Both are released when the list leaves the
	 * window, that is when its page's view is destroyed.
	 */
	public VideoAdapter(Context context, int layoutResId, @Nullable List<IndexVideoBean> data, RecyclerView recyclerView) {
		super(layoutResId, data);
		this.context = context;
		// Stored before any bind, because bindItemViews adds its scroll listener to this list.
		this.recyclerView = recyclerView;
		//注册广播
		halfScreenReceiver = new HalfReceiver();
		IntentFilter intentFilter = new IntentFilter(ACTION_HALF_SCREEN);
		intentFilter.addAction("action_change_page");
		context.registerReceiver(halfScreenReceiver, intentFilter);
		//页面生命周期
		MainActivity.setStateListener(this);
		MainActivity.releaseWithList(recyclerView, context, halfScreenReceiver, this);
	}
	
	@Override
	protected void convert(BaseViewHolder helper, IndexVideoBean item) {
		// Called by BaseQuickAdapter each time an item is bound to a holder.
		bindItem(helper, item);
	}
	
	/**************************
	 *      监听视图变化
	 **************************/
	private RecyclerView recyclerView;
	private RecyclerView.OnScrollListener scrollListener;
	
	/**************************
	 *     Item的一些视图
	 **************************/
	
	protected void bindItem(final BaseViewHolder helper, IndexVideoBean item) {
		bindItemViews(helper, item);
		// Sets the same listener object on every bind.
		setOnItemChildClickListener(this);
	}
	
	private void bindItemViews(BaseViewHolder helper, IndexVideoBean item) {
		if (item == null) {
			return;
		}
		// The cast takes effect before the multiply, so a time in seconds such as 1600000000
		// becomes 1600000000000 ms in long arithmetic.
		long createTime = (long) item.getAdd_time() * 1000;
		final String coverUrl = item.getCover();
		loadImage(helper, R.id.iv_cover, coverUrl);
		// The date uses the device's default locale and time zone; the four registered ids reach
		// onItemChildClick.
		helper.setText(R.id.tv_name, item.getTitle())
				.setText(R.id.tv_time, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(createTime))
				.addOnClickListener(R.id.iv_play_cover)
				.addOnClickListener(R.id.iv_play)
				.addOnClickListener(R.id.iv_fullscreen)
				.addOnClickListener(R.id.sv);
		SeekBar pgProgress = helper.getView(R.id.pg_progress);
		// Every item's seek bar reports to this one adapter, and its callbacks always act on the
		// single current player.
		pgProgress.setOnSeekBarChangeListener(this);
		
		// Stops playback and shows the cover again once the selected item scrolls outside the
		// first to last visible range. Each bind replaces the listener of the one before.
		recyclerView.removeOnScrollListener(scrollListener);
		recyclerView.addOnScrollListener(scrollListener = new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				//滚动时判断当前播放的视频是否仍在可见区域内
				LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
				int indexFirst = layoutManager.findFirstVisibleItemPosition();
				int indexLast = layoutManager.findLastVisibleItemPosition();

				// For example, with item 3 selected and items 5 to 8 visible, playback stops. With
				// no selection (-1) the test is always true, so each scroll calls stopPlayback,
				// which without a player only clears progress messages and the surface references.
				if (selectedPosition < indexFirst || selectedPosition > indexLast) {//加载过并且未在显示区域内
					stopPlayback();
					if (loadingView != null) {
						loadingView.setVisibility(View.INVISIBLE);
					}
					// The cover is restored only for a real selection, and only when its URL and
					// both views are present.
					if (selectedPosition >= 0) {
						final String cover = getData().get(selectedPosition).getCover();
						if (!TextUtils.isEmpty(cover) && playCoverView != null && coverView != null) {
							Glide.with(context).load(cover).into(coverView);
							playCoverView.setVisibility(View.VISIBLE);
							coverView.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		});
	}
	
	/**************************
	 * Item有视图的场合，绑定播放器需要的视图对象
	 **************************/
	private void bindPlayerViews(int position) {
		// Points the shared view fields at the views of the item at this position, so callbacks
		// and handler messages update that item.
		itemSurfaceView = (SurfaceView) getViewByPosition(position, R.id.sv);
		playCoverView = (ImageView) getViewByPosition(position, R.id.iv_play_cover);
		coverView = (ImageView) getViewByPosition(position, R.id.iv_cover);
		loadingView = (ImageView) getViewByPosition(position, R.id.iv_loading);
		Glide.with(context).load(R.mipmap.img_loading).into(loadingView);
		currentTimeView = (TextView) getViewByPosition(position, R.id.tv_current);
		durationView = (TextView) getViewByPosition(position, R.id.tv_during);
		progressBar = (SeekBar) getViewByPosition(position, R.id.pg_progress);
		controlLayout = (RelativeLayout) getViewByPosition(position, R.id.rl_control);
	}
	
	/**************************
	 *     item的视图点击事件
	 **************************/
	@Override
	public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
		switch (view.getId()) {
			case R.id.iv_fullscreen:
				openFullScreen(position);
				break;
			case R.id.iv_play:
				// Play and pause toggling works only while a player exists; otherwise the tap does
				// nothing.
				if (player != null) {
					ImageView ivPlayOrStop = ((ImageView) adapter.getViewByPosition(position, R.id.iv_play));
					//切换播放和暂停
					if (player.isPlaying()) {
						pausePlayback();
						if (ivPlayOrStop != null) {
							// The icon shows the action the next tap will perform: play after a
							// pause, pause after a resume.
							Glide.with(context).load(R.mipmap.img_play_icon).into(ivPlayOrStop);
						}
					} else {
						resumePlayback();
						if (ivPlayOrStop != null) {
							Glide.with(context).load(R.mipmap.img_pause).into(ivPlayOrStop);
						}
					}
				}
				break;
			case R.id.iv_play_cover:
				// The first tap creates the player. Later taps on another item switch to it, and a
				// tap on the already selected item, or on an item without a video URL, does nothing.
				if (player == null) {//首次加载
					final String videoUrl = getData().get(position).getContent();
					final SurfaceView surfaceView = (SurfaceView) adapter.getViewByPosition(position, R.id.sv);
					final ImageView ivCover = (ImageView) adapter.getViewByPosition(position, R.id.iv_play_cover);
					final ImageView ivLoading = (ImageView) getViewByPosition(position, R.id.iv_loading);
					// The order matters: createPlayer returns early without a surface view,
					// startPlayback needs the player, and bindPlayerViews must run before
					// callbacks touch the view fields.
					setupSurface(surfaceView);
					createPlayer();
					startPlayback(videoUrl);
					ivCover.setVisibility(View.INVISIBLE);
					Glide.with(context).asGif().load(R.mipmap.img_loading).into(ivLoading);//加载动画
					ivLoading.setVisibility(View.VISIBLE);
					bindPlayerViews(position);
				} else if (TextUtils.isEmpty(getData().get(position).getContent())) {
					// switchToItem would keep the current item playing, so it stays selected.
					break;
				} else {//每次点击改变item
					if (selectedPosition != position) {
						switchToItem(position);
					}
				}
				// This is set last because switchToItem still reads the old selection to restore
				// that item's cover.
				selectedPosition = position;
				break;
			case R.id.sv://结合触摸事件，显示进度条等操作视图
				// A tap on the video only sends SHOW while the bar is hidden; SHOW then schedules
				// the hide.
				if (!controlsVisible) {
					handler.sendEmptyMessage(MSG_SHOW_CONTROLS);
				}
				break;
			default:
				break;
		}
	}
	
	/**************************
	 *      跳转全屏模式
	 **************************/
	
	private void openFullScreen(final int position) {
		// The same keys, key_progress and key_status, are read back from the half-screen
		// broadcast.
		IndexVideoBean bean = getData().get(position);
		Intent intent = new Intent(context, FullScreenActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("key_position", position);
		bundle.putString("key_cover", bean.getCover());
		bundle.putString("key_title", bean.getTitle());
		// With no player, full screen receives position 0, duration 0 and a not-playing state.
		bundle.putInt("key_progress", player == null ? 0 : player.getCurrentPosition());
		bundle.putInt("key_duration", player == null ? 0 : player.getDuration());
		bundle.putString("key_url", bean.getContent());
		bundle.putBoolean("key_status", player != null && player.isPlaying());
		intent.putExtra("data", bundle);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		// Playback pauses here, after full screen is launched.
		pausePlayback();
	}
	
	/**************************
	 *     Surface+播放器定义
	 **************************/
	private void setupSurface(final SurfaceView surfaceView) {
		// Registers the adapter as the holder's callback, so surfaceChanged and surfaceDestroyed
		// arrive here until releaseSurface removes it.
		this.surfaceView = surfaceView;
		surfaceHolder = this.surfaceView.getHolder();
		//播放器视图宽高
		surfaceHolder.setFixedSize(DisplayUtil.getScreenWidth(context), DisplayUtil.dpToPx(context, 225.0F));
		surfaceHolder.addCallback(this);
	}
	
	private void createPlayer() {
		// The player is created only once and only after setupSurface has stored a surface view.
		if (player != null) {
			return;
		}
		if (surfaceView == null) {
			return;
		}
		//阿里云播放器
		player = new AliVcMediaPlayer(context, surfaceView);
		player.setDefaultDecoder(0);
		// Sets the maximum buffer to 20000 ms.
		player.setMaxBufferDuration(1000 * 20);           //20s
		
		player.setVideoScalingMode(MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT);
		
		// Registers the adapter for all ten callbacks; releasePlayer clears the same ten before it
		// destroys the player.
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
	
	/**************************
	 *      adapter+播放器切换
	 **************************/
	public String formatTime(long ms) {
		// Negative input gives "00:00". Otherwise the milliseconds are truncated to whole seconds,
		// for example 65000 gives "01:05". Minutes never roll over into hours, so 3725000 gives
		// "62:05".
		if (ms < 0) {
			return "00:00";
		}
		int totalSecond = (int) (ms / 1000);
		int minute = totalSecond / 60;
		int second = totalSecond % 60;
		String minuteStr = String.valueOf(minute);
		String secondStr = String.valueOf(second);
		if (second < 10) {
			secondStr = "0" + second;
		}
		if (minute < 10) {
			minuteStr = "0" + minute;
		}
		return minuteStr + ":" + secondStr;
	}
	
	private void switchToItem(final int position) {
		// Nothing happens for an empty URL. Otherwise the old player and surface are released, the
		// old item's cover is restored, and a new player is built on the new item's surface.
		final String videoUrl = getData().get(position).getContent();
		if (!TextUtils.isEmpty(videoUrl)) {
			stopPlayback();
			// loadingView still points at the previously selected item here, because
			// bindPlayerViews runs last.
			loadingView.setVisibility(View.INVISIBLE);
			final String post = getData().get(selectedPosition).getCover();
			SurfaceView surfaceView = (SurfaceView) getViewByPosition(position, R.id.sv);
			ImageView coverView = (ImageView) getViewByPosition(position, R.id.iv_play_cover);
			ImageView videoView = (ImageView) getViewByPosition(position, R.id.iv_cover);
			if (selectedPosition >= 0) {
				ImageView ivStartView = (ImageView) getViewByPosition(selectedPosition, R.id.iv_play_cover);
				ImageView ivVideoView = (ImageView) getViewByPosition(selectedPosition, R.id.iv_cover);
				if (!TextUtils.isEmpty(post)) {
					Glide.with(context).load(post).into(ivVideoView);
				}
				ivStartView.setVisibility(View.VISIBLE);
				ivVideoView.setVisibility(View.VISIBLE);
			}
			// The player has to be recreated because stopPlayback above set it to null.
			setupSurface(surfaceView);
			createPlayer();
			coverView.setVisibility(View.INVISIBLE);
			videoView.setVisibility(View.INVISIBLE);
			startPlayback(videoUrl);
			bindPlayerViews(position);
		}
	}
	
	/**************************
	 *     播放器的操作
	 **************************/
	private void startPlayback(final String videoUrl) {
		// Only prepares and plays when the player is not already playing.
		if (player != null && !player.isPlaying()) {
			player.prepareAndPlay(videoUrl);
		}
	}
	
	private void pausePlayback() {
		// Pausing also stops the progress loop, so the time label freezes along with the video.
		if (player != null && player.isPlaying()) {
			player.pause();
			handler.removeMessages(MSG_UPDATE_PROGRESS);
		}
	}
	
	private void resumePlayback() {
		if (player != null && !player.isPlaying()) {
			// Resuming restarts the progress loop at once instead of waiting one second.
			player.resume();
			handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
		}
	}
	
	/**
	 * The progress messages are removed and the release runs even without a player, so this can be
	 * called at any time.
	 */
	private void stopPlayback() {
		if (player != null) {
			player.stop();
		}
		handler.removeMessages(MSG_UPDATE_PROGRESS);
		releasePlayer();
	}
	
	/**
	 * Listeners are detached before destroy, so late callbacks from the old player no longer reach
	 * the adapter, and the null lets createPlayer build a new one.
	 */
	private void releasePlayer() {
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
		releaseSurface();
	}
	
	/**
	 * Detaching the callback stops the old item's surface events from reaching surfaceChanged.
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
	
	/**************************
	 *     图片加载
	 **************************/
	private void loadImage(BaseViewHolder helper, int resId, final String url) {
		// A cleared request puts the placeholder back, so the view keeps no drawable the loader
		// has released. With an empty onLoadFailed, a failed load leaves the view as it was.
		final ImageView imageView = helper.getView(resId);
		// The same image is used both while loading and when the request fails.
		RequestOptions options = new RequestOptions()
				.error(R.mipmap.img_place_holder)
				.placeholder(R.mipmap.img_place_holder);
		Glide.with(context)
				.load(url)
				.apply(options)
				.into(new CustomViewTarget<ImageView, Drawable>(imageView) {
					@Override
					protected void onResourceCleared(@Nullable Drawable placeholder) {
						imageView.setImageDrawable(placeholder);
					}
					
					@Override
					public void onLoadFailed(@Nullable Drawable errorDrawable) {
					
					}
					
					@Override
					public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
						applyDrawable(resource, transition);
					}
					
					public void applyDrawable(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
						// FIT_XY stretches the image to fill the view, on a white background.
						imageView.setScaleType(ImageView.ScaleType.FIT_XY);
						imageView.setImageDrawable(resource);
						imageView.setBackgroundColor(Color.WHITE);
					}
				});
	}
	
	@SuppressWarnings("unused")
	private void loadTransformedImage(BaseViewHolder helper, int resId, final String url, BitmapTransformation transformation) {
		final ImageView imageView = helper.getView(resId);
		RequestOptions options = new RequestOptions()
				.transform(transformation)
				.error(R.mipmap.img_place_holder)
				.placeholder(R.mipmap.img_place_holder);
		Glide.with(context)
				.load(url)
				.apply(options)
				.into(new CustomViewTarget<ImageView, Drawable>(imageView) {
					@Override
					protected void onResourceCleared(@Nullable Drawable placeholder) {
						imageView.setImageDrawable(placeholder);
					}
					
					@Override
					public void onLoadFailed(@Nullable Drawable errorDrawable) {
					
					}
					
					@Override
					public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
						applyDrawable(resource, transition);
					}
					
					public void applyDrawable(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
						imageView.setScaleType(ImageView.ScaleType.FIT_XY);
						imageView.setImageDrawable(resource);
						imageView.setBackgroundColor(Color.WHITE);
					}
				});
	}
	
	/**************************
	 * 生命周期控制
	 **************************/
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	
	}
	
	/**
	 * Attaches the player to the selected item's surface, taken from itemSurfaceView, and resumes
	 * if playback was running before.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if (player != null) {
			player.setVideoSurface(itemSurfaceView.getHolder().getSurface());
			if (resumeOnSurfaceReady) {
				resumePlayback();
			}
		}
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The play state is saved before pausing, so surfaceChanged can resume playback when the
		// surface returns.
		resumeOnSurfaceReady = player.isPlaying();
		pausePlayback();
	}
	
	@Override
	public void onPaused() {
		// Called through MainActivity's state listener.
		pausePlayback();
	}
	
	@Override
	public void onRestarted() {
		// Resumes whenever a player exists and is not playing, whatever its state before onPaused.
		resumePlayback();
	}
	
	/**************************
	 * 播放进度的回调
	 **************************/
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Only drags by the user seek; for example, progress 40 of a 150000 ms video seeks to 40 *
		// 150000 / 100 = 60000 ms.
		if (fromUser && player != null) {
			player.seekToAccurate(progress * player.getDuration() / 100);
		}
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Pauses and stops progress updates while dragging, so the loop does not move the thumb
		// under the finger. onSeekCompleted resumes playback and restarts the loop if it was playing.
		if (player != null) {
			resumeOnSurfaceReady = player.isPlaying();
			if (player.isPlaying()) {
				player.pause();
			}
			handler.removeMessages(MSG_UPDATE_PROGRESS);
		}
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	
	}
	
	@Override
	public void onPrepared() {
	
	}
	
	@Override
	public void onFrameInfoListener() {
		//视频帧信息监听
		handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, HIDE_DELAY_MS);
		handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
		if (player != null) {
			durationView.setText(formatTime(player.getDuration()));
			loadingView.setVisibility(View.GONE);
			coverView.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public void onCircleStart() {
	
	}
	
	/**
	 * Stops and releases the player and resets the item's controls to zero, so the cover shows
	 * again at the end of the video and a tap on it plays the video anew.
	 */
	@Override
	public void onCompleted() {
		if (player != null) {
			player.stop();
			handler.removeMessages(MSG_UPDATE_PROGRESS);
			releasePlayer();
			coverView.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.INVISIBLE);
			playCoverView.setVisibility(View.VISIBLE);
			// The seek bar and both time labels reset to zero for the item that was playing.
			progressBar.setProgress(0);
			currentTimeView.setText("00:00");
			durationView.setText("00:00");
		}
	}
	
	@Override
	public void onStopped() {
	
	}
	
	@Override
	public void onError(int code, String message) {
		// Only these six codes are logged; any error leaves the player and views unchanged.
		switch (code) {
			case 4003:     //无效的输入，请检查输入地址或者网络链接
				Logger.logError("----onError=无效的输入，请检查输入地址或者网络链接");
				break;
			case 4004:   //没有设置视频源或视频地址不存在
				Logger.logError("----onError=没有设置视频源或视频地址不存在");
				break;
			case 4005:   //读取视频源失败
				Logger.logError("----onError=读取视频源失败");
				break;
			case 4008:         //视频加载超时，请检查网络状况
				Logger.logError("----onError=视频加载超时，请检查网络状况");
				break;
			case 4018:  //媒体源不支持或者无效
				Logger.logError("----onError=媒体源不支持或者无效");
				break;
			case 4019: //视频编码格式不支持
				Logger.logError("----onError=视频编码格式不支持");
				break;
			default:
				break;
		}
	}
	
	@Override
	public void onInfo(int what, int extra) {
		// Only unknown info and buffering start and end are handled; every other code is ignored.
		switch (what) {
			case MediaPlayer.MEDIA_INFO_UNKNOW:    //未知信息
				Logger.logError("----onInfo=未知信息");
				break;
			// While buffering, the loading image is shown and progress updates are paused. Buffering
			// end reverses both.
			case MediaPlayer.MEDIA_INFO_BUFFERING_START:  //当开始缓冲时，收到该信息
				Logger.logError("----onInfo=当开始缓冲时，收到该信息");
				loadingView.setVisibility(View.VISIBLE);
				handler.removeMessages(MSG_UPDATE_PROGRESS);
				break;
			case MediaPlayer.MEDIA_INFO_BUFFERING_END://缓冲结束时收到该信息
				Logger.logError("----onInfo=缓冲结束时收到该信息");
				handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
				loadingView.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}
	
	@Override
	public void onVideoSizeChange(int width, int height) {
	
	}
	
	/**
	 * A seek resumes playback, restarts the progress loop and shows the pause icon on the play
	 * button only when the video played before it (or full screen handed back a playing state).
	 */
	@Override
	public void onSeekCompleted() {
		// The loading image hides after every seek, whether or not playback resumes.
		loadingView.setVisibility(View.GONE);
		if (player != null && resumeOnSurfaceReady) {
			player.resume();
			handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
			// The play button is looked up inside the selected item's control bar.
			Glide.with(context).load(R.mipmap.img_pause).into((ImageView) controlLayout.findViewById(R.id.iv_play));
		}
	}
	
	@Override
	public void onPcmData(byte[] bytes, int size) {
	
	}
	
}
