/*
 * Checks that DownloadTaskBase.create picks the task class for each source type, and that each
 * task lists a video's streams through the stub server. run sets a recording callback, starts the
 * task and idles the main looper until something arrives. The callback writes one line per listed
 * stream, or one error line, into got.
 */
package com.aliyun.vodplayer.core.download;

import android.content.Context;

import com.alivc.player.AliyunErrorCode;
import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.aliyun.vodplayer.media.MediaSourceSingle;
import com.pribenia.stock.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** DownloadTaskBase.create gives the task of each source type; start lists its streams, stop silences it. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTaskBaseTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Context ctx;
    private StubServer server;
    /**
     * Lines from the callback, cleared before each source so every run is compared on its own.
     */
    private final List<String> got = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        // Each test gets a fresh stub server and cleared providers, with downloads going to the
        // temporary folder.
        server = Vod.start(ctx, tmp.getRoot().getPath());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void eachSourceTypeGivesItsTaskWhichListsTheStreams() throws Exception {
        // No source and a bare vid string both give no task.
        assertNull(DownloadTaskBase.create(ctx, null));
        assertNull(DownloadTaskBase.create(ctx, "v1001"));
        // The single source needs a real play auth, fetched from the stub server on this thread.
        MediaSourceSingle single = new MediaSourceSingle.Builder().setVid("v1001").setPlayAuth(Vod.playAuth(ctx, "v1001")).build();
        Object[] sources = {Vod.list("v1001", Vod.TOKEN), Vod.url("v1001"), single};
        // Paired by index with sources: list, URL, single.
        Class<?>[] types = {MediaSourceListTask.class, MediaSourceUrlTask.class, MediaSourceSingleTask.class};
        for (int i = 0; i < sources.length; i++) {
            DownloadTaskBase task = DownloadTaskBase.create(ctx, sources[i]);
            assertEquals(types[i], task.getClass());
            got.clear();
            run(task);
            // Every source type lists the same three streams of v1001, in this order, each with
            // its size and encrypted 0.
            assertEquals(Arrays.asList("v1001 Morning market brief LD mp4 24000 0", "v1001 Morning market brief HD mp4 96000 0",
                    "v1001 Morning market brief HD m3u8 50000 0"), got);
        }
    }

    @Test
    public void errorsReachTheCallbackAndStopSilencesIt() throws Exception {
        // The expired token makes the listing fail with the request error code and the server's
        // message.
        run(DownloadTaskBase.create(ctx, Vod.list("v1001", "expired")));
        assertEquals(Arrays.asList("error " + AliyunErrorCode.ALIVC_ERR_REQUEST_ERROR.getCode() + " Invalid STS credentials"), got);

        got.clear();
        DownloadTaskBase task = DownloadTaskBase.create(ctx, Vod.url("v1001"));
        task.setCallback(callback());
        task.start();
        task.stop();
        // A condition that never holds turns await into a 500 ms wait that keeps the main looper
        // running, so any late callback would show up.
        Vod.await(() -> false, 500);
        assertTrue(got.isEmpty());
    }

    private void run(DownloadTaskBase task) throws Exception {
        task.setCallback(callback());
        task.start();
        // Waits up to 10 s for the first line, success or error.
        assertTrue(Vod.await(() -> !got.isEmpty(), 10000));
    }

    private BaseTaskListener callback() {
        return new BaseTaskListener() {
            @Override
            public void onSuccess(List<AliyunDownloadMediaInfo> items) {
                for (AliyunDownloadMediaInfo i : items) {
                    got.add(i.getVid() + " " + i.getTitle() + " " + i.getQuality() + " " + i.getFormat() + " "
                            + i.getSize() + " " + i.getEncrypted());
                }
            }

            @Override
            public void onError(int code, String msg, String requestId) {
                got.add("error " + code + " " + msg);
            }
        };
    }
}
