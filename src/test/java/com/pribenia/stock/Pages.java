package com.pribenia.stock;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.pribenia.stock.base.BaseActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** Hosts a tab page as MainActivity does, on a pager that makes it visible, and drags its refresh layout. */
public final class Pages {

    /** Starts a host holding the page, lets its lazy load run and returns the page. */
    public static <F extends Fragment> F show(Class<F> page) {
        return show(page, null);
    }

    /** The same, for a page made with arguments (its newInstance Bundle). */
    public static <F extends Fragment> F show(Class<F> page, Bundle args) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Host.class).putExtra(Host.PAGE, page.getName())
                .putExtra(Host.ARGS, args);
        Host host = Robolectric.buildActivity(Host.class, intent).setup().get();
        // BaseFragment loads 100 ms after the pager marks the page visible
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return page.cast(host.getSupportFragmentManager().getFragments().get(0));
    }

    /** A finger dragged dy pixels across the view: down (dy > 0) refreshes, up (dy < 0) loads more. */
    public static void pull(View view, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f - dy / 2f;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {y, y + dy / 2f, y + dy, y + dy};
        for (int i = 0; i < actions.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], x, ys[i], 0));
        }
    }

    /** Pulls the list down from its top (refresh), or up from its end (load more), and lets go. */
    public static void pull(View refreshLayout, RecyclerView list, boolean up) {
        list.scrollToPosition(up ? list.getAdapter().getItemCount() - 1 : 0);
        shadowOf(Looper.getMainLooper()).idle();
        pull(refreshLayout, up ? -800 : 800);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rows the stand-in server keeps for an endpoint. */
    public static JsonArray rows(String path) {
        return new JsonParser().parse(new InputStreamReader(Pages.class.getResourceAsStream("/api-data.json"),
                StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject(path).getAsJsonArray("rows");
    }

    /** A BaseActivity (the pages' adapters cast to it) whose content is a pager with the one page. */
    public static class Host extends BaseActivity {
        static final String PAGE = "page";
        static final String ARGS = "args";

        @Override
        protected int getLayoutId() {
            return 0;
        }

        @Override
        public void setContentView(int layoutResID) {
            ViewPager pager = new ViewPager(this);
            pager.setId(R.id.container);
            setContentView(pager);
        }

        @Override
        protected void initView(Bundle savedInstanceState) {
            final Fragment page = Fragment.instantiate(this, getIntent().getStringExtra(PAGE), getIntent().getBundleExtra(ARGS));
            ViewPager pager = findViewById(R.id.container);
            pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return page;
                }

                @Override
                public int getCount() {
                    return 1;
                }
            });
        }
    }
}
