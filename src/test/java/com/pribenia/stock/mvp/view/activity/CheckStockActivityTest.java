/*
 * Robolectric tests that open CheckStockActivity against the local TestServer and check four
 * things: the diagnosis counts, the star-stock rows and their colours, the two WeChat buttons, and
 * the offline retry. Every test goes through open(), which starts the server before the activity
 * so the activity's first requests can be answered. open() then blocks until the list and today's
 * count are both filled. The button test routes the WeChat SDK's log into a list, and it resets
 * the sink in finally so the capture ends with the test.
 */
package com.pribenia.stock.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pribenia.stock.R;
import com.pribenia.stock.Screens;
import com.pribenia.stock.TestServer;
import com.pribenia.stock.mvp.model.bean.StarStockBean;
import com.tencent.mm.opensdk.utils.ILog;
import com.tencent.mm.opensdk.utils.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** Diagnosis counts and star stocks from the server; both buttons go to the WeChat SDK. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CheckStockActivityTest {

    /**
     * Waits on both the row count (4) and a non-empty tData2, so every caller starts from a screen
     * where the list and the count are filled together.
     */
    private CheckStockActivity open() {
        TestServer.start();
        CheckStockActivity activity = Screens.start(CheckStockActivity.class);
        TestServer.await(() -> activity.rv.getAdapter().getItemCount() == 4 && activity.tData2.length() > 0);
        return activity;
    }

    @Test
    public void showsTheServersCountsAndStarStocks() throws Exception {
        CheckStockActivity activity = open();
        assertEquals("累计诊断5832917次，今日透视", activity.tData.getText().toString());
        assertEquals("1286次", activity.tData2.getText().toString());
        // The total is built as a Spanned text, and its first AbsoluteSizeSpan must cover exactly
        // the digits 5832917. A span laid over the whole sentence, or no span at all, fails here.
        Spanned total = (Spanned) activity.tData.getText();
        AbsoluteSizeSpan span = total.getSpans(0, total.length(), AbsoluteSizeSpan.class)[0];
        assertEquals("5832917", total.subSequence(total.getSpanStart(span), total.getSpanEnd(span)).toString());

        // titles() reads the adapter's data rather than the views, so this is the order in which
        // the stocks were set into the adapter.
        assertEquals("[中际旭创, 比亚迪, 寒武纪, 招商银行]", titles(activity));
        // Row 1 carries a negative change (-1.05%) and is checked against one fixed colour. Row 3
        // is checked against the parsed #D1141A.
        RecyclerView.ViewHolder falling = activity.rv.findViewHolderForAdapterPosition(1);
        TextView today = falling.itemView.findViewById(R.id.tv_right_inc);
        assertEquals("-1.05%", today.getText().toString());
        assertEquals(0xff00ff00, today.getCurrentTextColor());
        TextView flat = activity.rv.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_right_inc);
        assertEquals(Color.parseColor("#D1141A"), flat.getCurrentTextColor());
        // Taken only after every assertion has passed, so the screenshot shows a verified screen.
        Screens.screenshot(activity, "check_stock");
    }

    @Test
    public void bothButtonsSendTheMiniProgramRequestThroughTheSdk() {
        CheckStockActivity activity = open();
        // Every log level goes into one list in call order, so the assertions can read the SDK's
        // first and last messages for a request.
        List<String> sdkLog = new ArrayList<>();
        Log.setLogImpl(new ILog() {
            public void v(String tag, String msg) { sdkLog.add(msg); }
            public void d(String tag, String msg) { sdkLog.add(msg); }
            public void i(String tag, String msg) { sdkLog.add(msg); }
            public void w(String tag, String msg) { sdkLog.add(msg); }
            public void e(String tag, String msg) { sdkLog.add(msg); }
        });
        try {
            // Both buttons must produce the same request. Clearing the list for each button keeps
            // the first and last lines specific to that click.
            for (int id : new int[]{R.id.tv_input, R.id.tv_check}) {
                sdkLog.clear();
                activity.findViewById(id).performClick();
                // Runs whatever work the click posted to the main looper before the log is read.
                shadowOf(Looper.getMainLooper()).idle();
                // WeChat is not installed here, so the SDK refuses the request after receiving it.
                assertTrue(sdkLog.toString(), sdkLog.get(0).contains("appId = YOUR_WECHAT_APP_ID"));
                assertTrue(sdkLog.toString(), sdkLog.get(sdkLog.size() - 1).startsWith("sendReq failed"));
            }
        } finally {
            // Resets the SDK's log sink so the capturing list does not outlive this test.
            Log.setLogImpl(null);
        }
    }

    @Test
    public void retryAfterOfflineReloadsCountsAndStocks() {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The original NetworkInfo is kept so the same connection can be restored before the
        // retry.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        CheckStockActivity activity = open();
        // Opened with no active network, so the screen shows the btn_bad_network retry view.
        assertTrue(activity.findViewById(R.id.btn_bad_network).isShown());
        ((BaseQuickAdapter<?, ?>) activity.rv.getAdapter()).getData().clear();
        activity.tData2.setText("");

        shadowOf(network).setActiveNetworkInfo(online);
        activity.findViewById(R.id.btn_bad_network).performClick();
        TestServer.await(() -> activity.rv.getAdapter().getItemCount() == 4 && activity.tData2.length() > 0);
        // After a successful reload the retry view has left the hierarchy entirely: findViewById
        // returns null, it is not merely hidden.
        assertEquals(null, activity.findViewById(R.id.btn_bad_network));
    }

    /**
     * Builds a string such as "[a, b]" from the adapter's StarStockBean titles. Any other item
     * type in the adapter fails with a ClassCastException.
     */
    private static String titles(CheckStockActivity activity) {
        List<String> titles = new ArrayList<>();
        for (Object stock : ((BaseQuickAdapter<?, ?>) activity.rv.getAdapter()).getData()) {
            titles.add(((StarStockBean) stock).getTitle());
        }
        return titles.toString();
    }
}
