/*
 * Stand-in for the Aliyun player SDK (com.alivc.player), which no registry here serves: a plain
 * renderer that decodes and draws nothing. It keeps a player's state on the main thread's clock:
 * prepareAndPlay reports buffering, prepared and the first frame and starts playing a clip of
 * nominal length; pause, resume, stop, seeks (with seek complete), position, duration and
 * completion follow from that state.
 */
package com.alivc.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceView;

public class AliVcMediaPlayer implements MediaPlayer {
    private static final String TAG = "AliVcMediaPlayer";
    /** The length every clip is given, since nothing is decoded. */
    private static final int NOMINAL_DURATION_MS = 60000;
    /** AliyunErrorCode's code for a missing source. */
    private static final int ERROR_NO_SOURCE = 4004;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean prepared;
    private boolean playing;
    private int duration;
    private int position;
    private long playingSince;
    private int volume = 100;

    private MediaPlayerPreparedListener preparedListener;
    private MediaPlayerStoppedListener stoppedListener;
    private MediaPlayerFrameInfoListener frameInfoListener;
    private MediaPlayerCompletedListener completedListener;
    private MediaPlayerInfoListener infoListener;
    private MediaPlayerSeekCompleteListener seekCompleteListener;
    private MediaPlayerVideoSizeChangeListener videoSizeChangeListener;
    private MediaPlayerErrorListener errorListener;
    private MediaPlayerPcmDataListener pcmDataListener;
    private MediaPlayerCircleStartListener circleStartListener;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            position = duration;
            playing = false;
            if (completedListener != null) {
                completedListener.onCompleted();
            }
        }
    };

    public AliVcMediaPlayer(Context context, SurfaceView surfaceView) {
    }

    public void setDefaultDecoder(int decoder) {
    }

    public void setMaxBufferDuration(int durationMs) {
    }

    public void setVideoScalingMode(VideoScalingMode mode) {
    }

    public void setVideoSurface(Surface surface) {
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    /** Listeners may be set right after this call: every report comes later, on the main thread. */
    public void prepareAndPlay(final String url) {
        reset();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(url)) {
                    if (errorListener != null) {
                        errorListener.onError(ERROR_NO_SOURCE, "no source");
                    }
                    return;
                }
                if (infoListener != null) {
                    infoListener.onInfo(MEDIA_INFO_BUFFERING_START, 0);
                }
                prepared = true;
                duration = NOMINAL_DURATION_MS;
                Log.d(TAG, "prepared " + url);
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
                startClock();
                if (infoListener != null) {
                    infoListener.onInfo(MEDIA_INFO_BUFFERING_END, 0);
                }
                if (frameInfoListener != null) {
                    frameInfoListener.onFrameInfoListener();
                }
            }
        });
    }

    private void startClock() {
        playing = true;
        playingSince = SystemClock.uptimeMillis();
        handler.removeCallbacks(completion);
        handler.postDelayed(completion, duration - position);
    }

    private void stopClock() {
        position = getCurrentPosition();
        playing = false;
        handler.removeCallbacks(completion);
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getDuration() {
        return prepared ? duration : 0;
    }

    public int getCurrentPosition() {
        if (!playing) {
            return position;
        }
        return (int) Math.min(duration, position + SystemClock.uptimeMillis() - playingSince);
    }

    public void pause() {
        if (playing) {
            stopClock();
        }
    }

    public void resume() {
        if (prepared && !playing && position < duration) {
            startClock();
        }
    }

    public void play() {
        resume();
    }

    public void stop() {
        stopClock();
        position = 0;
        if (stoppedListener != null) {
            stoppedListener.onStopped();
        }
    }

    public void seekTo(int msec) {
        boolean wasPlaying = playing;
        stopClock();
        position = Math.max(0, Math.min(msec, duration));
        if (wasPlaying) {
            startClock();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (seekCompleteListener != null) {
                    seekCompleteListener.onSeekCompleted();
                }
            }
        });
    }

    public void seekToAccurate(int msec) {
        seekTo(msec);
    }

    /** Back to idle: prepareAndPlay must run again. */
    public void reset() {
        handler.removeCallbacksAndMessages(null);
        prepared = false;
        playing = false;
        position = 0;
        duration = 0;
    }

    public void destroy() {
        reset();
    }

    public void setPreparedListener(MediaPlayerPreparedListener listener) {
        preparedListener = listener;
    }

    public void setStoppedListener(MediaPlayerStoppedListener listener) {
        stoppedListener = listener;
    }

    public void setFrameInfoListener(MediaPlayerFrameInfoListener listener) {
        frameInfoListener = listener;
    }

    public void setCompletedListener(MediaPlayerCompletedListener listener) {
        completedListener = listener;
    }

    public void setInfoListener(MediaPlayerInfoListener listener) {
        infoListener = listener;
    }

    public void setSeekCompleteListener(MediaPlayerSeekCompleteListener listener) {
        seekCompleteListener = listener;
    }

    public void setVideoSizeChangeListener(MediaPlayerVideoSizeChangeListener listener) {
        videoSizeChangeListener = listener;
    }

    public void setErrorListener(MediaPlayerErrorListener listener) {
        errorListener = listener;
    }

    public void setPcmDataListener(MediaPlayerPcmDataListener listener) {
        pcmDataListener = listener;
    }

    public void setCircleStartListener(MediaPlayerCircleStartListener listener) {
        circleStartListener = listener;
    }
}
