/*
 * Robolectric tests for DeepDTListActivity, which is built directly with no extras. Setup waits
 * for 4 adapter items: row 0 is the header holding the title and the buy and sale buttons, and the
 * rows after it are data. The tests check the buy rows and their colours, a row tap that opens
 * H5Activity, the title bar's alpha after a short scroll, and how the buttons switch between the
 * 3-item sale list and the 4-item buy list.
 */
package com.pribenia.stock.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pribenia.stock.R;
import com.pribenia.stock.Screens;
import com.pribenia.stock.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The dragon list shows the server's buy rows under its header, switches to the sale rows and opens a row's page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DeepDTListActivityTest {

    private DeepDTListActivity activity;
    private RecyclerView list;

    @Before
    public void open() {
        TestServer.start();
        // HomeAdapter3 and HomeFragment2 start it with a plain Intent, no extras
        activity = Robolectric.buildActivity(DeepDTListActivity.class).setup().get();
        list = activity.findViewById(R.id.rv);
        // 4 items means the header plus 3 buy rows.
        TestServer.await(() -> list.getAdapter().getItemCount() == 4);
    }

    /**
     * Returns a view inside a bound row; only rows currently laid out can be read.
     */
    private TextView text(int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * Reads the title bar's ColorDrawable colour. Its top byte, taken with >>> 24, is the alpha
     * the scroll test checks. Any other background type fails the cast.
     */
    private int barColor() {
        return ((ColorDrawable) activity.findViewById(R.id.title).getBackground()).getColor();
    }

    @Test
    public void showsBuyRowsAndOpensARowPage() throws Exception {
        assertEquals("深度龙虎榜", text(0, R.id.tv_title).getText().toString());
        assertEquals("中信证券上海溧阳路", text(1, R.id.tv_name).getText().toString());
        assertEquals("2.35亿", text(1, R.id.tv_buy).getText().toString());
        // A negative net value, -3.2, is expected in its own fixed text colour.
        assertEquals("-3.2", text(2, R.id.tv_pure).getText().toString());
        assertEquals(0xff4ba821, text(2, R.id.tv_pure).getCurrentTextColor());
        // Before any scroll the bar's alpha byte is 0, so the bar is fully transparent over the
        // header.
        assertEquals(0x00ffffff, barColor());
        Screens.screenshot(activity, "deep_dt_list");

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = Screens.next(activity);
        assertEquals(H5Activity.class.getName(), next.getComponent().getClassName());
        // The row's page url is read from the intent's data Bundle under the literal key
        // "key_url".
        assertEquals("https://m.stockserver.example/dragon/b0.html", Screens.data(next).getString("key_url"));
    }

    @Test
    @Config(qualifiers = "w360dp-h320dp-xhdpi")
    public void titleBarFadesInAsTheHeaderScrollsAway() {
        list.scrollBy(0, 100);
        assertNotEquals(0, barColor() >>> 24);
        assertNotEquals(0xff, barColor() >>> 24);
    }

    @Test
    public void buyAndSaleButtonsSwitchTheRowsAndTheirLook() {
        // The sale list has 3 items, the header and 2 rows. Row 1 changes to the first sale row.
        text(0, R.id.tv_sells).performClick();
        TestServer.await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("机构专用", text(1, R.id.tv_name).getText().toString());
        // The selected button's text turns white and the other takes the fixed red colour. The
        // next block checks that the two swap back.
        assertEquals(0xffffffff, text(0, R.id.tv_sells).getCurrentTextColor());
        assertEquals(0xfff04e4a, text(0, R.id.tv_buys).getCurrentTextColor());

        text(0, R.id.tv_buys).performClick();
        TestServer.await(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("中信证券上海溧阳路", text(1, R.id.tv_name).getText().toString());
        assertEquals(0xffffffff, text(0, R.id.tv_buys).getCurrentTextColor());
        assertEquals(0xfff04e4a, text(0, R.id.tv_sells).getCurrentTextColor());
    }
}
