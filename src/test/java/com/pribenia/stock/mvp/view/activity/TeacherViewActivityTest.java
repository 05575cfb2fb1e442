/*
 * Checks the teacher posts screen, whose list holds a header row at position 0 followed by posts,
 * against the local test server. The main test waits for eight rows, pulls up to append two more,
 * and pulls down to reload back to eight. It then taps the first post and reads the extras of the
 * H5Activity intent that it starts. Two further tests cover a scroll during a pending refresh and
 * a row rebound to a bean whose avatar URL fails.
 */
package com.pribenia.stock.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.pribenia.stock.Pages;
import com.pribenia.stock.R;
import com.pribenia.stock.Screens;
import com.pribenia.stock.TestServer;
import com.pribenia.stock.mvp.model.bean.TeacherViewBean;
import com.pribenia.stock.mvp.view.adapter.TeacherViewAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** Teachers' posts under a header, paged by load-more, refreshed from the first page, a post opening its page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TeacherViewActivityTest {

    @Test
    public void showsPostsPagesOnRefreshesAndOpensAPost() throws Exception {
        TestServer.start();
        // HomeAdapter3 and HomeFragment2 start it with a plain Intent, no extras
        TeacherViewActivity activity = Robolectric.buildActivity(TeacherViewActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv);
        // Holds the adapter's own data list, so later size checks see every change the adapter
        // makes to it.
        List<TeacherViewBean> rows = ((BaseQuickAdapter) list.getAdapter()).getData();
        // The eight rows are the header plus seven posts; the post at index 7 has id 714.
        TestServer.await(() -> rows.size() == 8);
        TextView name = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_name);
        assertEquals("王老师", name.getText().toString());
        assertEquals(714, rows.get(7).getId());
        ImageView header = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv);
        ImageView avatar = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_avatar);
        // Waits for both images so that the screenshot shows them loaded.
        TestServer.await(() -> header.getDrawable() != null && avatar.getDrawable() != null);
        Screens.screenshot(activity, "teacher_view");

        // A pull up loads more: two posts are appended, the last with id 712.
        Pages.pull(activity.findViewById(R.id.srl), list, true);
        TestServer.await(() -> rows.size() == 10);
        assertEquals(712, rows.get(9).getId());

        // A pull down reloads the first page, so the list returns to eight rows with the header
        // first and post 720 at position 1.
        Pages.pull(activity.findViewById(R.id.srl), list, false);
        TestServer.await(() -> rows.size() == 8);
        assertEquals(TeacherViewAdapter.TYPE_HEADER, rows.get(0).getItemType());
        assertEquals(720, rows.get(1).getId());

        // After the refresh, position 1 can lack a view holder until layout runs again, so the
        // test waits before clicking it.
        TestServer.await(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = Screens.next(activity);
        assertEquals(H5Activity.class.getName(), next.getComponent().getClassName());
        // The tapped post's URL, title and description travel as extras under H5Activity's keys.
        Bundle data = Screens.data(next);
        assertEquals("https://m.stockserver.example/view/720.html", data.getString(H5Activity.KEY_URL));
        assertEquals("观点1：大盘有望震荡向上", data.getString(H5Activity.KEY_TITLE));
        assertEquals("大盘有望震荡向上，注意控制仓位。", data.getString(H5Activity.KEY_DESC));
    }

    /** A scroll while a refresh waits shows the list it cleared. */
    @Test
    public void aRefreshClearsTheRows() {
        TestServer.start();
        TeacherViewActivity activity = Robolectric.buildActivity(TeacherViewActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv);
        List<TeacherViewBean> rows = ((BaseQuickAdapter) list.getAdapter()).getData();
        TestServer.await(() -> rows.size() == 8);
        // Starts a refresh with an 800-pixel drag. The scroll then happens before the reply
        // arrives, while a single child view is laid out.
        Pages.pull(activity.refreshLayout, 800);
        list.scrollBy(0, 300);
        assertEquals(1, list.getChildCount());
        // Once the reply comes, the list is back to eight rows.
        TestServer.await(() -> rows.size() == 8);
    }

    @Test
    public void aPostReboundToAnAvatarThatFailsShowsThePlaceholder() {
        String server = TestServer.start();
        TeacherViewActivity activity = Robolectric.buildActivity(TeacherViewActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv);
        TeacherViewAdapter adapter = (TeacherViewAdapter) list.getAdapter();
        TestServer.await(() -> adapter.getData().size() == 8);
        BaseViewHolder row = (BaseViewHolder) list.findViewHolderForAdapterPosition(1);
        ImageView avatar = row.getView(R.id.iv_avatar);
        // the teacher's own avatar, not the placeholder
        TestServer.await(() -> avatar.getDrawable() != null && shadowOf(avatar.getDrawable()).getCreatedFromResId() == 0);
        Drawable first = avatar.getDrawable();
        // Replaces the bean at position 1 with one whose only field is an icon URL the server does
        // not serve. The same holder is then bound to it.
        adapter.getData().set(1, new Gson().fromJson("{icon: '" + server + "no-such-icon.png'}", TeacherViewBean.class));
        adapter.onBindViewHolder(row, 1);
        TestServer.await(() -> avatar.getDrawable() != first);
        // The avatar ends on the placeholder, not on the image it showed before the rebind.
        assertEquals(R.mipmap.img_place_holder, shadowOf(avatar.getDrawable()).getCreatedFromResId());
    }
}
