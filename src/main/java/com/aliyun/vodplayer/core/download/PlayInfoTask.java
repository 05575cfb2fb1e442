/*
 * Base for tasks that list a source's streams: a subclass's fetch starts the work and ends either
 * by handing a flow to runFlow or by calling fail. When the flow succeeds, each stream of its play
 * info becomes one item in Prepare state. The item list, or the error, is posted to the main
 * thread, and it reaches the inherited callback only if the task is not stopped and the callback
 * is set by then. start clears the stop flag, so a stopped task can be started again.
 */
package com.aliyun.vodplayer.core.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.vodplayer.core.PlayInfoData;
import com.aliyun.vodplayer.core.vod.BaseFlow;
import com.aliyun.vodplayer.core.vod.playinfo.model.StreamInfo;
import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.aliyun.vodplayer.media.VideoMediaInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists a source's streams as download items: a play info flow runs on its own thread and its
 * result reaches the callback on the main thread, unless the task was stopped first.
 */
abstract class PlayInfoTask extends DownloadTaskBase {

    /**
     * Static, so every task's results go through one handler bound to the main looper.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Volatile because it is written by start and stop and read when a posted result runs, as well
     * as from subclass callbacks.
     */
    private volatile boolean stopped;
    private BaseFlow flow;

    PlayInfoTask(Context context) {
        super(context);
    }

    @Override
    public void start() {
        stopped = false;
        fetch();
    }

    @Override
    public void stop() {
        // Set before the flow is stopped, so any result already posted but not yet run is dropped
        // by deliver.
        stopped = true;
        if (flow != null) {
            flow.stop();
        }
    }

    abstract void fetch();

    boolean isStopped() {
        return stopped;
    }

    void runFlow(final BaseFlow baseFlow) {
        flow = baseFlow;
        baseFlow.setListener(new BaseFlow.Listener() {
            @Override
            public void onSuccess(String requestId) {
                VideoMediaInfo media = baseFlow.getMediaInfo();
                PlayInfoData data = baseFlow.getPlayInfoData();
                final List<AliyunDownloadMediaInfo> items = new ArrayList<>();
                // One item per stream, in the order the play info returns them; with no streams
                // the callback gets an empty list. Example: a video with two streams gives two
                // items that share vid, title and cover, each with its own quality, format, size
                // and duration.
                for (StreamInfo stream : data.getStreams(null)) {
                    AliyunDownloadMediaInfo item = new AliyunDownloadMediaInfo();
                    item.setStatus(AliyunDownloadMediaInfo.Status.Prepare);
                    item.setVid(media.getVid());
                    item.setTitle(media.getTitle());
                    item.setCoverUrl(media.getCoverUrl());
                    item.setQuality(data.getQuality(stream));
                    item.setFormat(stream.getFormat());
                    item.setSize(stream.getSize());
                    item.setDuration(stream.getDuration());
                    // Stored as an int: 1 for an encrypted stream, 0 otherwise.
                    item.setEncrypted(stream.isEncrypted() ? 1 : 0);
                    items.add(item);
                }
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(items);
                    }
                });
            }

            @Override
            public void onError(int code, String msg, String requestId) {
                fail(code, msg, requestId);
            }
        });
        baseFlow.start();
    }

    void fail(final int code, final String msg, final String requestId) {
        deliver(new Runnable() {
            @Override
            public void run() {
                callback.onError(code, msg, requestId);
            }
        });
    }

    private void deliver(final Runnable result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked when the runnable runs, not when it is posted, so a stop that lands in
                // between still drops the result.
                if (!stopped && callback != null) {
                    result.run();
                }
            }
        });
    }
}
