/*
 * Opens the selected-class screen against the local test server and waits until the free list has
 * three rows and the paid list seven. It then checks the paid rows, paging, taps and image
 * loading. Paid rows are compared by their ids in order, so a load-more must append the next lower
 * ids after the existing ones. The tap test waits for the popup fragment to be added and shown,
 * then dismisses it and waits until it is removed before tapping the next list.
 */
package com.pribenia.stock.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribenia.stock.R;
import com.pribenia.stock.Screens;
import com.pribenia.stock.TestServer;
import com.pribenia.stock.mvp.model.bean.ChargeClassBean;
import com.pribenia.stock.mvp.model.bean.FreeClassBean;
import com.pribenia.stock.mvp.view.adapter.ChargeClassAdapter;
import com.pribenia.stock.mvp.view.fragment.PopupFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** Free and paid classes from the server, paid ones paged by the last id; a tap opens the popup. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SelectedClassActivityTest {

    private SelectedClassActivity activity;

    @Before
    public void open() {
        TestServer.start();
        activity = Screens.start(SelectedClassActivity.class);
        // Both counts are checked in one condition because the free and paid requests can finish
        // in either order.
        TestServer.await(() -> activity.free.getAdapter().getItemCount() == 3
                && activity.charge.getAdapter().getItemCount() == 7);
        // The second free row's cover ends with the server's image path, showing the bean was
        // filled from the response.
        assertTrue(((FreeClassBean) item(activity.free, 1)).getCover().endsWith("/images/free_lesson1.png"));
    }

    @Test
    public void showsTheServersClassesAndAppendsTheNextPaidPage() throws Exception {
        assertEquals("[210, 209, 208, 207, 206, 205, 204]", ids());
        RecyclerView.ViewHolder row = activity.charge.findViewHolderForAdapterPosition(0);
        assertEquals("实战课程1：均线战法", text(row, R.id.tv_title));
        assertEquals("主讲人：王老师", text(row, R.id.tv_teacher));
        assertEquals("课时：6课时", text(row, R.id.tv_period));
        Screens.screenshot(activity, "selected_class");

        // Calls the load-more callback directly with the activity's refresh layout instead of
        // dragging. The next page adds two rows, 203 and 202, making nine.
        activity.onLoadMore(activity.refreshLayout);
        TestServer.await(() -> activity.charge.getAdapter().getItemCount() == 9);
        assertEquals("[210, 209, 208, 207, 206, 205, 204, 203, 202]", ids());
    }

    @Test
    public void freeAndPaidClassTapsOpenThePopup() {
        for (RecyclerView list : new RecyclerView[]{activity.free, activity.charge}) {
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            PopupFragment popup = PopupFragment.getInstance();
            TestServer.await(() -> activity.getSupportFragmentManager().getFragments().contains(popup));
            assertTrue(popup.getDialog().isShowing());
            popup.dismiss();
            TestServer.await(() -> !popup.isAdded());
        }
    }

    /**
     * Reads the quick adapter's backing data rather than its views, so a row does not need to be
     * laid out to be checked.
     */
    private static Object item(RecyclerView list, int position) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(position);
    }

    /**
     * Joins the paid ids in adapter order into List.toString form, for example "[210, 209]" for
     * two rows. This checks order and count with a single string comparison.
     */
    private String ids() {
        List<Integer> ids = new ArrayList<>();
        for (Object bean : ((BaseQuickAdapter<?, ?>) activity.charge.getAdapter()).getData()) {
            ids.add(((ChargeClassBean) bean).getId());
        }
        return ids.toString();
    }

    private static String text(RecyclerView.ViewHolder row, int id) {
        return ((TextView) row.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void aRowReboundWhileItsCoverLoadsEndsOnTheNewItemsImage() {
        String server = TestServer.start();
        ChargeClassAdapter adapter = (ChargeClassAdapter) activity.charge.getAdapter();
        BaseViewHolder row = (BaseViewHolder) activity.charge.findViewHolderForAdapterPosition(0);
        ImageView cover = row.getView(R.id.iv_cover);
        // Both loads target the same row and image view one right after the other, as a rebind
        // does. The first URL is served and the second is not.
        adapter.loadImage(row, R.id.iv_cover, server + "images/rebound.png");
        // rebound at once to an item whose cover fails: the first cover must not land late
        adapter.loadImage(row, R.id.iv_cover, server + "no-such-cover.png");
        // Captures whatever the row shows before either load finishes. Waiting for it to change
        // and then finding the placeholder shows that the failed second load decided the final
        // image.
        Drawable shown = cover.getDrawable();
        TestServer.await(() -> cover.getDrawable() != shown);
        assertEquals(R.mipmap.img_place_holder, shadowOf(cover.getDrawable()).getCreatedFromResId());
    }
}
