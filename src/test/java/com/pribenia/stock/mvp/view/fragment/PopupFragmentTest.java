/*
 * These tests show PopupFragment on a TestScreen and check what it does with the id it fetches
 * over HTTP. It shows the id in tv_weixin and puts it on the clipboard, iv_close closes it without
 * starting anything, and btn_add starts the WeChat launcher activity and closes. The tests share
 * the server address through the system property ApiManager reads. The error test points that
 * property at its own failing server and calls TestServer.start at the end to set it back.
 */
package com.pribenia.stock.mvp.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.TextView;

import com.pribenia.stock.R;
import com.pribenia.stock.TestServer;
import com.pribenia.stock.base.TestScreen;
import com.pribenia.stock.mvp.model.api.ApiManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;

/** The WeChat popup fetches the id from the server, shows and copies it, opens WeChat, closes. */
@RunWith(RobolectricTestRunner.class)
public class PopupFragmentTest {

    /**
     * Reads the id the dialog shows; the dialog must already exist, or getDialog() returns null
     * here.
     */
    private String shownId(PopupFragment popup) {
        TextView id = popup.getDialog().findViewById(R.id.tv_weixin);
        return id.getText().toString();
    }

    /**
     * Runs the main looper until the dialog exists and shows a non-empty id, so callers see the
     * fetched id; TestServer.await fails after ten seconds.
     */
    private PopupFragment show(TestScreen screen) {
        PopupFragment popup = PopupFragment.getInstance();
        popup.showDialog(screen.getSupportFragmentManager());
        TestServer.await(() -> popup.getDialog() != null && !shownId(popup).isEmpty());
        return popup;
    }

    @Test
    public void showsCopiesAndOpensWeChat() throws Exception {
        TestServer.start();
        // setup() takes the activity through create, start and resume, so its fragment manager can
        // show the dialog.
        ActivityController<TestScreen> controller = Robolectric.buildActivity(TestScreen.class).setup();
        TestScreen screen = controller.get();
        // Registers a MAIN/LAUNCHER activity for the WeChat package, so the package manager can
        // resolve a launch of it.
        ComponentName weChat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        ShadowPackageManager packages = shadowOf(screen.getPackageManager());
        packages.addActivityIfNotPresent(weChat);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(weChat, launcher);

        PopupFragment popup = show(screen);
        assertEquals("stock_helper_2026", shownId(popup));
        TextView copied = popup.getDialog().findViewById(R.id.tv_copy);
        // Both this label and the clipboard already hold the copied state with no tap, so the copy
        // happens as soon as the id is shown.
        assertEquals("已复制", copied.getText().toString());
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("stock_helper_2026", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        popup.getDialog().findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.isAdded());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // A second popup from getInstance, this time closed by the add button instead of iv_close.
        popup = show(screen);
        popup.getDialog().findViewById(R.id.btn_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(weChat, shadowOf(screen).getNextStartedActivity().getComponent());
        assertFalse(popup.isAdded());
        controller.pause().stop().destroy();
    }

    @Test
    public void closedBeforeTheIdArrivesTheReplyIsDropped() {
        TestServer.start();
        TestScreen screen = Robolectric.buildActivity(TestScreen.class).setup().get();
        PopupFragment popup = PopupFragment.getInstance();
        popup.showDialog(screen.getSupportFragmentManager());
        // Committing the show at once means the dismiss below removes a fragment that is added
        // while its id request is still in flight.
        screen.getSupportFragmentManager().executePendingTransactions();
        popup.dismiss();
        screen.getSupportFragmentManager().executePendingTransactions();
        // Waits until the client's dispatcher has no running call left, so the reply has come back
        // or ended before the check.
        TestServer.await(() -> ApiManager.getInstance().getClient().dispatcher().runningCallsCount() == 0);
        assertFalse(popup.isAdded());
    }

    @Test
    public void anErrorStatusIsReportedAsAFailure() throws Exception {
        // Port 0 takes a free loopback port; every path answers status 500 with no body (length
        // -1).
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        // Must be set before the popup is shown, because the popup requests the id as it opens.
        System.setProperty(ApiManager.SERVER_PROPERTY, "http://127.0.0.1:" + failing.getAddress().getPort() + "/");
        TestScreen screen = Robolectric.buildActivity(TestScreen.class).setup().get();
        PopupFragment popup = PopupFragment.getInstance();
        popup.showDialog(screen.getSupportFragmentManager());
        TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请检查您的网络状态，重新获取微信号哦！", ShadowToast.getTextOfLatestToast());
        assertEquals("", shownId(popup));
        popup.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // stop(0) closes at once; TestServer.start then puts the usual server address back for
        // later tests in the same JVM.
        failing.stop(0);
        TestServer.start();
    }
}
