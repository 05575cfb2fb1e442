package com.pribenia.stock.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pribenia.stock.Pages;
import com.pribenia.stock.R;
import com.pribenia.stock.Screens;
import com.pribenia.stock.TestServer;
import com.pribenia.stock.mvp.model.bean.VideoListBean;
import com.pribenia.stock.mvp.view.adapter.VideoListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A group's videos paged by the last id, reset by refresh, "no more" at the end, a tap opens the popup. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VideoListActivityTest {

    private static String titles(List<VideoListBean> rows) {
        StringBuilder out = new StringBuilder();
        for (VideoListBean row : rows) {
            out.append(row.getTitle()).append(',');
        }
        return out.toString();
    }

    @Test
    public void pagesRefreshesAndOpensThePopup() throws Exception {
        TestServer.start();
        // as InfoDetailFragment opens it from the "more" of group 31
        VideoListActivity activity = Screens.start(VideoListActivity.class,
                VideoListActivity.KEY_TITLE, "名师讲堂", VideoListActivity.KEY_CID, 31);
        RecyclerView rv = activity.findViewById(R.id.rv);
        VideoListAdapter adapter = (VideoListAdapter) rv.getAdapter();
        TestServer.await(() -> adapter.getData().size() == 7);
        assertEquals("讲堂视频1,讲堂视频2,讲堂视频3,讲堂视频4,讲堂视频5,讲堂视频6,讲堂视频7,", titles(adapter.getData()));
        TextView time = rv.getChildAt(0).findViewById(R.id.tv_time);
        assertEquals(new java.text.SimpleDateFormat("yyyy/MM/dd").format(1797400000L * 1000), time.getText().toString());
        Screens.screenshot(activity, "video_list");

        Pages.pull(activity.refreshLayout, rv, true);
        TestServer.await(() -> adapter.getData().size() == 9);
        assertEquals(3142, adapter.getData().get(8).getId());
        Pages.pull(activity.refreshLayout, rv, true);
        TestServer.await(() -> "没有更多视频了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(9, adapter.getData().size());

        Pages.pull(activity.refreshLayout, rv, false);
        TestServer.await(() -> adapter.getData().size() == 7);
        assertEquals("讲堂视频1", adapter.getData().get(0).getTitle());
        // the refresh cleared "no more": a pull up loads the next page again
        Pages.pull(activity.refreshLayout, rv, true);
        TestServer.await(() -> adapter.getData().size() == 9);

        rv.getChildAt(2).performClick();
        // shown once the WeChat id from the server is in, then closed
        Screens.closePopup(activity);
    }

    /** A scroll while a refresh waits for its reply finds the rows the refresh dropped already gone. */
    @Test
    public void aScrollDuringARefreshShowsTheClearedList() {
        TestServer.start();
        VideoListActivity activity = Screens.start(VideoListActivity.class, VideoListActivity.KEY_CID, 31);
        RecyclerView rv = activity.findViewById(R.id.rv);
        TestServer.await(() -> rv.getAdapter().getItemCount() == 7);
        Pages.pull(activity.refreshLayout, 800);
        rv.scrollBy(0, 300);
        assertEquals(0, rv.getChildCount());
        TestServer.await(() -> rv.getChildCount() > 0 && rv.getAdapter().getItemCount() == 7);
    }

    /** A group with no videos: the empty view, and a refresh of it that finishes. */
    @Test
    public void anEmptyGroupFinishesItsRefresh() {
        TestServer.start();
        VideoListActivity activity = Screens.start(VideoListActivity.class, VideoListActivity.KEY_CID, 99);
        RecyclerView rv = activity.findViewById(R.id.rv);
        TestServer.await(() -> rv.getAdapter().getItemCount() == 1);
        Pages.pull(activity.refreshLayout, 800);
        assertTrue(activity.refreshLayout.isRefreshing());
        TestServer.await(() -> !activity.refreshLayout.isRefreshing());
    }
}
