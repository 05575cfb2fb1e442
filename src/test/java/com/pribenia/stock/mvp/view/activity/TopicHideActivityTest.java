/*
 * Opens the hidden-topics screen with no extras and checks its header, rows, star levels, title
 * bar fade and paging against the local test server. A second test rebinds the holder shown at
 * position 1 with position 2's data. It then checks that the v_1 view's top margin is zero.
 */
package com.pribenia.stock.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribenia.stock.Pages;
import com.pribenia.stock.R;
import com.pribenia.stock.Screens;
import com.pribenia.stock.TestServer;
import com.pribenia.stock.mvp.model.bean.TopicHideBean;
import com.pribenia.stock.mvp.view.adapter.TopicHideAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** Hidden topics under a header, each with its level in stars, paged by load-more. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TopicHideActivityTest {

    @Test
    public void showsTopicsWithTheirLevelAndPagesOn() throws Exception {
        TestServer.start();
        // HomeAdapter3 and HomeFragment2 start it with a plain Intent, no extras
        TopicHideActivity activity = Robolectric.buildActivity(TopicHideActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv);
        List<TopicHideBean> rows = ((BaseQuickAdapter) list.getAdapter()).getData();
        TestServer.await(() -> rows.size() == 8);
        View header = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("题材潜伏", ((TextView) header.findViewById(R.id.tv_title)).getText().toString());
        View row = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("人形机器人概念股", ((TextView) row.findViewById(R.id.tv_area)).getText().toString());
        // The time view shows the day and the month text on two separate lines.
        assertEquals("21\n12月", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
        // Positions 1 to 3 are topic rows. Each rating bar's checkedStar field, read by
        // reflection, must equal that row's implevel.
        for (int i = 1; i < 4; i++) {
            View stars = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.rb);
            assertEquals(rows.get(i).getImplevel(), (int) ReflectionHelpers.getField(stars, "checkedStar"));
        }
        assertEquals(314, rows.get(7).getId());
        Screens.screenshot(activity, "topic_hide");

        // After a 100-pixel scroll, the title bar background must be partly transparent. Its
        // alpha, the top 8 bits of the colour, is neither 0 nor 0xff.
        list.scrollBy(0, 100);
        int bar = ((ColorDrawable) activity.findViewById(R.id.title).getBackground()).getColor();
        assertNotEquals(0, bar >>> 24);
        assertNotEquals(0xff, bar >>> 24);

        // A pull up appends two topics: row 8 with its title and row 9 with id 312.
        Pages.pull(activity.findViewById(R.id.srl), list, true);
        TestServer.await(() -> rows.size() == 10);
        assertEquals("题材8：消费电子", rows.get(8).getTitle());
        assertEquals(312, rows.get(9).getId());
    }

    @Test
    public void theSecondRowReboundToAnotherTopicLosesItsTopOffset() {
        TestServer.start();
        TopicHideActivity activity = Robolectric.buildActivity(TopicHideActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv);
        TestServer.await(() -> list.getAdapter().getItemCount() == 8);
        BaseViewHolder second = (BaseViewHolder) list.findViewHolderForAdapterPosition(1);
        ((TopicHideAdapter) list.getAdapter()).onBindViewHolder(second, 2);
        assertEquals(0, ((ViewGroup.MarginLayoutParams) second.getView(R.id.v_1).getLayoutParams()).topMargin);
    }
}
