/*
 * Drives TestScreen, a small BaseActivity subclass, through Robolectric to check the behaviour the
 * base class gives every screen: the back-press exit window, the offline error fragment and its
 * retry hook, extras carried in a Bundle, and the share popup. Every screen is started through
 * start, which records its controller so tearDown can pause, stop and destroy it afterwards. The
 * main looper is advanced by hand, with idleFor or idle, so timers and posted fragment work run at
 * known points instead of in real time.
 */
package com.pribenia.stock.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.widget.PopupWindow;

import com.pribenia.stock.R;
import com.pribenia.stock.mvp.view.fragment.ExceptionFragment;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The rules every screen rests on: back twice to leave, the offline page and its retry, extras, sharing. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Controllers of the screens this test started; JUnit makes a fresh instance per test, so the
     * list only ever holds the current test's screens.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    /**
     * Runs create, start, resume and visible in one go; a null intent gives the screen no extras
     * at all, which the default-value test relies on.
     */
    private TestScreen start(Intent intent) {
        ActivityController<TestScreen> controller = Robolectric.buildActivity(TestScreen.class, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /**
     * Ends each recorded screen's lifecycle so no activity or window from one test stays alive
     * into the next.
     */
    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Moves the main looper's clock forward by the given time and runs whatever falls due, so the
     * two-second window is crossed without real waiting.
     */
    private void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Instrumented so that BaseActivity's System.currentTimeMillis follows the looper clock. */
    @Test
    @Config(instrumentedPackages = "com.pribenia.stock.base")
    public void backTwiceWithinTwoSecondsLeavesTheApp() {
        TestScreen screen = start(null);
        screen.onBackPressed();
        assertEquals("再点击一次退出", ShadowToast.getTextOfLatestToast());
        idleFor(2500);
        // Cleared so the next assertion proves a new toast appeared rather than reading the one
        // from the first press.
        ShadowToast.reset();
        screen.onBackPressed();
        // too late: only the toast again, and this press counts as the first
        assertEquals("再点击一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // This press comes 1500 ms after the press at 2500 ms, inside the window measured from
        // that press, so it finishes the screen and kills the process.
        idleFor(1500);
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        // ShadowProcess records the kill instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void offlineShowsTheErrorPageWhoseRetryReachesTheScreen() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is read as offline, so setup puts ExceptionFragment into
        // R.id.container.
        shadowOf(cm).setActiveNetworkInfo(null);
        TestScreen screen = start(null);
        // Runs the pending fragment transaction so findFragmentById can see it.
        shadowOf(Looper.getMainLooper()).idle();
        ExceptionFragment error = (ExceptionFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container);
        assertNotNull(error);
        // The retry button has to reach onErrorRetry, which TestScreen records; assertSame proves
        // the very fragment shown is handed back.
        screen.findViewById(R.id.btn_bad_network).performClick();
        assertSame(error, screen.retried);
    }

    @Test
    public void extrasTravelInTheDataBundle() {
        TestScreen screen = start(null);
        // Online, which is Robolectric's default, the container is left empty.
        assertNull(screen.getSupportFragmentManager().findFragmentById(R.id.container));
        Bundle bundle = new Bundle();
        bundle.putInt("key_cid", 7);
        bundle.putString("key_url", "http://127.0.0.1/a");
        bundle.putBoolean("key_status", true);
        screen.navigateToWithData(TestScreen.class, bundle);
        assertEquals(R.anim.in_from_right, shadowOf(screen).getPendingTransitionEnterAnimationResourceId());
        // The started intent is launched as a real screen, so the getters read what was actually
        // carried rather than the bundle built here.
        TestScreen next = start(shadowOf(screen).getNextStartedActivity());
        assertEquals(7, next.getIntData("key_cid"));
        assertEquals("http://127.0.0.1/a", next.getStringData("key_url"));
        assertTrue(next.getBooleanData("key_status"));
        // A key missing from the bundle reads as false.
        assertFalse(next.getBooleanData("key_missing"));
    }

    @Test
    public void eachShareEntryHandsThePageToItsApp() {
        // Registers both package names with the shadow package manager so the share code finds
        // them installed.
        for (String app : new String[]{"com.tencent.mm", "com.tencent.mobileqq"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        TestScreen screen = start(null);
        final List<String> results = new ArrayList<>();
        UMShareListener listener = new UMShareListener() {
            public void onStart(SHARE_MEDIA platform) {
            }

            public void onResult(SHARE_MEDIA platform) {
                results.add(platform + " ok");
            }

            public void onError(SHARE_MEDIA platform, Throwable t) {
                results.add(platform + " error");
            }

            public void onCancel(SHARE_MEDIA platform) {
            }
        };
        List<String> packages = new ArrayList<>();
        // Each pass opens a fresh popup, because a click on an entry dismisses it, then collects
        // the listener result and any started intent.
        for (int id : new int[]{R.id.ll_wechat, R.id.ll_cycle, R.id.ll_weibo, R.id.ll_link}) {
            screen.showShareDialog(screen, "Title", "Desc", "http://127.0.0.1/page", listener);
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            popup.getContentView().findViewById(id).performClick();
            assertFalse(popup.isShowing());
            // One entry starts no activity, so four results give three packages: by the assertions
            // below, ll_weibo reports SINA error and ll_link goes to the second package.
            Intent sent = shadowOf(screen).getNextStartedActivity();
            if (sent != null) {
                // The shared text joins title, description and URL with newlines.
                assertEquals("Title\nDesc\nhttp://127.0.0.1/page", sent.getStringExtra(Intent.EXTRA_TEXT));
                packages.add(sent.getPackage());
            }
        }
        assertEquals("[WEIXIN ok, WEIXIN_CIRCLE ok, SINA error, QQ ok]", results.toString());
        assertEquals("[com.tencent.mm, com.tencent.mm, com.tencent.mobileqq]", packages.toString());
    }

    @Test
    public void aScreenOpenedWithoutDataReadsTheDefaults() {
        TestScreen screen = start(null);
        screen.navigateTo(TestScreen.class);
        // navigateTo carries no bundle, so each getter falls back to 0, null or false.
        TestScreen next = start(shadowOf(screen).getNextStartedActivity());
        assertEquals(0, next.getIntData("key_cid"));
        assertNull(next.getStringData("key_url"));
        assertFalse(next.getBooleanData("key_status"));
    }
}
