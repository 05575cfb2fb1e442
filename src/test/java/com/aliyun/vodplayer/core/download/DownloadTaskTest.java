/*
 * Drives DownloadTask through its events to the saved file for each way of supplying a source: STS
 * list provider, media source provider and URL provider. start builds an item, attaches a listener
 * that records events, progress and the request id, and calls startDownload. assertCompleted and
 * assertError then idle the main looper until the task ends, and check the event order, the status
 * and, on success, the file's bytes against the stub server's. Other tests cover stopping in each
 * phase, release, and the errors raised while preparing.
 */
package com.aliyun.vodplayer.core.download;

import android.content.Context;
import android.os.Looper;

import com.alivc.player.AliyunErrorCode;
import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.aliyun.vodplayer.downloader.DownloadConfig;
import com.aliyun.vodplayer.downloader.DownloadStatusListener;
import com.aliyun.vodplayer.downloader.DownloaderConfig;
import com.aliyun.vodplayer.media.MediaSourceSingle;
import com.pribenia.stock.server.StubServer;
import com.pribenia.stock.server.VodHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** DownloadTask from each provider to the saved file, stop and release, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Context ctx;
    private StubServer server;
    /**
     * Event names in arrival order; an error entry also carries its code.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Every percent reported, checked for never going down.
     */
    private final List<Integer> progress = new ArrayList<>();
    /**
     * The id passed with the latest error.
     */
    private String requestId;

    @Before
    public void setUp() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        server = Vod.start(ctx, tmp.getRoot().getPath());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void playAuthProviderDownloadsTheServersFile() throws Exception {
        DownloaderConfig.getInstance(ctx).setSourceListProvider((vid, q, f, t, e) -> Vod.list(vid, Vod.TOKEN));
        DownloadTask task = start("v1001", "HD", "mp4", 0);
        // A second start while waiting adds no events, because assertCompleted requires exactly
        // wait then start first.
        task.startDownload();   // ignored while waiting
        assertCompleted(task);
    }

    @Test
    public void mediaSourceProviderDownloadsTheServersFile() throws Exception {
        // The single source carries a play auth fetched from the stub server and maps encrypted
        // true to 1.
        DownloadConfig.getInstance(ctx).setMediaSourceProvider((vid, q, f, t, e) -> new MediaSourceSingle.Builder()
                .setVid(vid).setPlayAuth(Vod.playAuth(ctx, vid)).setQuality(q).setFormat(f).setEncrypted(e ? 1 : 0).build());
        assertCompleted(start("v1001", "LD", "mp4", 0));
    }

    @Test
    public void urlProviderDownloadsAnM3u8PieceByPiece() throws Exception {
        DownloaderConfig.getInstance(ctx).setSourceUrlProvider((vid, q, f, t, e) -> Vod.url(vid));
        DownloadTask task = start("v1001", "HD", "m3u8", 0);
        assertCompleted(task);
        // The m3u8 arrives as four pieces, reported in order.
        assertEquals(Arrays.asList("index 1", "index 2", "index 3", "index 4"), only("index"));
        assertEquals(4, task.getDownloadInfo().getM3u8Index());
    }

    @Test
    public void downloadModeOffEndsInNoPermission() throws Exception {
        DownloaderConfig.getInstance(ctx).setSourceListProvider((vid, q, f, t, e) -> Vod.list(vid, Vod.TOKEN));
        // v1002 is refused with the no-permission code, and the error carries a non-empty request
        // id.
        assertError(start("v1002", "LD", "mp4", 0), AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_PERMISSION);
        assertFalse(requestId.isEmpty());

        // Clearing the list provider leaves the media source provider as the only source, and it
        // gets the same refusal.
        DownloaderConfig.getInstance(ctx).setSourceListProvider(null);
        DownloadConfig.getInstance(ctx).setMediaSourceProvider((vid, q, f, t, e) -> new MediaSourceSingle.Builder()
                .setVid(vid).setPlayAuth(Vod.playAuth(ctx, vid)).setQuality(q).setFormat(f).build());
        events.clear();
        assertError(start("v1002", "LD", "mp4", 0), AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_PERMISSION);
    }

    @Test
    public void stopBeforeAndDuringADownloadAndRelease() throws Exception {
        DownloaderConfig.getInstance(ctx).setSourceListProvider((vid, q, f, t, e) -> Vod.list(vid, Vod.TOKEN));
        DownloadTask waiting = start("v1001", "LD", "mp4", 0);
        // Stopped while waiting, the task reports stop at once and ends in Stop.
        waiting.stopDownload();
        assertEquals(Arrays.asList("wait", "stop"), events);
        assertEquals(AliyunDownloadMediaInfo.Status.Stop, waiting.getDownloadInfo().getStatus());
        // Half a second later no further event has come and no file was written.
        Vod.await(() -> false, 500);
        assertEquals(Arrays.asList("wait", "stop"), events);
        assertFalse(new File(waiting.getDownloadInfo().getSavePath()).exists());

        for (int i = 0; i < 2; i++) {   // stopDownload, then release, while the file is on its way
            events.clear();
            DownloadTask running = start("v1004", "SD", "mp4", 0);
            // Waits for progress so the stop lands mid-transfer.
            assertTrue(Vod.await(() -> events.contains("progress"), 10000));
            if (i == 0) {
                running.stopDownload();
            } else {
                running.release();
            }
            // Either call ends in stop, and 300 ms later no completion has followed.
            assertTrue(Vod.await(() -> events.contains("stop"), 5000));
            Vod.await(() -> false, 300);
            assertFalse(events.toString(), events.contains("completion"));
            // The partial file is under 120000 bytes.
            assertTrue(new File(running.getDownloadInfo().getSavePath()).length() < 120000);
            if (i == 0) {   // stopped, it starts again and downloads the whole file
                assertEquals(AliyunDownloadMediaInfo.Status.Stop, running.getDownloadInfo().getStatus());
                events.clear();
                progress.clear();
                // The restart must deliver the whole file, since assertCompleted compares every
                // byte.
                running.startDownload();
                assertCompleted(running);
            }
        }
    }

    @Test
    public void preparationRules() throws Exception {
        try {
            // Without any provider set, create throws IllegalStateException.
            DownloadTask.create(item("v1001", "HD", "mp4", 0), ctx);
            fail("no provider set");
        } catch (IllegalStateException expected) {
        }
        DownloaderConfig.getInstance(ctx).setSourceListProvider((vid, q, f, t, e) -> Vod.list(vid, Vod.TOKEN));
        // 4K is not among v1001's listed qualities, so nothing matches.
        assertError(start("v1001", "4K", "mp4", 0), AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_MATCH);

        events.clear();
        // An encrypted item needs the encrypt file; once its path names an existing file, even an
        // empty one, the same item completes.
        assertError(start("v1003", "SD", "mp4", 1), AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_ENCRYPT_FILE);
        File encryptFile = tmp.newFile("encryptedApp.dat");
        DownloadConfig.getInstance(ctx).setEncryptFilePath(encryptFile.getPath());
        events.clear();
        assertCompleted(start("v1003", "SD", "mp4", 1));

        // The expired token fails the source request.
        DownloaderConfig.getInstance(ctx).setSourceListProvider((vid, q, f, t, e) -> Vod.list(vid, "expired"));
        events.clear();
        assertError(start("v1001", "HD", "mp4", 0), AliyunErrorCode.ALIVC_ERR_REQUEST_ERROR);
    }

    /**
     * Size is never set here; assertCompleted uses whatever size the info holds at the end.
     */
    private AliyunDownloadMediaInfo item(String vid, String quality, String format, int encrypted) {
        AliyunDownloadMediaInfo info = new AliyunDownloadMediaInfo();
        info.setVid(vid);
        info.setQuality(quality);
        info.setFormat(format);
        info.setEncrypted(encrypted);
        return info;
    }

    private DownloadTask start(String vid, String quality, String format, int encrypted) {
        return start(item(vid, quality, format, encrypted));
    }

    /**
     * The listener is set before startDownload so the first event, wait, is recorded.
     */
    private DownloadTask start(AliyunDownloadMediaInfo item) {
        DownloadTask task = DownloadTask.create(item, ctx);
        task.setTaskListener(new DownloadStatusListener() {
            @Override public void onWait(AliyunDownloadMediaInfo info) { events.add("wait"); }

            @Override public void onStart(AliyunDownloadMediaInfo info) { events.add("start"); }

            @Override public void onProgress(AliyunDownloadMediaInfo info, int percent) {
                events.add("progress");
                progress.add(percent);
            }

            @Override public void onStop(AliyunDownloadMediaInfo info) { events.add("stop"); }

            @Override public void onCompletion(AliyunDownloadMediaInfo info) { events.add("completion"); }

            @Override public void onError(AliyunDownloadMediaInfo info, int code, String msg, String id) {
                events.add("error " + code);
                requestId = id;
            }

            @Override public void onM3u8IndexUpdate(AliyunDownloadMediaInfo info, int index) {
                events.add("index " + index);
            }
        });
        task.startDownload();
        return task;
    }

    private void assertCompleted(DownloadTask task) throws Exception {
        // Ends the wait on completion or on any error, whose events then show in the failure
        // message.
        assertTrue(events.toString(), Vod.await(() -> events.contains("completion") || events.toString().contains("error"), 10000));
        assertEquals("completion", events.get(events.size() - 1));
        // Events must open with wait then start, with the first progress after them and completion
        // last.
        assertEquals(Arrays.asList("wait", "start"), events.subList(0, 2));
        assertTrue(events.indexOf("progress") > 1);
        // Each percent must be at least the one before, so 30 followed by 20 fails.
        for (int i = 1; i < progress.size(); i++) {
            assertTrue(progress.toString(), progress.get(i) >= progress.get(i - 1));
        }
        AliyunDownloadMediaInfo info = task.getDownloadInfo();
        assertEquals(AliyunDownloadMediaInfo.Status.Complete, info.getStatus());
        assertEquals(100, info.getProgress());
        // The stub server's bytes for this vid, quality, format and size, with the size cast to
        // int.
        byte[] expected = VodHandler.mediaBytes(info.getVid(), info.getQuality(), info.getFormat(), (int) info.getSize());
        assertArrayEquals(expected, Files.readAllBytes(new File(info.getSavePath()).toPath()));
    }

    private void assertError(DownloadTask task, AliyunErrorCode code) throws Exception {
        // Exactly two events: the wait, then the error with this code.
        assertTrue(events.toString(), Vod.await(() -> events.size() == 2, 10000));
        assertEquals(Arrays.asList("wait", "error " + code.getCode()), events);
        assertEquals(AliyunDownloadMediaInfo.Status.Error, task.getDownloadInfo().getStatus());
    }

    /**
     * Events starting with prefix, kept in order.
     */
    private List<String> only(String prefix) {
        List<String> out = new ArrayList<>();
        for (String e : events) {
            if (e.startsWith(prefix)) {
                out.add(e);
            }
        }
        return out;
    }

    @Test
    public void stopAfterPreparationBeforeTheEngineStartsLetsItStartAgain() throws Exception {
        DownloaderConfig.getInstance(ctx).setSourceListProvider((vid, q, f, t, e) -> Vod.list(vid, Vod.TOKEN));
        CountDownLatch prepared = new CountDownLatch(1);
        // getProgress is overridden to hold the task's thread for 5 s the first time it is called
        // there. That leaves a window after preparation and before the engine starts.
        AliyunDownloadMediaInfo info = new AliyunDownloadMediaInfo() {
            @Override public int getProgress() {   // on the task's thread, read after onStart is posted
                // The task's thread has no Looper, unlike the main thread, and the latch count
                // lets only the first such call pause.
                if (Looper.myLooper() == null && prepared.getCount() > 0) {
                    prepared.countDown();
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException stopped) {
                    }
                }
                return super.getProgress();
            }
        };
        info.setVid("v1001");
        info.setQuality("LD");
        info.setFormat("mp4");
        DownloadTask task = start(info);
        // Returns once the task's thread is inside the pause.
        assertTrue(prepared.await(10, TimeUnit.SECONDS));
        task.stopDownload();
        Vod.await(() -> false, 300);
        // Stopped in that window, only wait and stop are reported and the status is Stop; the
        // restart then completes.
        assertEquals(Arrays.asList("wait", "stop"), events);
        assertEquals(AliyunDownloadMediaInfo.Status.Stop, info.getStatus());
        events.clear();
        task.startDownload();
        assertCompleted(task);
    }
}
