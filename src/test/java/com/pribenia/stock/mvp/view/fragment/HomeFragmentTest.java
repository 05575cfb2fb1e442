/*
 * Hosts HomeFragment on its own through Pages.show, with data from TestServer, and checks its
 * header, its video rows, its taps and its receiver. open() waits until the adapter holds eight
 * rows, the header row and seven videos, and every header section has arrived. text and tap read
 * or click views of the header, which is the list's first child while the list sits at the top;
 * tap returns the intent read through Screens.next. playRowOne starts the first video row and is
 * shared by the two playback tests.
 */
package com.pribenia.stock.mvp.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribenia.stock.Pages;
import com.pribenia.stock.R;
import com.pribenia.stock.Screens;
import com.pribenia.stock.TestServer;
import com.pribenia.stock.mvp.model.bean.HomeBean;
import com.pribenia.stock.mvp.view.activity.CheckStockActivity;
import com.pribenia.stock.mvp.view.activity.CoreReportActivity;
import com.pribenia.stock.mvp.view.activity.EnjoyServiceActivity;
import com.pribenia.stock.mvp.view.activity.FullScreenActivity;
import com.pribenia.stock.mvp.view.activity.H5Activity;
import com.pribenia.stock.mvp.view.activity.SelectedClassActivity;
import com.pribenia.stock.mvp.view.adapter.HomeAdapter;
import com.sunfusheng.marqueeview.MarqueeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** The old home feed hosted alone: its header, its video rows paged by the last id, its taps. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeFragmentTest {

    private HomeFragment home;
    private RecyclerView rv;
    private HomeAdapter adapter;

    private void open() {
        TestServer.start();
        home = Pages.show(HomeFragment.class);
        rv = home.getView().findViewById(R.id.rv);
        adapter = (HomeAdapter) rv.getAdapter();
        TestServer.await(() -> {
            HomeBean header = adapter.getData().get(0);
            // Eight rows are the header at index 0 plus seven video rows. All five header sections
            // must be non-null before any assertion runs.
            return adapter.getData().size() == 8 && header.getBanners() != null && header.getCheck() != null
                    && header.getNotices() != null && header.getBroadcast() != null && header.getGains() != null;
        });
    }

    private String text(int id) {
        // Reads from child 0, so it only works while the header is the first laid-out child.
        return ((TextView) rv.getChildAt(0).findViewById(id)).getText().toString();
    }

    private Intent tap(int id) {
        rv.getChildAt(0).findViewById(id).performClick();
        return Screens.next(home.getActivity());
    }

    @Test
    public void showsTheHeaderAndPagesVideosByTheLastId() throws Exception {
        open();
        assertEquals("今日诊股1286次", text(R.id.tv_today));
        assertEquals("历史诊股5832917次", text(R.id.tv_history));
        assertEquals("年终行情展望   嘉宾：王老师", text(R.id.tv_broadcast_1));
        assertEquals("明年主线前瞻   嘉宾：李老师", text(R.id.tv_broadcast_2));
        assertEquals("分析师：张老师", text(R.id.tv_teacher_name_3));
        assertEquals("(002594)", text(R.id.tv_stock_code_3));
        MarqueeView notices = rv.getChildAt(0).findViewById(R.id.mv_content);
        assertEquals(3, notices.getChildCount());
        // The marquee shows one child per notice, three in all.
        assertEquals("系统将于周六凌晨维护            12-15", ((TextView) notices.getChildAt(0)).getText().toString());
        assertEquals("视频1：今日盘面解读", adapter.getData().get(1).getVideos().getTitle());
        // Waits for the teacher image to load, so the screenshot below includes it.
        TestServer.await(() -> ((ImageView) rv.getChildAt(0).findViewById(R.id.iv_teacher_3)).getDrawable() != null);
        Screens.screenshot(home.getActivity(), "home");

        // Pulls on the refresh layout and list to load the next videos. The await expects eight
        // rows to grow to ten, and the new last row to carry video id 632.
        Pages.pull(home.getView().findViewById(R.id.srl), rv, true);
        TestServer.await(() -> adapter.getData().size() == 10);
        assertEquals(632, adapter.getData().get(9).getVideos().getId());
    }

    @Test
    public void headerTapsOpenTheirScreens() {
        open();
        // Each header tap must start the activity shown. The first icon must open H5Activity with
        // the live page's url.
        assertEquals(CheckStockActivity.class.getName(), tap(R.id.btn_check).getComponent().getClassName());
        Intent live = tap(R.id.iv_icon_1);
        assertEquals(H5Activity.class.getName(), live.getComponent().getClassName());
        assertEquals("https://m.stockserver.example/live/1.html", Screens.data(live).getString(H5Activity.KEY_URL));
        assertEquals(EnjoyServiceActivity.class.getName(), tap(R.id.tv_icon_2).getComponent().getClassName());
        assertEquals(CoreReportActivity.class.getName(), tap(R.id.iv_icon_3).getComponent().getClassName());
        assertEquals(SelectedClassActivity.class.getName(), tap(R.id.tv_icon_4).getComponent().getClassName());

        // The popup opened by this button is closed through Screens.closePopup below.
        rv.getChildAt(0).findViewById(R.id.btn_into).performClick();
        // shown once the WeChat id from the server is in, then closed
        Screens.closePopup(home.getActivity());
    }

    /** Opens the feed and starts the video of row 1, once its duration shows; returns the row. */
    private View playRowOne() {
        open();
        // Scrolling and idling lay out row 1, so that its view holder can be found.
        rv.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        View row = rv.findViewHolderForAdapterPosition(1).itemView;
        row.findViewById(R.id.iv_play_cover).performClick();
        // The play tap is done once the duration label reads 01:00, which is 60000 ms and matches
        // key_duration later.
        TestServer.await(() -> "01:00".equals(((TextView) row.findViewById(R.id.tv_during)).getText().toString()));
        return row;
    }

    @Test
    public void fullScreenTakesTheRowAndHandsPlaybackBack() {
        View row = playRowOne();
        // Five seconds of playback, so the progress handed to full screen divides by 1000 to 5.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        row.findViewById(R.id.iv_fullscreen).performClick();
        Intent full = Screens.next(home.getActivity());
        Bundle data = Screens.data(full);
        assertEquals(FullScreenActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(1, data.getInt("key_position"));
        assertEquals("视频1：今日盘面解读", data.getString("key_title"));
        assertTrue(data.getString("key_url").endsWith("/videos/2_0.mp4"));
        assertTrue(data.getString("key_cover").endsWith("/images/video2_0.png"));
        assertEquals(5, data.getInt("key_progress") / 1000);
        assertEquals(60000, data.getInt("key_duration"));
        assertTrue(data.getBoolean("key_status"));

        // back from full screen: the inline player resumes from the position handed back
        Activity fullScreen = Robolectric.buildActivity(FullScreenActivity.class, full).setup().get();
        fullScreen.findViewById(R.id.iv_half_screen).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals("00:07", ((TextView) row.findViewById(R.id.tv_current)).getText().toString());
    }

    @Test
    public void aVideoPlayedToItsEndPlaysAgainFromItsCover() {
        View row = playRowOne();
        TextView during = row.findViewById(R.id.tv_during);
        // Running 61 seconds passes the 60 s end. The duration label resets to 00:00 and the play
        // cover shows again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("00:00", during.getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_play_cover).getVisibility());

        // A second tap on the cover must restart the video, showing 01:00 again and hiding the
        // cover.
        row.findViewById(R.id.iv_play_cover).performClick();
        TestServer.await(() -> "01:00".equals(during.getText().toString()));
        assertEquals(View.INVISIBLE, row.findViewById(R.id.iv_play_cover).getVisibility());
    }

    @Test
    public void aRemovedPageTakesItsReceiverAlong() {
        open();
        Intent half = new Intent(HomeAdapter.ACTION_HALF_SCREEN);
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(half).size());
        // commitNow removes the page at once, so the receiver count can be checked right after it.
        // One receiver must drop to none.
        home.getFragmentManager().beginTransaction().remove(home).commitNow();
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(half).size());
    }
}
