/*
 * Checks that status reports fed to the engine's download handler from a background thread reach
 * the six listeners only after the main looper runs. Each test builds a fresh engine and registers
 * recording listeners with listen. report then pulls the handler out by reflection and calls
 * onStatus once per triple, joining that thread before any check. The expected strings in got pin
 * down which reports produce a callback and with what values.
 */
package com.aliyun.vodplayer.core.download;

import android.os.Looper;

import com.alivc.player.downloader.IDownloadHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The downloader's status reports reach the engine's six listeners on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class DownloadEngineTest {

    /**
     * Listener calls as text, in arrival order; the completion entry reads off main if it ran on
     * another thread.
     */
    private final List<String> got = new ArrayList<>();
    private final DownloadEngine engine = new DownloadEngine(RuntimeEnvironment.getApplication());

    @Test
    public void statusReportsReachTheirListenersOnTheMainThread() throws Exception {
        listen();
        report(new int[][]{{19, 26, 13}, {19, 24, 30}, {19, 24, 20}, {19, 24, 45}, {19, 26, 16}, {19, 26, 16},
                {19, 25, 104}, {19, 24, 0}, {19, 26, 14}, {19, 26, 12}, {19, 27, 1}, {7, 24, 99}},
                "{\"url\":\"u\"}", "{\"url\":\"u\",\"progress\":30}", "{\"url\":\"u\",\"progress\":20}",
                "{\"progress\":45}", "{\"url\":\"u\",\"index\":3}", "{\"url\":\"u\"}",
                "{\"url\":\"u\",\"msg\":\"disk full\"}", "not json", "{}", "{}", "{}", "{}");
        // Nothing has arrived yet because delivery is posted to the main looper, which only runs
        // when idled.
        assertTrue(got.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // Traced: the third report's 20 comes out as 30, so progress does not drop; the report
        // with no url gives an empty url; the unparsable text repeats the last progress, 45; the
        // sixth, eleventh and twelfth reports produce nothing.
        assertEquals(Arrays.asList("start {\"url\":\"u\"}", "progress u 30", "progress u 30", "progress  45",
                "index u 3", "error u 104 disk full", "progress  45", "stop {}", "completion {}"), got);
    }

    @Test
    public void aNewDownloadIsNotHeldAtTheLastOnesProgress() throws Exception {
        listen();
        report(new int[][]{{19, 24, 100}}, "{\"url\":\"u\",\"progress\":100}");
        shadowOf(Looper.getMainLooper()).idle();
        // Starting again resets the held progress, so the later 10 is passed on rather than kept
        // at 100.
        engine.startDownload(null, 0);
        report(new int[][]{{19, 24, 10}}, "{\"url\":\"u\",\"progress\":10}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(got.toString(), got.contains("progress u 100") && got.contains("progress u 10"));
    }

    private void listen() {
        final Thread main = Thread.currentThread();
        engine.setStartListener(p -> got.add("start " + p));
        engine.setProgressListener((url, p) -> got.add("progress " + url + " " + p));
        engine.setErrorListener((url, code, msg) -> got.add("error " + url + " " + code + " " + msg));
        engine.setStopListener(p -> got.add("stop " + p));
        engine.setCompletionListener(p -> got.add(Thread.currentThread() == main ? "completion " + p : "off main"));
        engine.setM3u8IndexListener((url, i) -> got.add("index " + url + " " + i));
    }

    /** Sends the reports from another thread, as the downloader does. */
    private void report(int[][] statuses, String... json) throws Exception {
        // The handler is read by reflection so the test can call it the way the downloader would.
        Field f = DownloadEngine.class.getDeclaredField("downloadHandler");
        f.setAccessible(true);
        IDownloadHandler handler = (IDownloadHandler) f.get(engine);
        Thread t = new Thread(() -> {
            for (int i = 0; i < statuses.length; i++) {
                handler.onStatus(statuses[i][0], statuses[i][1], statuses[i][2], json[i]);
            }
        });
        t.start();
        t.join();
    }
}
