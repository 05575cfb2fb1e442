/*
 * Drives MainActivity through its bottom tabs and its offline path on the Robolectric main looper,
 * with the local test server started before each test. The first test clicks three tabs and the
 * check button, and after each click reads the pager position, the tab text colours and the icon
 * resource ids. The second test removes the active network so the pager holds a single error page.
 * It then restores the network so a retry rebuilds four pages with a different first page. Both
 * tests idle the main looper between clicks because the next click is accepted only after it runs.
 */
package com.pribenia.stock.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribenia.stock.R;
import com.pribenia.stock.Screens;
import com.pribenia.stock.TestServer;
import com.pribenia.stock.mvp.view.fragment.ExceptionFragment;
import com.pribenia.stock.mvp.view.fragment.HomeFragment2;
import com.pribenia.stock.mvp.view.fragment.HomeFragment3;
import com.tmall.ultraviewpager.UltraViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** The tab host switches its four pages, opens the stock check and shows the offline page. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    /**
     * Fetches the pager's adapter, cast to the activity's own adapter class, so a test can count
     * pages and reach a page by index. It is looked up fresh on each call, so it reflects whatever
     * adapter the pager holds at that moment.
     */
    private static MainActivity.MyPagerAdapter pages(MainActivity main) {
        return (MainActivity.MyPagerAdapter) ((ViewPager) main.findViewById(R.id.nsvp_container)).getAdapter();
    }

    /**
     * Returns the resource id that the icon's drawable was created from, read through its
     * Robolectric shadow. This lets the selected and unselected icons be compared as resource ids.
     */
    private static int icon(MainActivity main, int id) {
        return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static int colour(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void tabsSwitchPagesWithTheirHighlightAndCheckOpensCheckStock() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.nsvp_container);
        // Online, the pager holds four pages and the first is HomeFragment3, unlike the retry path
        // in the second test.
        assertEquals(4, pages(main).getCount());
        assertTrue(pages(main).getItem(0) instanceof HomeFragment3);

        main.findViewById(R.id.tv_7x24).performClick();
        assertEquals(1, pager.getCurrentItem());
        // The clicked tab's text takes one colour and the previously selected tab falls back to
        // the other. The same pair is checked again after the service tab is clicked.
        assertEquals(0xFFEC4847, colour(main, R.id.tv_7x24));
        assertEquals(0xFF858585, colour(main, R.id.tv_index));
        assertEquals(R.mipmap.img_7x24_selected, icon(main, R.id.iv_7x24));
        assertEquals(R.mipmap.img_index, icon(main, R.id.iv_index));

        // Runs pending main-looper work before the next click; as the comment further down notes,
        // clicks are taken again only after the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.v_service).performClick();
        assertEquals(3, pager.getCurrentItem());
        assertEquals(0xFFEC4847, colour(main, R.id.tv_service));
        assertEquals(0xFF858585, colour(main, R.id.tv_7x24));

        shadowOf(Looper.getMainLooper()).idle();
        // The ask-stock icon selects page 2 and switches to its selected resource, while the
        // service tab goes back to its plain icon.
        main.findViewById(R.id.iv_ask_stock).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(R.mipmap.img_ask_stock_selected, icon(main, R.id.iv_ask_stock));
        assertEquals(R.mipmap.img_service, icon(main, R.id.iv_service));

        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.iv_check).performClick();
        // ButterKnife takes clicks again once the main looper runs (its flag is static)
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CheckStockActivity.class.getName(), Screens.next(main).getComponent().getClassName());
        // Opening the check screen starts another activity and leaves the pager on page 2.
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void offlineShowsTheExceptionPageWhoseRetryRebuildsThePages() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so the same value can be restored later to simulate
        // coming back online.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(1, pages(main).getCount());
        assertTrue(pages(main).getItem(0) instanceof ExceptionFragment);

        // Two seconds of looper time pass before the first retry. That retry is still offline, so
        // the single error page stays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        main.findViewById(R.id.btn_bad_network).performClick();
        assertEquals(1, pages(main).getCount());

        // Restoring the saved network lets the second retry rebuild all four pages, with
        // HomeFragment2 first and already attached to its host.
        shadowOf(cm).setActiveNetworkInfo(online);
        main.findViewById(R.id.btn_bad_network).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, pages(main).getCount());
        assertTrue(pages(main).getItem(0) instanceof HomeFragment2);
        assertTrue(pages(main).getItem(0).isAdded());

        // the rebuilt home page stays alive while another tab is open and shows its rows on return
        main.findViewById(R.id.tv_service).performClick();
        // the pager scrolls as frames are drawn, and lets the pages out of its range go when the scroll ends
        for (int i = 0; i < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Screens.screenshot(main, "main-retry-service");
        }
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.tv_index).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Back on the home tab, both the banner and the first child page's video list must fill
        // from the test server. This shows the rebuilt home page kept working while it was out of
        // the pager's range.
        UltraViewPager banner = pages(main).getItem(0).getView().findViewById(R.id.banner);
        TestServer.await(() -> banner.getAdapter().getCount() > 0);
        RecyclerView videos = HomeFragment2.getFragContainer().getChildAt(0).findViewById(R.id.rv);
        TestServer.await(() -> videos.getAdapter().getItemCount() > 0);
    }
}
