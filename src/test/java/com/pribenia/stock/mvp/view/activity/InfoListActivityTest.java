/*
 * Robolectric tests for InfoListActivity opened with a cid extra. The first test follows cid 8
 * through its first 8 rows, the title bar fade, a pull that adds 2 rows and a tap that opens
 * H5Activity. The second calls addDefaultItem for five cids on one activity and checks the header
 * bean each call appends. A header bean carries its icon's resource id in the add_time field,
 * which is where the assertions read it.
 */
package com.pribenia.stock.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pribenia.stock.Pages;
import com.pribenia.stock.R;
import com.pribenia.stock.Screens;
import com.pribenia.stock.TestServer;
import com.pribenia.stock.mvp.model.bean.InfoListBean;
import com.pribenia.stock.mvp.view.adapter.InfoListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** A category's article list under its header, paged by load-more, a row opening its page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class InfoListActivityTest {

    @Test
    public void showsTheCategoryPagesOnAndOpensAnArticle() throws Exception {
        TestServer.start();
        // HomeAdapter3 and HomeFragment2 put the cid into the "data" Bundle
        InfoListActivity activity = Screens.start(InfoListActivity.class, "cid", 8);
        RecyclerView list = activity.findViewById(R.id.rv);
        // The awaits below all read this one list. They pass only if the adapter adds into it and
        // does not swap in a new list.
        List<InfoListBean> rows = ((BaseQuickAdapter) list.getAdapter()).getData();
        // 8 rows means the header at position 0 plus articles 860 down to 854, with ids falling by
        // one per row.
        TestServer.await(() -> rows.size() == 8);
        TextView header = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title);
        assertEquals("A股头条", header.getText().toString());
        assertEquals(R.mipmap.img_menu_1, rows.get(0).getAdd_time());
        TextView time = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_time);
        assertEquals("12-16 09:30 星期三", time.getText().toString());
        assertEquals(854, rows.get(7).getId());
        Screens.screenshot(activity, "info_list");

        list.scrollBy(0, 100);
        int bar = ((ColorDrawable) activity.findViewById(R.id.title).getBackground()).getColor();
        // After 100px of scroll the bar's alpha is strictly between 0 and 0xff, so it has faded in
        // partly.
        assertNotEquals(0, bar >>> 24);
        assertNotEquals(0xff, bar >>> 24);

        // The pull on the srl layout loads the next page: 8 + 2 = 10 rows, continuing the ids with
        // 853 and 852.
        Pages.pull(activity.findViewById(R.id.srl), list, true);
        TestServer.await(() -> rows.size() == 10);
        assertEquals("深度资讯8", rows.get(8).getTitle());
        assertEquals(852, rows.get(9).getId());

        // Row 1 may have scrolled out during the pull, so it is brought back and bound before it
        // is tapped.
        list.scrollToPosition(1);
        TestServer.await(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = Screens.next(activity);
        assertEquals(H5Activity.class.getName(), next.getComponent().getClassName());
        Bundle data = Screens.data(next);
        // Row 1 is article 860, the first article after the header.
        assertEquals("https://m.stockserver.example/article/860.html", data.getString(H5Activity.KEY_URL));
        assertEquals("深度资讯1", data.getString(H5Activity.KEY_TITLE));
        assertEquals("深度栏目：今日市场要点第1条", data.getString(H5Activity.KEY_DESC));
    }

    @Test
    public void eachMenuCategoryHasItsOwnHeaderTitleAndIcon() {
        TestServer.start();
        // Started with cid 2, but the loop below appends headers on this same activity for every
        // cid in the array.
        InfoListActivity activity = Screens.start(InfoListActivity.class, "cid", 2);
        List<InfoListBean> rows = ((BaseQuickAdapter) ((RecyclerView) activity.findViewById(R.id.rv)).getAdapter()).getData();
        int[] cids = {8, 2, 6, 5, 4};
        String[] titles = {"A股头条", "业绩暴增", "打新绝技", "重组捉妖", "近期复牌"};
        int[] icons = {R.mipmap.img_menu_1, R.mipmap.img_menu_7, R.mipmap.img_menu_3, R.mipmap.img_menu_4, R.mipmap.img_menu_5};
        for (int i = 0; i < cids.length; i++) {
            // Each call appends one header, so the last row is always the header just added for
            // cids[i].
            activity.addDefaultItem(cids[i]);
            InfoListBean header = rows.get(rows.size() - 1);
            assertEquals(titles[i], header.getTitle());
            assertEquals(icons[i], header.getAdd_time());
            assertEquals(InfoListAdapter.TYPE_HEADER, header.getItemType());
        }
    }
}
