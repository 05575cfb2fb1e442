/*
 * Robolectric tests for H5Activity, each opened through open() with a fixed url, title and
 * description and no TestServer. They check the url the AgentWebView loads and the back key, which
 * walks the web history before it finishes the activity. They also cover the offline retry view
 * and its reload, sharing through the popup to the com.tencent.mm package, and a volume key
 * leaving the page open. Web history, network state and installed packages are all set through
 * Robolectric shadows.
 */
package com.pribenia.stock.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.pribenia.stock.R;
import com.pribenia.stock.Screens;
import com.pribenia.stock.widget.AgentWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The web page loads its url, walks its history on back and shares itself. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class H5ActivityTest {

    private H5Activity open() {
        return Screens.start(H5Activity.class, H5Activity.KEY_URL, "https://m.stockserver.example/news/499.html",
                H5Activity.KEY_TITLE, "要闻1", H5Activity.KEY_DESC, "要闻栏目第1篇");
    }

    @Test
    public void loadsTheUrlAndBackWalksTheHistoryFirst() throws Exception {
        H5Activity activity = open();
        AgentWebView web = activity.findViewById(R.id.webview);
        assertEquals("https://m.stockserver.example/news/499.html", shadowOf(web).getLastLoadedUrl());
        Screens.screenshot(activity, "h5");

        // While the web view can go back, the back key calls goBack exactly once and leaves the
        // activity running.
        shadowOf(web).setCanGoBack(true);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertTrue(!activity.isFinishing());

        // Once there is no history left, the same key finishes the activity.
        shadowOf(web).setCanGoBack(false);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineTheExceptionPageIsOnScreenAndItsRetryReloadsTheUrl() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        H5Activity activity = open();
        // Idles the main looper so posted layout work has run before visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        View retry = activity.findViewById(R.id.btn_bad_network);
        // getGlobalVisibleRect returns true only if part of the view is actually on screen, which
        // is stricter than its visibility flag.
        assertTrue(retry.getGlobalVisibleRect(new Rect()));

        shadowOf(cm).setActiveNetworkInfo(online);
        AgentWebView web = activity.findViewById(R.id.webview);
        // Loading a blank page first means the url assertion below can only pass if the retry
        // itself loads the page url again.
        web.loadUrl("about:blank");
        retry.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://m.stockserver.example/news/499.html", shadowOf(web).getLastLoadedUrl());
        // After the retry the offline view has been removed from the hierarchy.
        assertNull(activity.findViewById(R.id.btn_bad_network));
    }

    @Test
    public void sharesThePageTitleDescriptionAndLink() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // A package named com.tencent.mm is registered before the activity opens, and the share
        // intent is later expected to target it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        H5Activity activity = open();

        // The right-hand bar view opens the share popup, and ll_wechat inside it sends the intent.
        activity.findViewById(R.id.id_bar_right_view).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.ll_wechat).performClick();

        Intent shared = Screens.next(activity);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("com.tencent.mm", shared.getPackage());
        // The shared text is the title, the description and the url, joined by newlines.
        assertEquals("要闻1\n要闻栏目第1篇\nhttps://m.stockserver.example/news/499.html",
                shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aVolumeKeyLeavesThePageOpen() {
        H5Activity activity = open();
        // Sends a full down-and-up pair, so whichever event the activity handles has been
        // delivered.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
        assertTrue(!activity.isFinishing());
    }
}
