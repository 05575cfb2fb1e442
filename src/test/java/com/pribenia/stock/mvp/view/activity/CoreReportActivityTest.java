/*
 * Robolectric tests for CoreReportActivity. Before each test the server starts, the activity
 * opens, and setup waits for 3 free reports and 7 paid ones. The first test checks both lists and
 * calls onLoadMore twice: once to append ids 103 to 101, and once more, when nothing is left, to
 * get only a toast. The second test taps a free row to reach H5Activity and a paid row to show
 * PopupFragment, then dismisses the popup before the test ends.
 */
package com.pribenia.stock.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pribenia.stock.R;
import com.pribenia.stock.Screens;
import com.pribenia.stock.TestServer;
import com.pribenia.stock.mvp.model.bean.ChargeReportBean;
import com.pribenia.stock.mvp.model.bean.FreeReportBean;
import com.pribenia.stock.mvp.view.fragment.PopupFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Free reports open the web page, paid reports page by the last id and open the popup. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CoreReportActivityTest {

    /**
     * Set anew by open() before each test; both tests read this instance.
     */
    private CoreReportActivity activity;

    @Before
    public void open() {
        TestServer.start();
        activity = Screens.start(CoreReportActivity.class);
        // Waits for both lists, because each test reads from both adapters.
        TestServer.await(() -> activity.free.getAdapter().getItemCount() == 3
                && activity.charge.getAdapter().getItemCount() == 7);
    }

    @Test
    public void showsTheServersReportsAndPagesPaidOnesByTheLastId() throws Exception {
        List<String> titles = new ArrayList<>();
        for (Object report : ((BaseQuickAdapter<?, ?>) activity.free.getAdapter()).getData()) {
            titles.add(((FreeReportBean) report).getTitle());
        }
        assertEquals("[免费研报1：2027年A股策略, 免费研报2：半导体周期, 免费研报3：新能源出海]", titles.toString());
        // Paid reports are listed in descending id order, 110 down to 104. The next page must
        // continue below the last id, 104.
        assertEquals("[110, 109, 108, 107, 106, 105, 104]", ids());
        assertEquals("深度研报第10期：半导体", text(activity.charge, 0, R.id.tv_title));
        // The date and the weekday are separated by three spaces in the expected text.
        assertEquals("2026-12-16   星期三", text(activity.charge, 0, R.id.tv_time));
        // the header, named on the code's fixed image host, comes from the server
        ImageView header = activity.findViewById(R.id.iv_header);
        TestServer.await(() -> header.getScaleType() == ImageView.ScaleType.FIT_XY);   // set on arrival
        // Taken after the header's scale type has changed, so the screenshot includes the header
        // image.
        Screens.screenshot(activity, "core_report");

        // onLoadMore is called directly with the activity's refreshLayout instead of through a
        // scroll gesture. The second page brings 7 + 3 = 10 rows.
        activity.onLoadMore(activity.refreshLayout);
        TestServer.await(() -> activity.charge.getAdapter().getItemCount() == 10);
        assertEquals("[110, 109, 108, 107, 106, 105, 104, 103, 102, 101]", ids());

        // A further page has nothing new. The toast is the only outcome, and the count stays at
        // 10, so no rows are appended twice.
        activity.onLoadMore(activity.refreshLayout);
        TestServer.await(() -> "没有更多研报了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, activity.charge.getAdapter().getItemCount());
    }

    @Test
    public void freeReportOpensTheWebPageAndPaidReportThePopup() {
        // Adapter position 1 is the second free report, so the intent carries report/2.html with
        // that report's title and summary.
        activity.free.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = Screens.next(activity);
        assertEquals(H5Activity.class.getName(), next.getComponent().getClassName());
        Bundle data = Screens.data(next);
        assertEquals("https://m.stockserver.example/report/2.html", data.getString(H5Activity.KEY_URL));
        assertEquals("免费研报2：半导体周期", data.getString(H5Activity.KEY_TITLE));
        assertEquals("免费研报2摘要", data.getString(H5Activity.KEY_DESC));

        // The paid row's click is expected to show the very instance PopupFragment.getInstance()
        // returns, which is why the test waits for that object among the activity's fragments.
        activity.charge.findViewHolderForAdapterPosition(0).itemView.performClick();
        PopupFragment popup = PopupFragment.getInstance();
        TestServer.await(() -> activity.getSupportFragmentManager().getFragments().contains(popup));
        assertTrue(popup.getDialog().isShowing());
        // Dismissing and waiting until the fragment is no longer added keeps it from staying
        // attached when the test ends.
        popup.dismiss();
        TestServer.await(() -> !popup.isAdded());
    }

    /**
     * Lists the paid reports' ids in adapter order as a string such as "[110, 109]".
     */
    private String ids() {
        List<Integer> ids = new ArrayList<>();
        for (Object report : ((BaseQuickAdapter<?, ?>) activity.charge.getAdapter()).getData()) {
            ids.add(((ChargeReportBean) report).getId());
        }
        return ids.toString();
    }

    /**
     * Reads the text of one view in a bound row. The position must be laid out, or
     * findViewHolderForAdapterPosition returns null and this throws.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
