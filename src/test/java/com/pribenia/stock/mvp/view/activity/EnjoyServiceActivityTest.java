/*
 * One Robolectric test that opens EnjoyServiceActivity against TestServer and waits for the
 * ProductAdapter to hold three products and for the third row's cover to load. It then taps the
 * second row and checks the url, title and description the H5Activity intent carries.
 */
package com.pribenia.stock.mvp.view.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.pribenia.stock.R;
import com.pribenia.stock.Screens;
import com.pribenia.stock.TestServer;
import com.pribenia.stock.mvp.view.adapter.ProductAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The products from the server, a tap opens the product's page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EnjoyServiceActivityTest {

    @Test
    public void listsProductsAndOpensTheTappedOne() throws Exception {
        TestServer.start();
        EnjoyServiceActivity activity = Screens.start(EnjoyServiceActivity.class);
        RecyclerView rv = activity.findViewById(R.id.rv);
        ProductAdapter adapter = (ProductAdapter) rv.getAdapter();
        // Waits on the adapter's data instead of the views, because rows are bound only after the
        // data arrives.
        TestServer.await(() -> adapter.getData().size() == 3);
        assertEquals("量化选股", adapter.getData().get(2).getTitle());
        // getChildAt follows the laid-out child order, which matches adapter positions only while
        // the list is unscrolled. Waiting for the cover keeps the screenshot from showing an empty
        // image.
        TestServer.await(() -> ((ImageView) rv.getChildAt(2).findViewById(R.id.iv_cover)).getDrawable() != null);
        Screens.screenshot(activity, "enjoy_service");

        // Child 1 is the second product, so its page is product/2.html.
        rv.getChildAt(1).performClick();
        Intent next = Screens.next(activity);
        assertEquals(H5Activity.class.getName(), next.getComponent().getClassName());
        Bundle data = Screens.data(next);
        assertEquals("https://m.stockserver.example/product/2.html", data.getString(H5Activity.KEY_URL));
        assertEquals("龙虎榜精选", data.getString(H5Activity.KEY_TITLE));
        assertEquals("游资动向每日解读", data.getString(H5Activity.KEY_DESC));
    }
}
