/*
 * Robolectric tests for FullScreenActivity in a landscape configuration. open() passes the extras
 * a video row sends: position, cover, title, progress, duration, url and playing status.
 * surfaceReady() acts as the host by firing the SurfaceView callbacks, after which the player logs
 * "prepared <url>" under the AliVcMediaPlayer tag. The tests drive the seek bar, the play buttons
 * and swipes with synthetic MotionEvents. They read the results from views, from the latest
 * PopupWindow and from the half-screen broadcast.
 */
package com.pribenia.stock.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pribenia.stock.R;
import com.pribenia.stock.Screens;
import com.pribenia.stock.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The full-screen player, started with the extras a video row sends (row 推荐1 of recommendVideo). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class FullScreenActivityTest {

    /**
     * Set by open() to the video url, so the first test can compare it with the player's log.
     */
    private String url;

    /**
     * Paths are appended straight to the base that TestServer.start() returns. key_status says
     * whether the row was playing, and key_progress and key_duration are in milliseconds.
     */
    private FullScreenActivity open(int progress, int duration, boolean playing) {
        String server = TestServer.start();
        url = server + "videos/1_0.mp4";
        return Screens.start(FullScreenActivity.class, "key_position", 2, "key_cover", server + "images/video1_0.png",
                "key_title", "推荐1：今日盘面解读", "key_progress", progress, "key_duration", duration,
                "key_url", url, "key_status", playing);
    }

    /** The host creates the surface; the player starts on it and reports on the main looper. */
    private static void surfaceReady(FullScreenActivity activity) {
        SurfaceView sv = activity.findViewById(R.id.sv);
        // The callbacks are copied into a new list first, so a callback that adds or removes
        // callbacks during surfaceCreated cannot break the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(sv).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(sv.getHolder());
        }
        // Reports the view's own size as the surface size, in the way a real host would after
        // creation.
        shadowOf(sv).getFakeSurfaceHolder().emitSurfaceChanged(PixelFormat.RGBA_8888, sv.getWidth(), sv.getHeight());
        // Lets the player's posted reports reach the main looper before the test reads the log.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, and meta state is 0. The event goes straight to
        // the view, so no parent can intercept it.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static void click(FullScreenActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Idles the main looper so the click's posted work has run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playsTheUrlFromTheRowsPositionAndHandsPositionAndStateBack() throws Exception {
        FullScreenActivity activity = open(30000, 60000, true);
        surfaceReady(activity);
        assertEquals("prepared " + url, ShadowLog.getLogsForTag("AliVcMediaPlayer").get(0).msg);
        Screens.screenshot(activity, "full_screen");

        TextView current = activity.findViewById(R.id.tv_current);
        SeekBar bar = activity.findViewById(R.id.pg_progress);
        // Advances 3 s of virtual time from the 30 s start. The label reads 30 + 3 = 33 s as
        // 00:33, and the bar reads 33000 / 60000 × 100 = 55.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("00:33", current.getText().toString());
        assertEquals(55, bar.getProgress());

        // A drag to a quarter of the bar seeks to 15 s; play toggles from the bar and the centre button.
        float y = bar.getHeight() / 2f;
        // The padding is left out of the track width, so the quarter point sits on the track
        // itself: 60000 / 4 = 15000 ms.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) / 4f;
        touch(bar, MotionEvent.ACTION_DOWN, x, y);
        touch(bar, MotionEvent.ACTION_UP, x, y);
        shadowOf(Looper.getMainLooper()).idle();
        // The steps go: playing, iv_play pauses it and shows iv_play_cover, the cover resumes it,
        // and iv_play pauses it again. The final state is paused, so key_status is false.
        click(activity, R.id.iv_play);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_play_cover).getVisibility());
        click(activity, R.id.iv_play_cover);
        click(activity, R.id.iv_play);

        // Leaving full screen broadcasts the row's position, progress and state, then finishes the
        // activity.
        click(activity, R.id.iv_half_screen);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent half = sent.get(sent.size() - 1);
        assertEquals("videoadapter_action_half_screen", half.getAction());
        assertEquals(2, half.getIntExtra("key_position", -1));
        // The progress may differ from the 15000 seek target by up to 100 ms.
        assertEquals(15000, half.getIntExtra("key_progress", -1), 100);
        assertEquals(false, half.getBooleanExtra("key_status", true));
        assertTrue(activity.isFinishing());
    }

    /** Opened as a row opens it before its video is prepared (duration 0), then swiped on each half. */
    @Test
    public void swipeOnTheLeftHalfSetsBrightnessOnTheRightHalfVolume() {
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0);
        FullScreenActivity activity = open(0, 0, false);
        surfaceReady(activity);
        // Brightness is written to system settings after the activity opens. The swipe is expected
        // to start from this value, not from the window's own setting.
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 102);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        SurfaceView sv = activity.findViewById(R.id.sv);
        int width = sv.getWidth();

        // A quarter of the width falls in the left half, which adjusts brightness. 102 + 2 steps =
        // 106 of 255, and 106 / 255 × 100 = 41.57 shows as 41.
        swipeUp(sv, width / 4f);
        float brightness = activity.getWindow().getAttributes().screenBrightness;
        // two steps up from the system's 102 of 255, not from the window's -1
        assertEquals(106f / 255, brightness, 0.0001f);
        assertPopup(R.mipmap.img_sun, "41");

        swipeUp(sv, width * 3 / 4f);
        // A swipe on the right half must leave the window brightness exactly as it was.
        assertEquals(brightness, activity.getWindow().getAttributes().screenBrightness, 0f);
        // the stream's volume on the player's 0..100 scale, two steps up
        assertPopup(R.mipmap.img_voice, String.valueOf(volume * 100 / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) + 4));
    }

    /** Two scroll steps upward at x. */
    private static void swipeUp(View view, float x) {
        // Moves from 300 to 250 to 200, two 50px upward moves. The x position alone decides which
        // half the swipe counts for.
        touch(view, MotionEvent.ACTION_DOWN, x, 300);
        touch(view, MotionEvent.ACTION_MOVE, x, 250);
        touch(view, MotionEvent.ACTION_MOVE, x, 200);
        touch(view, MotionEvent.ACTION_UP, x, 200);
    }

    /**
     * Checks the most recent PopupWindow: it must be showing, its icon must come from the given
     * resource id, and its text must be the given value.
     */
    private static void assertPopup(int icon, String text) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ImageView iv = popup.getContentView().findViewById(R.id.iv);
        assertEquals(icon, shadowOf(iv.getDrawable()).getCreatedFromResId());
        assertEquals(text, ((TextView) popup.getContentView().findViewById(R.id.tv)).getText().toString());
    }

    /** Opened from a paused row: the first frame leaves it paused, with the play icon and the centre button. */
    @Test
    public void openedPausedShowsThePausedControls() {
        // Duration is known but playing is false, so after the first frame the centre play button
        // must be visible.
        FullScreenActivity activity = open(0, 60000, false);
        surfaceReady(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_play_cover).getVisibility());
    }

    /** Paused by the user, then dragged: the seek keeps it paused although it was opened playing. */
    @Test
    public void aSeekAfterPausingStaysPaused() {
        FullScreenActivity activity = open(30000, 60000, true);
        surfaceReady(activity);
        // Pauses playback that was opened playing, before the seek.
        click(activity, R.id.iv_play);
        SeekBar bar = activity.findViewById(R.id.pg_progress);
        float y = bar.getHeight() / 2f;
        // These coordinates ignore padding, since only the play state after the seek matters here,
        // not the target time.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 4f, y);
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() / 4f, y);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_play_cover).getVisibility());
        click(activity, R.id.iv_half_screen);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The half-screen broadcast must report paused, the state the user chose, not the playing
        // state the activity was opened with.
        assertEquals(false, sent.get(sent.size() - 1).getBooleanExtra("key_status", true));
    }
}
