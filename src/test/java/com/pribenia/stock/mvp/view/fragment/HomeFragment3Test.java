/*
 * Checks the home feed that MainActivity shows as the first page of its pager, with data from
 * TestServer. openHome runs before each test: it builds the activity, reaches page 0's view and
 * its HomeAdapter3, and waits for the first data. Adapter row 0 holds the banners and menu, row 1
 * holds the tab strip, and rows from 2 on are feed items, which rowTitles reads. The tests tap
 * nested views, pull the refresh layout, send the half-screen broadcast and count registered
 * receivers. Each one then checks what the adapter, the views or the next started intent show.
 */
package com.pribenia.stock.mvp.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pribenia.stock.Pages;
import com.pribenia.stock.R;
import com.pribenia.stock.Screens;
import com.pribenia.stock.TestServer;
import com.pribenia.stock.mvp.model.bean.BannerBean;
import com.pribenia.stock.mvp.model.bean.HomeBean3;
import com.pribenia.stock.mvp.view.activity.FullScreenActivity;
import com.pribenia.stock.mvp.view.activity.H5Activity;
import com.pribenia.stock.mvp.view.activity.InfoListActivity;
import com.pribenia.stock.mvp.view.activity.MainActivity;
import com.pribenia.stock.mvp.view.adapter.HomeAdapter3;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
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
import java.util.Arrays;
import java.util.List;

