/*
 * These tests check RealTimeFragment, hosted through Pages.show, against the rows api-data.json
 * keeps for the news endpoint. Before each test the page is shown and the main looper runs until
 * the adapter has data. assertNews walks the adapter data, which mixes date rows with news rows.
 * It checks each news row against the server row at the same news index, and checks that the row
 * sits under the date row of its own day. The tests page by pulling at the end, refresh by pulling
 * at the top, share a row as an image, and feed showRealTime directly to check where date rows go.
 */
package com.pribenia.stock.mvp.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pribenia.stock.Pages;
import com.pribenia.stock.R;
import com.pribenia.stock.Screens;
import com.pribenia.stock.TestServer;
import com.pribenia.stock.mvp.model.bean.RealTimeBean;
import com.pribenia.stock.mvp.view.adapter.RealTimeAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** The 7x24 page shows the server's news under date rows, pages by time, refreshes and shares a row as an image. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RealTimeFragmentTest {

    private RealTimeFragment page;
    private RecyclerView rv;
    private RealTimeAdapter adapter;

    @Before
    public void showPage() {
        // Must run before the page is shown, so the page's first load goes to the test server.
        TestServer.start();
        page = Pages.show(RealTimeFragment.class);
        rv = page.getView().findViewById(R.id.rv);
        adapter = (RealTimeAdapter) rv.getAdapter();
        TestServer.await(() -> adapter.getData().size() > 0);
    }

    /** The first n news rows of the server, in order, each under the date row of its own day. */
    private void assertNews(int n) {
        JsonArray rows = Pages.rows("index/news/getNews");
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        List<String> dates = new ArrayList<>();
        int news = 0;
        for (RealTimeBean bean : adapter.getData()) {
            // Date rows only record their day; news counts news rows only, so rows.get(news) is
            // the server row for the same news item.
            if (bean.getItemType() == RealTimeAdapter.TYPE_DATE) {
                dates.add(bean.getContent());
                continue;
            }
            JsonObject row = rows.get(news++).getAsJsonObject();
            assertEquals(row.get("content").getAsString(), bean.getContent());
            assertEquals(row.get("create_time").getAsLong(), bean.getCreate_time());
            // create_time is in seconds, so it is multiplied by 1000 for Date. It must match the
            // most recent date row, so the data must begin with a date row.
            assertEquals(day.format(new Date(bean.getCreate_time() * 1000L)), dates.get(dates.size() - 1));
        }
        assertEquals(n, news);
        // No day may get two date rows.
        assertEquals(dates.size(), dates.stream().distinct().count());
    }

    /**
     * scrollToPosition takes effect on the next layout, so the looper runs 20 ms before any pull
     * or holder lookup.
     */
    private void scrollToEnd() {
        rv.scrollToPosition(adapter.getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    @Test
    public void pagesByTheLastRowsTimeAndRefreshReloads() throws Exception {
        assertNews(7);
        Screens.screenshot(page.getActivity(), "real_time");

        scrollToEnd();
        // A drag of -600 from the end loads the next page. The wait counts news and date rows
        // together, and assertNews then expects 10 news in server order.
        Pages.pull(page.getView().findViewById(R.id.srl), -600);
        TestServer.await(() -> adapter.getData().size() > 9);
        assertNews(10);

        rv.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // A drag of +600 from the top refreshes; assertNews(7) shows that the refresh replaces the
        // list with the first page.
        Pages.pull(page.getView().findViewById(R.id.srl), 600);
        TestServer.await(() -> adapter.getData().size() > 0);
        assertNews(7);
    }

    @Test
    public void shareDrawsTheRowIntoAnImageAndSendsItToWeChat() throws Exception {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        // Position 0 is a date row, as assertNews requires, so position 1 is the first news row.
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_share).performClick();
        File file = new File(Environment.getExternalStorageDirectory(), "Android/data/com.pribenia.stock/image/share.png");
        Bitmap image;
        try (FileInputStream in = new FileInputStream(file)) {
            image = BitmapFactory.decodeStream(in);
        }
        // 360dp at xhdpi (2 px per dp) gives 720 px.
        assertEquals(720, image.getWidth());
        int height = image.getHeight();
        assertTrue(height > 380);
        // the white box behind the news text, and the share_img band below it
        assertEquals(0xFFFFFFFF, image.getPixel(50, 170));
        // x = 360 is the middle of the 720 px width, 130 px up from the bottom edge.
        assertEquals(0xFFEC4847, image.getPixel(360, height - 130));

        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.ll_wechat).performClick();
        Intent shared = Screens.next(page.getActivity());
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("com.tencent.mm", shared.getPackage());
        assertNotNull(shared.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDateRowFallsBetweenTwoDays() {
        // After clear(), set leaves the time at midnight in the default zone; t is that instant in
        // seconds.
        Calendar midnight = Calendar.getInstance();
        midnight.clear();
        midnight.set(2026, Calendar.DECEMBER, 10);
        long t = midnight.getTimeInMillis() / 1000;
        int before = adapter.getItemCount();
        // t + 600 shows as 00:10 under the later day's date row, and t - 600 as 23:50 under a new
        // row for the day before. The second call's t - 7200 shows as 22:00 with no new date row,
        // since it falls on the same day as the last row.
        page.showRealTime(news(t + 600, t - 600));
        page.showRealTime(news(t - 7200));

        // Binds the appended rows, so findViewHolderForAdapterPosition returns holders for them.
        scrollToEnd();
        List<String> shown = new ArrayList<>();
        for (int i = before; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(i);
            // Date rows carry their text in tv_date, news rows in tv_time.
            TextView text = row.itemView.findViewById(row.getItemViewType() == RealTimeAdapter.TYPE_DATE ? R.id.tv_date : R.id.tv_time);
            shown.add(text.getText().toString());
        }
        assertEquals(Arrays.asList("2026-12-10", "00:10", "2026-12-09", "23:50", "22:00"), shown);
    }

    @Test
    public void aRefreshThatBringsNoNewsEmptiesTheList() {
        Pages.pull(page.getView().findViewById(R.id.srl), 600);
        // An empty reply, applied while the pulled refresh is pending, leaves no rows at all, not
        // even a date row. The server's reply then refills the first page.
        page.showRealTime(new ArrayList<>());
        assertEquals(0, adapter.getItemCount());
        TestServer.await(() -> adapter.getData().size() > 0);
        assertNews(7);
    }

    /**
     * Goes through Gson, so the beans are filled from the same JSON field names the server uses;
     * content is made from the time.
     */
    private static List<RealTimeBean> news(long... times) {
        JsonArray rows = new JsonArray();
        for (long time : times) {
            JsonObject row = new JsonObject();
            row.addProperty("create_time", time);
            row.addProperty("content", "快讯 " + time);
            rows.add(row);
        }
        return Arrays.asList(new Gson().fromJson(rows, RealTimeBean[].class));
    }
}
