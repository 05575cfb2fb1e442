/*
 * Subscribes the project's observers to Observables built in place with no schedulers, so every
 * callback runs on the test thread before subscribe returns and the events list can be checked
 * right after. The ModelObserver tests cover how each kind of error becomes the message passed to
 * onFailure and what happens when onSuccess throws. The DownloadCallback tests feed it an OkHttp
 * ResponseBody and check the file it writes and the callbacks it fires.
 */
package com.pribenia.stock.mvp.model.api.observer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.gson.JsonParseException;
import com.pribenia.stock.base.BaseModel;
import com.pribenia.stock.base.BaseView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Okio;
import retrofit2.HttpException;
import retrofit2.Response;

/** The observers' rules for errors, failing callbacks and written downloads. */
@RunWith(RobolectricTestRunner.class)
public class ObserverTest {

    /**
     * A fresh directory per test, deleted afterwards, so download files never collide.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Order of callbacks seen by every observer a test creates; new for each test instance.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * With failInSuccess the observer throws from onSuccess, to see how a failing callback is
     * routed.
     */
    private ModelObserver<String> modelObserver(boolean failInSuccess) {
        return new ModelObserver<String>() {
            @Override
            public void onFailure(String error) {
                events.add("failure " + error);
            }

            @Override
            public void onSuccess(BaseModel<String> model) {
                if (failInSuccess) {
                    throw new IllegalStateException("bad row");
                }
                events.add("success");
            }

            @Override
            public void onComplete() {
                events.add("complete");
            }
        };
    }

    @Test
    public void modelObserverMapsErrorsToMessages() {
        // By the assertions below, a 500 response and an interruption map to the same message, a
        // refused connection and a parse error to their own, and anything else to its toString.
        Throwable[] errors = {
                new HttpException(Response.error(500, ResponseBody.create(null, ""))),
                new ConnectException(), new InterruptedException(), new JsonParseException("x"),
                new IOException("gone")};
        for (Throwable e : errors) {
            // Observable.error calls onError at once, so one failure is logged per error in array
            // order and no complete follows.
            Observable.<BaseModel<String>>error(e).subscribe(modelObserver(false));
        }
        assertEquals(5, events.size());
        assertEquals("failure 连接超时", events.get(0));
        assertEquals("failure 连接出错", events.get(1));
        assertEquals("failure 连接超时", events.get(2));
        assertEquals("failure 解析出错", events.get(3));
        assertEquals("failure java.io.IOException: gone", events.get(4));
    }

    @Test
    public void modelObserverReportsAFailingOnSuccessAsAFailure() {
        Observable.just(new BaseModel<String>()).subscribe(modelObserver(true));
        Observable.just(new BaseModel<String>()).subscribe(modelObserver(false));
        // The thrown exception is reported through onFailure as its toString, and the stream still
        // completes afterwards.
        assertEquals("[failure java.lang.IllegalStateException: bad row, complete, success, complete]",
                events.toString());
    }

    @Test
    public void downloadCallbackWritesTheBodyWithOneStart() throws Exception {
        // The cast wraps every 256 bytes, giving a repeating pattern, so a dropped or reordered
        // chunk fails the final byte comparison.
        byte[] bytes = new byte[3000];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) i;
        }
        // a body that arrives in 512-byte reads
        InputStream slow = new ByteArrayInputStream(bytes) {
            @Override
            public synchronized int read(byte[] b, int off, int len) {
                // Capping reads at 512 bytes makes the body arrive in six pieces (5 × 512 + 440 =
                // 3000), so the write loop and progress run more than once.
                return super.read(b, off, Math.min(len, 512));
            }
        };
        // The explicit length of 3000 gives progress a known total.
        ResponseBody body = ResponseBody.create(MediaType.parse("video/mp4"), bytes.length,
                Okio.buffer(Okio.source(slow)));
        File file = new File(folder.getRoot(), "video.mp4");
        List<Long> progress = new ArrayList<>();
        Observable.just(body).subscribe(new DownloadCallback<BaseView>(file.getPath()) {
            @Override
            public void onProgress(long total, long current) {
                progress.add(current);
            }

            @Override
            public void onFileDownloaded(File f) {
                events.add("downloaded " + f.length());
            }

            @Override
            public void onDownloadFinished() {
                events.add("finished");
            }

            @Override
            public void onDownloadFailed(Throwable e) {
                events.add("failed");
            }

            @Override
            public void onDownloadStarted() {
                events.add("started");
            }

            @Override
            public void onSuccess(ResponseBody result) {
                events.add("success");
            }
        });
        // Started fires once however many chunks arrive; onSuccess and onDownloadFailed never
        // fire.
        assertEquals("[started, downloaded 3000, finished]", events.toString());
        // The last progress report covers all 3000 bytes.
        assertEquals(3000L, (long) progress.get(progress.size() - 1));
        assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void downloadCallbackCompletesABodyOfUnknownLength() {
        // A length of -1 means unknown; the whole body must still be written and reported.
        ResponseBody body = ResponseBody.create(null, -1, Okio.buffer(Okio.source(new ByteArrayInputStream(new byte[3000]))));
        Observable.just(body).subscribe(new DownloadCallback<BaseView>(new File(folder.getRoot(), "a.mp4").getPath()) {
            public void onProgress(long total, long current) {
            }

            public void onFileDownloaded(File f) {
                events.add("downloaded " + f.length());
            }

            public void onDownloadFinished() {
            }

            public void onDownloadFailed(Throwable e) {
            }

            public void onDownloadStarted() {
            }

            public void onSuccess(ResponseBody result) {
            }
        });
        assertEquals("[downloaded 3000]", events.toString());
    }
}