/** The home feed of the tab host's first page, on the stand-in server's data. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class HomeFragment3Test {

    /**
     * Set by openHome before each test and shared by all tests, so every test starts from the
     * loaded first tab.
     */
    private MainActivity main;
    private View home;
    private HomeAdapter3 adapter;

    @Before
    public void openHome() {
        TestServer.start();
        // setup() takes the activity through create, start and resume, so the pager and its
        // adapter exist before they are read.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The pager's adapter is MainActivity's own MyPagerAdapter; getItem(0) below returns the
        // home page fragment it holds.
        MainActivity.MyPagerAdapter pages = (MainActivity.MyPagerAdapter) ((ViewPager) main.findViewById(R.id.nsvp_container)).getAdapter();
        // Lets the main looper run the tasks posted up to 200 ms ahead during setup, before the
        // page's view is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        home = pages.getItem(0).getView();
        adapter = (HomeAdapter3) ((RecyclerView) home.findViewById(R.id.rv)).getAdapter();
        // A size above 2 means the header row, the tab row and at least one feed row are present,
        // and non-null banners mean the header's data has arrived too.
        TestServer.await(() -> adapter.getData().size() > 2 && adapter.getData().get(0).getBanners() != null);
    }

    /**
     * Titles of the feed rows only: the sublist starts at index 2, past the header and tab rows.
     */
    private List<String> rowTitles() {
        List<String> titles = new ArrayList<>();
        for (HomeBean3 row : adapter.getData().subList(2, adapter.getData().size())) {
            // Item type 0 takes the title of the row's video; any other type takes the title of
            // its info item.
            titles.add(row.getItemType() == 0 ? row.getVideos().getTitle() : row.getInfos().getTitle());
        }
        return titles;
    }

    @Test
    public void showsBannersAndFeedTabsAndLoadMoreAppendsTheNextPage() {
        List<String> banners = new ArrayList<>();
        for (BannerBean banner : adapter.getData().get(0).getBanners()) {
            banners.add(banner.getTitle());
        }
        assertEquals(Arrays.asList("年终策略会", "新股申购日历", "牛股诊断"), banners);
        // The first page of the default tab holds seven feed rows.
        assertEquals(7, rowTitles().size());
        assertEquals("推荐1：今日盘面解读", ((TextView) adapter.getViewByPosition(2, R.id.tv_name)).getText().toString());

        RecyclerView tabs = (RecyclerView) adapter.getViewByPosition(1, R.id.rv);
        // Tapping the tab label at strip position 2 switches the feed. The await below holds until
        // row 2 has become type 1, an info row.
        tabs.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_tab).performClick();
        TestServer.await(() -> adapter.getData().get(2).getItemType() == 1);
        assertEquals(7, rowTitles().size());
        assertEquals("要闻1：A股三大指数今日走势分析", rowTitles().get(0));

        RecyclerView rv = home.findViewById(R.id.rv);
        // Scrolls to the last row and idles, so the list sits at its end before the pull.
        rv.scrollToPosition(adapter.getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        SmartRefreshLayout srl = home.findViewById(R.id.srl);
        // A negative offset pulls upward, which asks for the next page. Seven rows plus the two
        // more the await expects give nine.
        Pages.pull(srl, -srl.getHeight() / 2);
        TestServer.await(() -> rowTitles().size() == 9);
        assertEquals("要闻9：A股三大指数今日走势分析", rowTitles().get(8));
        // Once the appended rows are in, the layout must have ended its loading state.
        assertFalse(srl.isLoading());
    }

    @Test
    public void menuEntryOpensItsInfoListAndBannerOpensTheWebPage() {
        // The menu pager's first child is the RecyclerView of its first page. Its entry at
        // position 4 must open InfoListActivity with cid 4.
        RecyclerView menu = (RecyclerView) ((ViewPager) adapter.getViewByPosition(0, R.id.vp_menu)).getChildAt(0);
        menu.findViewHolderForAdapterPosition(4).itemView.performClick();
        Intent list = Screens.next(main);
        assertEquals(InfoListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(4, Screens.data(list).getInt("cid"));

        View banner = adapter.getViewByPosition(0, R.id.banner).findViewById(R.id.iv);
        ((View) banner.getParent()).performClick();
        Intent web = Screens.next(main);
        assertEquals(H5Activity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://m.stockserver.example/topic/1.html", Screens.data(web).getString("key_url"));
        assertEquals("年终策略会", Screens.data(web).getString("key_title"));
    }

    @Test
    public void videoRowPlaysInlineGoesFullScreenAndIsRestoredOnReturn() {
        // Tapping the play cover starts the row's video inline. Idling runs the posted work, after
        // which both the play icon and the cover are invisible.
        adapter.getViewByPosition(2, R.id.iv_play_cover).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, adapter.getViewByPosition(2, R.id.iv_play_cover).getVisibility());
        assertEquals(View.INVISIBLE, adapter.getViewByPosition(2, R.id.iv_cover).getVisibility());

        adapter.getViewByPosition(2, R.id.iv_fullscreen).performClick();
        Intent full = Screens.next(main);
        assertEquals(FullScreenActivity.class.getName(), full.getComponent().getClassName());
        Bundle data = Screens.data(full);
        // The intent carries the row's adapter position, the row's video content as its url, and a
        // status of true.
        assertEquals(2, data.getInt("key_position"));
        assertEquals(adapter.getData().get(2).getVideos().getContent(), data.getString("key_url"));
        assertEquals(true, data.getBoolean("key_status"));

        // Stands in for the return from full screen: position 2, progress 30000 ms and status
        // true. 30000 ms reads as 00:30 in the row's current-time label.
        main.sendBroadcast(new Intent(HomeAdapter3.ACTION_HALF_SCREEN).putExtra("key_position", 2)
                .putExtra("key_progress", 30000).putExtra("key_status", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, adapter.getViewByPosition(2, R.id.rl_control).getVisibility());
        assertEquals("00:30", ((TextView) adapter.getViewByPosition(2, R.id.tv_current)).getText().toString());
    }

    @Test
    public void aLateRefreshOfOneTabLeavesTheRowsOfTheTabSelectedSince() {
        RecyclerView tabs = (RecyclerView) adapter.getViewByPosition(1, R.id.rv);
        tabs.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_tab).performClick();
        TestServer.await(() -> adapter.getData().get(2).getItemType() == 1);
        SmartRefreshLayout srl = home.findViewById(R.id.srl);
        // A positive pull of a third of the height starts a refresh of the selected tab. Tab 3 is
        // then chosen before that refresh ends, so the rows shown must be tab 3's and tab 3 must
        // stay selected.
        Pages.pull(srl, srl.getHeight() / 3);
        assertEquals(true, srl.isRefreshing());
        tabs.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_tab).performClick();
        TestServer.await(() -> !srl.isRefreshing());
        assertEquals("热点1：A股三大指数今日走势分析", rowTitles().get(0));
        assertEquals(true, adapter.getData().get(1).getTabs().get(3).isSeleted());
    }

    private int halfScreenReceivers() {
        // Counts the receivers the application has registered for the adapter's half-screen
        // action.
        return shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(HomeAdapter3.ACTION_HALF_SCREEN)).size();
    }

    @Test
    public void aDestroyedTabHostTakesItsHomePagesReceiverAlong() {
        // Each MainActivity's home page registers one receiver. A second activity raises the count
        // to 2, and destroying it must bring the count back to 1.
        assertEquals(1, halfScreenReceivers());
        ActivityController<MainActivity> other = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(2, halfScreenReceivers());
        other.pause().stop().destroy();
        assertEquals(1, halfScreenReceivers());
    }

    @Test
    public void aScrollReachesThePagesPlaybackCallbackOnce() {
        // the video rows are bound as the list scrolls down to its end
        RecyclerView rv = home.findViewById(R.id.rv);
        // Ten 200 px scrolls with idling bind the video rows. The callback is set only afterwards,
        // so those bindings are not counted.
        for (int i = 0; i < 10; i++) {
            rv.scrollBy(0, 200);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A one-element array serves as a counter that the anonymous class can change.
        int[] calls = {0};
        adapter.setPlaybackCallback(new HomeAdapter3.PlaybackCallback() {
            @Override
            public void onPlaybackPause() {
                calls[0]++;
            }

            @Override
            public void onPlaybackResume() {
                calls[0]++;
            }

            @Override
            public void onTabSelected(RecyclerView rv, int position) {
            }
        });
        // A 10 px scroll back up must reach the callback exactly once, counting pause and resume
        // together.
        rv.scrollBy(0, -10);
        assertEquals(1, calls[0]);
    }

    /** The drawables of the video covers on screen. */
    private List<Drawable> covers() {
        List<Drawable> covers = new ArrayList<>();
        // Starts at 2 to skip the header and tab rows. Rows without a bound cover view, and
        // non-video rows, are left out.
        for (int i = 2; i < adapter.getItemCount(); i++) {
            View cover = adapter.getViewByPosition(i, R.id.iv_cover);
            if (cover != null && adapter.getData().get(i).getItemType() == 0) {
                covers.add(((ImageView) cover).getDrawable());
            }
        }
        return covers;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void videoCoversLetGoOfTheImagesOfTheTabTheyLeave() {
        // Waits until covers are on screen and each one has a drawable, so the list saved next
        // holds only real images.
        TestServer.await(() -> !covers().isEmpty() && !covers().contains(null));
        List<Drawable> images = covers();
        // the next tab's covers are asked for while the loader holds its requests back
        Glide.with(main).pauseRequests();
        String first = rowTitles().get(0);
        RecyclerView tabs = (RecyclerView) adapter.getViewByPosition(1, R.id.rv);
        // Switches to the tab at strip position 1, then waits for its first row title to differ
        // from the saved one and for its covers to appear.
        tabs.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_tab).performClick();
        TestServer.await(() -> !rowTitles().get(0).equals(first) && !covers().isEmpty());
        // With loading paused, no cover of the new tab may still show one of the drawables saved
        // from the old tab.
        for (Drawable cover : covers()) {
            assertFalse(images.contains(cover));
        }
    }
}
