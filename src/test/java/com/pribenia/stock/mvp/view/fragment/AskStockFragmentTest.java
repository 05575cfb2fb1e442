/*
 * Shows AskStockFragment against the local test server and compares its adapter data with the rows
 * of the app/community/allList response. The data is a header entry followed by one entry per
 * server row. A pull down must first cut the data to the header alone and then restore the same
 * rows. A click on the header image must add and show the popup fragment, which the test then
 * dismisses.
 */
package com.pribenia.stock.mvp.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pribenia.stock.Pages;
import com.pribenia.stock.R;
import com.pribenia.stock.Screens;
import com.pribenia.stock.TestServer;
import com.pribenia.stock.mvp.model.bean.AskStockBean;
import com.pribenia.stock.mvp.view.adapter.AskStockAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** The ask-stock page shows its header over the server's answers, reloads on a pull and the header opens the WeChat popup. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AskStockFragmentTest {

    /**
     * The shown list must be one longer than the server rows, with the header first. Each later
     * entry's problem and answer must equal the row one index lower; for example, shown entry 1 is
     * compared with row 0.
     */
    private static void assertHeaderThenRows(List<AskStockBean.AskStockEntity> shown, JsonArray rows) {
        assertEquals(rows.size() + 1, shown.size());
        assertEquals(AskStockAdapter.TYPE_HEADER, shown.get(0).getItemType());
        for (int i = 0; i < rows.size(); i++) {
            JsonObject row = rows.get(i).getAsJsonObject();
            assertEquals(row.get("problem").getAsString(), shown.get(i + 1).getProblem());
            assertEquals(row.get("answer").getAsString(), shown.get(i + 1).getAnswer());
        }
    }

    @Test
    public void showsHeaderAndAnswersReloadsOnPullAndHeaderOpensPopup() throws Exception {
        TestServer.start();
        AskStockFragment page = Pages.show(AskStockFragment.class);
        RecyclerView rv = page.getView().findViewById(R.id.rv);
        AskStockAdapter adapter = (AskStockAdapter) rv.getAdapter();
        TestServer.await(() -> adapter.getData().size() > 1);
        JsonArray rows = Pages.rows("app/community/allList");
        assertHeaderThenRows(adapter.getData(), rows);
        // Child 1, the first answer under the header, shows the teacher name from server row 0.
        assertEquals(rows.get(0).getAsJsonObject().get("teacher_name").getAsString(),
                ((TextView) rv.getChildAt(1).findViewById(R.id.tv_teacher)).getText().toString());
        Screens.screenshot(page.getActivity(), "ask_stock");

        Pages.pull(page.getView().findViewById(R.id.srl), 600);
        assertEquals(1, adapter.getData().size());
        TestServer.await(() -> adapter.getData().size() > 1);
        assertHeaderThenRows(adapter.getData(), rows);

        rv.getChildAt(0).findViewById(R.id.iv_header).performClick();
        // Runs the pending fragment transaction immediately so the popup is attached before the
        // checks.
        page.getActivity().getSupportFragmentManager().executePendingTransactions();
        assertTrue(PopupFragment.getInstance().isAdded());
        assertTrue(PopupFragment.getInstance().getDialog().isShowing());
        PopupFragment.getInstance().dismiss();
        page.getActivity().getSupportFragmentManager().executePendingTransactions();
    }
}
