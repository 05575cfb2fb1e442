/*
 * Helpers shared by the download tests. start launches the stub server, points requests at it and
 * resets the download settings. list and url build STS sources, and playAuth asks the server
 * synchronously. await polls a condition while running the main looper, so posted callbacks get
 * delivered.
 */
package com.aliyun.vodplayer.core.download;

import android.content.Context;
import android.os.Looper;

import com.aliyun.vodplayer.core.vod.request.PlayAuthRequest;
import com.aliyun.vodplayer.downloader.DownloadConfig;
import com.aliyun.vodplayer.downloader.DownloaderConfig;
import com.aliyun.vodplayer.media.MediaSourceList;
import com.aliyun.vodplayer.media.MediaSourceUrl;
import com.aliyun.vodplayer.utils.net.RequestCallback;
import com.pribenia.stock.server.StubServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers: the stand-in server, clean download settings, STS sources and waiting on the main looper. */
final class Vod {

    /**
     * Credentials put into every source; list alone takes its token as a parameter, so tests can
     * pass a bad one such as expired.
     */
    static final String KEY = "STS.stand-in", SECRET = "stand-in-secret", TOKEN = "stand-in-token";

    /** Starts the stand-in server, points the requests at it and clears every provider. */
    static StubServer start(Context ctx, String downloadDir) throws IOException {
        StubServer server = StubServer.start(0);
        System.setProperty("vod.server", server.baseUrl() + "vod/");
        DownloaderConfig config = DownloaderConfig.getInstance(ctx);
        config.setDownloadDir(downloadDir);
        // Providers are cleared so none set by an earlier test carries over.
        config.setSourceListProvider(null);
        config.setSourceUrlProvider(null);
        DownloadConfig.getInstance(ctx).setMediaSourceProvider(null);
        DownloadConfig.getInstance(ctx).setEncryptFilePath(null);
        return server;
    }

    static MediaSourceList list(String vid, String token) {
        MediaSourceList s = new MediaSourceList();
        s.setVid(vid);
        s.setAccessKeyId(KEY);
        s.setAccessKeySecret(SECRET);
        s.setSecurityToken(token);
        return s;
    }

    static MediaSourceUrl url(String vid) {
        MediaSourceUrl s = new MediaSourceUrl();
        s.setVid(vid);
        s.setAccessKeyId(KEY);
        s.setAccessKeySecret(SECRET);
        s.setSecurityToken(TOKEN);
        return s;
    }

    /** The server's play auth for vid, asked on this thread. */
    static String playAuth(Context ctx, String vid) {
        // An array so the anonymous callback can store the result.
        final String[] auth = new String[1];
        PlayAuthRequest r = new PlayAuthRequest(ctx, vid, KEY, SECRET, TOKEN, new RequestCallback<String>() {
            @Override
            public void onSuccess(String playAuth, String requestId) {
                auth[0] = playAuth;
            }

            @Override
            public void onFail(int code, String msg, String requestId) {
                // A failed request fails the test from inside the callback.
                throw new AssertionError(msg);
            }
        });
        // Synchronous, so the callback has run by the time start returns and auth[0] is set.
        r.setAsync(false);
        r.start();
        // Null if onSuccess never ran.
        return auth[0];
    }

    /** Runs the main looper until done holds or ms pass; returns done's last value. */
    static boolean await(BooleanSupplier done, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (true) {
            // Runs the work posted to the main looper, where the download callbacks arrive.
            shadowOf(Looper.getMainLooper()).idle();
            // done is read again for the result, so a timeout gives false unless it has just
            // become true; with a supplier that returns false this is a plain timed wait of ms.
            if (done.getAsBoolean() || System.currentTimeMillis() > end) {
                return done.getAsBoolean();
            }
            // Polls every 10 ms.
            Thread.sleep(10);
        }
    }

    private Vod() {
    }
}
