package com.pribenia.stock;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribenia.stock.mvp.view.activity.MainActivity;
import com.pribenia.stock.mvp.view.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts the app as its host would; not a test (mvn test skips it). Run: mvn -B test -Dtest=StartApp
 * Starts the stand-in server, launches WelcomeActivity, follows it to MainActivity once the home
 * feed has arrived, then shows each of the four pages: a screenshot in target/screens/ and the
 * texts it shows on standard output.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    private static final int[] TABS = {R.id.tv_index, R.id.tv_7x24, R.id.tv_ask_stock, R.id.tv_service};

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server: " + TestServer.start());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        run(100);
        Intent next = Screens.next(welcome);
        System.out.println("WelcomeActivity started " + next.getComponent().getShortClassName()
                + " and finished: " + welcome.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewPager pager = main.findViewById(R.id.nsvp_container);
        for (int page = 0; page < TABS.length; page++) {
            main.findViewById(TABS[page]).performClick();
            run(200);
            View view = ((MainActivity.MyPagerAdapter) pager.getAdapter()).getItem(page).getView();
            boolean arrived = waitFor(() -> rows(view) > 0);
            settle();
            String name = "main-" + page + "-" + ((TextView) main.findViewById(TABS[page])).getText();
            Screens.screenshot(main, name);
            System.out.println("== page " + page + " (" + (arrived ? "data arrived" : "no rows") + "), target/screens/"
                    + name + ".png");
            for (String text : texts(view, new ArrayList<>())) {
                System.out.println("   " + text);
            }
        }
    }

    /** Runs the main looper for the given time of the app's clock. */
    private static void run(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets the images in flight arrive: a second of real time with the main looper running. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            run(10);
            Thread.sleep(10);
        }
    }

    private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            run(10);
            Thread.sleep(10);
        }
        return done.getAsBoolean();
    }

    /** Rows beyond the first in the page's lists (a first row is often a header). */
    private static int rows(View view) {
        int rows = 0;
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            rows += Math.max(0, ((RecyclerView) view).getAdapter().getItemCount() - 1);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                rows += rows(((ViewGroup) view).getChildAt(i));
            }
        }
        return rows;
    }

    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && view.getGlobalVisibleRect(new Rect()) && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
