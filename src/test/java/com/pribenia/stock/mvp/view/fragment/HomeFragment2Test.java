/*
 * Exercises HomeFragment2, which MainActivity shows after it starts offline and then retries
 * online, through a helper that builds that state. The tests drive its refresh and load-more and
 * check that TabFragmentAdapter shows a page replaced in its list. They also check that a refresh
 * broadcast to the child pages clears their rows even when the server never answers. Finally, they
 * follow a video row through surface loss, a return from full screen, playback to the end and a
 * replay. Child pages are addressed through the key_cid and key_refresh_type extras of an
 * action_update broadcast. Video rows receive the ACTION_HALF_SCREEN broadcast, whose receivers
 * are counted before and after the activity is destroyed.
 */
package com.pribenia.stock.mvp.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribenia.stock.Pages;
import com.pribenia.stock.R;
import com.pribenia.stock.Screens;
import com.pribenia.stock.TestServer;
import com.pribenia.stock.mvp.model.api.ApiManager;
import com.pribenia.stock.mvp.view.activity.MainActivity;
import com.pribenia.stock.mvp.view.adapter.TabFragmentAdapter;
import com.pribenia.stock.mvp.view.adapter.VideoAdapter;
import com.pribenia.stock.widget.CustomScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The home page of MainActivity's retry path passes refresh and load-more to its child page by broadcast. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeFragment2Test {

    /** MainActivity started offline, then its retry tapped once online: the retry path's pages. */
    private static ActivityController<MainActivity> startOfflineThenRetry() {
        // Order matters here. The network is cleared before the activity is built so it takes the
        // offline path, and two seconds of looper time pass. The saved network is restored before
        // the retry click so that the retry builds the full pages.
        TestServer.start();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        shadowOf(cm).setActiveNetworkInfo(online);
        main.get().findViewById(R.id.btn_bad_network).performClick();
        // Another 200 ms of looper time lets the rebuilt pager attach its pages before callers
        // look up HomeFragment2's child container.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return main;
    }

    @Test
    public void refreshAndLoadMoreAreFinishedByTheChildPagesAnswer() throws Exception {
        MainActivity main = startOfflineThenRetry().get();
        Fragment home = ((MainActivity.MyPagerAdapter) ((ViewPager) main.findViewById(R.id.nsvp_container)).getAdapter()).getItem(0);
        assertTrue(home instanceof HomeFragment2);
        RecyclerView videos = HomeFragment2.getFragContainer().getChildAt(0).findViewById(R.id.rv);
        // The first child page starts with seven videos; load-more later makes nine, and refresh
        // brings it back to seven.
        TestServer.await(() -> videos.getAdapter().getItemCount() == 7);
        // Ten rounds alternate 100 ms of looper time with 100 ms of real time. This lets work
        // finishing on other threads post back and run before the screenshot.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        Screens.screenshot(main, "home2");

        SmartRefreshLayout srl = home.getView().findViewById(R.id.srl);
        CustomScrollView sv = home.getView().findViewById(R.id.sv);
        // Scrolling the outer scroll view by its content's height puts it at the bottom. An upward
        // drag of half the refresh layout's height then counts as load-more.
        sv.scrollTo(0, sv.getChildAt(0).getHeight());
        Pages.pull(srl, -srl.getHeight() / 2);
        // Loading must be in progress right after the drag and end only once the child page's
        // answer arrives, leaving nine rows.
        assertTrue(srl.isLoading());
        TestServer.await(() -> !srl.isLoading());
        assertEquals(9, videos.getAdapter().getItemCount());

        sv.scrollTo(0, 0);
        // from below the banner, whose pager takes a touch while it auto-scrolls
        Pages.pull(srl, srl.getHeight() / 3);
        // Refreshing likewise stays on until the child page answers, and then the list is back to
        // seven rows.
        assertTrue(srl.isRefreshing());
        TestServer.await(() -> !srl.isRefreshing());
        assertEquals(7, videos.getAdapter().getItemCount());
    }

    @Test
    public void aTabPageReplacedInTheListIsShownAfterTheNotify() {
        // Hosts a ViewPager with the frag_container id in a plain FragmentActivity so
        // TabFragmentAdapter can be checked apart from MainActivity.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(host);
        pager.setId(R.id.frag_container);
        host.setContentView(pager);
        List<Fragment> pages = new ArrayList<>(Collections.singletonList(new Fragment()));
        TabFragmentAdapter adapter = new TabFragmentAdapter(host.getSupportFragmentManager(), host, pages);
        pager.setAdapter(adapter);
        shadowOf(Looper.getMainLooper()).idle();
        // Swaps the only page for a new fragment in the same list the adapter was given. After
        // notifyDataSetChanged and an idle, the new fragment must be added.
        pages.set(0, new Fragment());
        adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pages.get(0).isAdded());
    }

    @Test
    public void aRefreshThatGetsNoAnswerLeavesNoStaleRowsOnTheChildPages() throws Exception {
        TestServer.start();
        // Shows a news page for cid 405 and a video page for cid 1 on their own, each with the
        // arguments built by its newInstance factory.
        RecyclerView news = Pages.show(InfoDetailFragment2.class, InfoDetailFragment2.newInstance(405).getArguments())
                .getView().findViewById(R.id.rv);
        RecyclerView videos = Pages.show(VideoFragment.class, VideoFragment.newInstance(1).getArguments())
                .getView().findViewById(R.id.rv);
        TestServer.await(() -> news.getChildCount() > 0 && videos.getChildCount() > 0);
        // the covers come in and the rows settle
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        // Points the API at port 1 on the loopback address, so the refresh requests below get no
        // answer.
        System.setProperty(ApiManager.SERVER_PROPERTY, "http://127.0.0.1:1/");
        // Sends one refresh broadcast per child page, each addressed by its key_cid.
        for (int cid : new int[] {405, 1}) {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent("action_update")
                    .putExtra("key_cid", cid).putExtra("key_refresh_type", "type_refresh"));
        }
        shadowOf(Looper.getMainLooper()).idle();
        // no row on screen stands for the emptied lists any more
        assertNull(news.findViewHolderForAdapterPosition(0));
        assertNull(videos.findViewHolderForAdapterPosition(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0, news.getChildCount());
        assertEquals(0, videos.getChildCount());
        TestServer.start();
    }

    @Test
    public void aVideoRowGoesOnWithItsSurfaceSeeksUnderItsCoverAndPlaysAgainAfterItsEnd() throws Exception {
        ActivityController<MainActivity> main = startOfflineThenRetry();
        VideoAdapter videos = (VideoAdapter) ((RecyclerView) HomeFragment2.getFragContainer().getChildAt(0)
                .findViewById(R.id.rv)).getAdapter();
        TestServer.await(() -> videos.getItemCount() == 7 && videos.getViewByPosition(0, R.id.iv_cover) != null
                && ((ImageView) videos.getViewByPosition(0, R.id.iv_cover)).getDrawable() != null);
        ImageView cover = (ImageView) videos.getViewByPosition(0, R.id.iv_cover);
        ImageView play = (ImageView) videos.getViewByPosition(0, R.id.iv_play);
        TextView current = (TextView) videos.getViewByPosition(0, R.id.tv_current);
        // Tapping the play control over the cover starts the first video; the test waits until the
        // duration text reads 01:00.
        videos.getViewByPosition(0, R.id.iv_play_cover).performClick();
        TestServer.await(() -> "01:00".equals(((TextView) videos.getViewByPosition(0, R.id.tv_during)).getText().toString()));

        // the surface goes (the app in the background) and comes back: playback goes on
        SurfaceView sv = (SurfaceView) videos.getViewByPosition(0, R.id.sv);
        // Copies the callback list before calling surfaceDestroyed on each, so callbacks that
        // change the list do not disturb the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(sv).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceDestroyed(sv.getHolder());
        }
        // The position text is read once the surface is destroyed. After the surface comes back
        // and three seconds pass, it must differ, showing playback went on.
        String paused = current.getText().toString();
        shadowOf(sv).getFakeSurfaceHolder().emitSurfaceChanged(PixelFormat.RGBA_8888, sv.getWidth(), sv.getHeight());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotEquals(paused, current.getText().toString());

        // back from full screen at 30 s: the pause icon goes to the play button, the cover keeps its image
        Drawable image = cover.getDrawable();
        Drawable icon = play.getDrawable();
        // Simulates a return from full screen at 30000 ms with key_status true. The wait ends when
        // either image view's drawable changes, and the cover must still hold its earlier
        // drawable.
        main.get().sendBroadcast(new Intent(VideoAdapter.ACTION_HALF_SCREEN).putExtra("key_progress", 30000)
                .putExtra("key_status", true));
        TestServer.await(() -> cover.getDrawable() != image || play.getDrawable() != icon);
        assertSame(image, cover.getDrawable());

        // played to its end, the row plays again from its cover
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(View.VISIBLE, videos.getViewByPosition(0, R.id.iv_play_cover).getVisibility());
        Screens.screenshot(main.get(), "home2-video-ended");
        videos.getViewByPosition(0, R.id.iv_play_cover).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, videos.getViewByPosition(0, R.id.iv_play_cover).getVisibility());

        // both video pages' receivers go with the activity
        Intent half = new Intent(VideoAdapter.ACTION_HALF_SCREEN);
        // Two receivers handle the half-screen action while the activity lives, and none remain
        // after pause, stop and destroy.
        assertEquals(2, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(half).size());
        main.pause().stop().destroy();
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(half).size());
    }
}
