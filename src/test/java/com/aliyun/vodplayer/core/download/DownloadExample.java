/*
 * Downloads one video end to end against the stub server and prints each status event and the
 * saved file's size. The server address goes in through the vod.server system property, and the
 * provider turns a vid into an STS source. The task's listener prints events and sets done, which
 * Vod.await polls while running the main looper.
 */
package com.aliyun.vodplayer.core.download;

import android.content.Context;

import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.aliyun.vodplayer.downloader.DownloadStatusListener;
import com.aliyun.vodplayer.downloader.DownloaderConfig;
import com.aliyun.vodplayer.media.MediaSourceList;
import com.pribenia.stock.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * Example: downloads one video through DownloadTask from the stand-in video server, printing the
 * events and the saved file's size. Run: mvn -B test -Dtest=DownloadExample
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadExample {

    /**
     * Set by the stop, completion and error callbacks, and ends the wait in Vod.await.
     */
    private boolean done;

    @Test
    public void downloadOneVideo() throws Exception {
        StubServer server = StubServer.start(0);
        // Requests go to the server's vod/ path; the port is read from the server rather than
        // fixed.
        System.setProperty("vod.server", server.baseUrl() + "vod/");
        Context context = RuntimeEnvironment.getApplication();

        // The app's STS source for a vid, which the task trades for a play auth.
        DownloaderConfig.getInstance(context).setSourceListProvider((vid, quality, format, title, encrypted) -> {
            MediaSourceList source = new MediaSourceList();
            source.setVid(vid);
            source.setAccessKeyId("STS.stand-in");
            source.setAccessKeySecret("stand-in-secret");
            source.setSecurityToken("stand-in-token");
            return source;
        });

        AliyunDownloadMediaInfo info = new AliyunDownloadMediaInfo();
        info.setVid("v1001");
        info.setQuality("HD");
        info.setFormat("mp4");
        // The provider must already be set, since create fails without one.
        DownloadTask task = DownloadTask.create(info, context);
        task.setTaskListener(new DownloadStatusListener() {
            @Override public void onWait(AliyunDownloadMediaInfo i) { System.out.println("wait"); }

            @Override public void onStart(AliyunDownloadMediaInfo i) { System.out.println("start " + i.getTitle()); }

            @Override public void onProgress(AliyunDownloadMediaInfo i, int percent) { System.out.println("progress " + percent + "%"); }

            @Override public void onStop(AliyunDownloadMediaInfo i) { System.out.println("stop"); done = true; }

            @Override public void onCompletion(AliyunDownloadMediaInfo i) { System.out.println("completion"); done = true; }

            @Override public void onError(AliyunDownloadMediaInfo i, int code, String msg, String requestId) {
                System.out.println("error " + code + " " + msg);
                done = true;
            }

            @Override public void onM3u8IndexUpdate(AliyunDownloadMediaInfo i, int index) { System.out.println("piece " + index); }
        });
        task.startDownload();
        // The result is not checked, so after 30 s without an end event the size is printed
        // anyway.
        Vod.await(() -> done, 30000);
        // The save path is read from the task's own info rather than built here.
        File file = new File(task.getDownloadInfo().getSavePath());
        System.out.println(file + ": " + file.length() + " bytes");
        server.stop();
    }
}
