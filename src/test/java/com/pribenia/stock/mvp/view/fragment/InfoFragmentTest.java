/*
 * Checks InfoFragment's tab strip and its pager of InfoDetailFragment pages, along with an
 * InfoDetailFragment shown alone for cid 8, all with data from TestServer. news reaches a page's
 * fragment through the pager adapter's getItem and returns its news list adapter. The tests tap
 * tabs and rows, then assert the pager position, the selection flags and the started intents. The
 * last test detaches and reattaches the fragment to check that a rebuilt view loads its pages
 * again.
 */
package com.pribenia.stock.mvp.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pribenia.stock.Pages;
import com.pribenia.stock.R;
import com.pribenia.stock.Screens;
import com.pribenia.stock.TestServer;
import com.pribenia.stock.mvp.model.bean.InfoDetailNormalBean;
import com.pribenia.stock.mvp.model.bean.TabBean;
import com.pribenia.stock.mvp.view.activity.H5Activity;
import com.pribenia.stock.mvp.view.activity.VideoListActivity;
import com.pribenia.stock.mvp.view.adapter.InfoDetailNormalAdapter;
import com.pribenia.stock.mvp.view.adapter.InfoDetailVideoAdapter;
import com.pribenia.stock.mvp.view.adapter.InfoTabAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** InfoFragment's tabs, each page an InfoDetailFragment for its cid; the video groups of cid 8. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class InfoFragmentTest {

    private static InfoDetailNormalAdapter news(ViewPager pager, int page) {
        // The cast assumes the page holds a normal news list, which the tests use for pages 0 and
        // 2 only.
        InfoDetailFragment detail = (InfoDetailFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(page);
        return (InfoDetailNormalAdapter) ((RecyclerView) detail.getView().findViewById(R.id.rv)).getAdapter();
    }

    @Test
    public void tabsShowEachCategorysNewsAndATapOpensTheArticle() throws Exception {
        TestServer.start();
        InfoFragment info = Pages.show(InfoFragment.class);
        RecyclerView tabs = info.getView().findViewById(R.id.tabs);
        ViewPager pager = info.getView().findViewById(R.id.detail);
        InfoTabAdapter tabAdapter = (InfoTabAdapter) tabs.getAdapter();
        StringBuilder titles = new StringBuilder();
        for (TabBean tab : tabAdapter.getData()) {
            // Title, id and a comma for each tab, in strip order, so one string checks all five
            // tabs.
            titles.append(tab.getTitle()).append(tab.getId()).append(',');
        }
        assertEquals("资讯405,视频2,早评13,午评14,晚评15,", titles.toString());
        // the nested pager makes its first page visible: that page loads 100 ms later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        InfoDetailNormalAdapter first = news(pager, 0);
        // The first page loads seven news items, and the last of them has id 493.
        TestServer.await(() -> first.getData().size() == 7);
        assertEquals(493, first.getData().get(6).getId());
        Screens.screenshot(info.getActivity(), "info");

        // Tapping the third tab must move the pager to page 2 and move the selected flag from tab
        // 0 to tab 2.
        tabs.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(2, pager.getCurrentItem());
        assertTrue(tabAdapter.getData().get(2).isSeleted());
        assertFalse(tabAdapter.getData().get(0).isSeleted());
        InfoDetailNormalAdapter morning = news(pager, 2);
        TestServer.await(() -> morning.getData().size() == 3);
        InfoDetailNormalBean second = morning.getData().get(1);
        assertEquals("热点2：A股三大指数今日走势分析", second.getTitle());

        RecyclerView rv = (RecyclerView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView().findViewById(R.id.rv);
        // Waits until all three rows are laid out, so child 1 is the row for data index 1, the
        // item saved above.
        TestServer.await(() -> rv.getChildCount() == 3);
        rv.getChildAt(1).performClick();
        Intent next = Screens.next(info.getActivity());
        assertEquals(H5Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(second.getUrl(), Screens.data(next).getString(H5Activity.KEY_URL));
    }

    @Test
    public void videoCategoryShowsGroupsOfFourAndMoreOpensTheGroupsList() throws Exception {
        TestServer.start();
        // newInstance(8) builds the arguments for cid 8, which Pages.show passes to the fragment
        // it hosts. This page lists video groups, not news.
        InfoDetailFragment videos = Pages.show(InfoDetailFragment.class, InfoDetailFragment.newInstance(8).getArguments());
        RecyclerView rv = videos.getView().findViewById(R.id.rv);
        InfoDetailVideoAdapter adapter = (InfoDetailVideoAdapter) rv.getAdapter();
        // Two groups, each with its own nested grid. The second group's grid must lay out four
        // entries.
        TestServer.await(() -> adapter.getData().size() == 2 && rv.getChildCount() == 2);
        View group = rv.getChildAt(1);
        assertEquals("盘后复盘", ((TextView) group.findViewById(R.id.tv_category)).getText().toString());
        RecyclerView grid = group.findViewById(R.id.rv);
        TestServer.await(() -> grid.getChildCount() == 4);
        assertEquals("复盘4", ((TextView) grid.getChildAt(3).findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, rv.getChildAt(0).findViewById(R.id.v).getVisibility());
        assertEquals(View.INVISIBLE, group.findViewById(R.id.v).getVisibility());
        Screens.screenshot(videos.getActivity(), "info_videos");

        group.findViewById(R.id.iv_more).performClick();
        Intent next = Screens.next(videos.getActivity());
        assertEquals(VideoListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("盘后复盘", Screens.data(next).getString(VideoListActivity.KEY_TITLE));
        // The "more" tap opens VideoListActivity with the group's title and its cid 32.
        assertEquals(32, Screens.data(next).getInt(VideoListActivity.KEY_CID));

        // Tapping a grid entry opens a popup, which Screens.closePopup then closes.
        grid.getChildAt(0).performClick();
        // shown once the WeChat id from the server is in, then closed
        Screens.closePopup(videos.getActivity());
    }

    @Test
    public void theViewBuiltAgainWhileTheActivityLivesShowsItsPages() throws Exception {
        TestServer.start();
        InfoFragment info = Pages.show(InfoFragment.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TestServer.await(() -> news(info.getView().findViewById(R.id.detail), 0).getData().size() == 7);
        // Detaching and then attaching tears down and rebuilds the fragment's view while the
        // activity lives. setUserVisibleHint(true) marks the rebuilt fragment visible again.
        info.getFragmentManager().beginTransaction().detach(info).commitNow();
        info.getFragmentManager().beginTransaction().attach(info).commitNow();
        info.setUserVisibleHint(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The rebuilt view must again show five tabs, and the pager's first child must load seven
        // items with 499 as the first id.
        assertEquals(5, ((RecyclerView) info.getView().findViewById(R.id.tabs)).getAdapter().getItemCount());
        RecyclerView rv = ((ViewPager) info.getView().findViewById(R.id.detail)).getChildAt(0).findViewById(R.id.rv);
        TestServer.await(() -> rv.getAdapter().getItemCount() == 7 && rv.getChildCount() > 0);
        assertEquals(499, ((InfoDetailNormalAdapter) rv.getAdapter()).getData().get(0).getId());
        Screens.screenshot(info.getActivity(), "info_rebuilt");
    }
}
