/*
 * Drives the download of one media item from queueing to completion. startDownload marks the item
 * Wait, tells the listener and submits the task to the shared executor. run asks the subclass to
 * prepare, and its onPrepared continues in startDownloadInternal, which configures the
 * DownloadEngine and starts it. Engine events arrive on the main thread; they update downloadInfo
 * and are passed to the DownloadStatusListener, with errors, completion and stops also reported as
 * events. stopDownload sets the volatile wantStop flag on the caller's thread, and the worker
 * thread checks it at several steps, so a stop halts setup before the engine starts.
 * setTaskListener must be called before startDownload, because the listener is used without a null
 * check.
 */
package com.aliyun.vodplayer.core.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alivc.player.AliyunErrorCode;
import com.alivc.player.TBMPlayer;
import com.alivc.player.VcPlayerLog;
import com.aliyun.clientinforeport.AlivcEventPublicParam;
import com.aliyun.vodplayer.core.download.model.PreparedDownloadItem;
import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.aliyun.vodplayer.downloader.DownloadConfig;
import com.aliyun.vodplayer.downloader.DownloadStatusListener;
import com.aliyun.vodplayer.report.DownloadEventReporter;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.Future;

public abstract class DownloadTask implements Runnable {

    private final static String TAG = "d";
    /**
     * Volatile because the threads calling startDownload and stopDownload write it, while the
     * executor thread and posted runnables read it.
     */
    protected volatile boolean wantStop = false;

    protected AliyunDownloadMediaInfo downloadInfo; //相对变化的媒体资源信息

    protected WeakReference<Context> contextRef;

    /**
     * Static and bound to the main looper, so every task posts its onStart and prepare errors to
     * the same thread the engine delivers its events on.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());


    private DownloadEngine engine;
    /**
     * Holds the request id from the last prepare failure. It is also passed as the last argument
     * when the engine reports an error.
     */
    private String lastError;
    private AlivcEventPublicParam eventParams;
    private DownloadEventReporter.DownloadStartReport reportParams;

    private DownloadStatusListener taskListener;  //事件通知使用
    private Future future;   //用于执行任务

    /**
     * An engine error is reported as an event before the listener is told, and the item is left in
     * Error status.
     */
    private DownloadEngine.ErrorListener errorCallback = new DownloadEngine.ErrorListener(){
        @Override
        public void onError(String url, int errorCode, String errorMsg) {
            DownloadEventReporter.DownloadErrorReport report = new DownloadEventReporter.DownloadErrorReport();
            report.errorCode = errorCode;
            report.errorMsg = errorMsg;
            DownloadEventReporter.reportError(report, eventParams);
            final AliyunDownloadMediaInfo info = downloadInfo;
            if (info != null) {
                info.setStatus(AliyunDownloadMediaInfo.Status.Error);
                taskListener.onError(info, errorCode, errorMsg, lastError);
            }
        }
    };


    private DownloadEngine.CompletionListener completionCallback = new DownloadEngine.CompletionListener(){
        @Override
        public void onCompletion(String param) {
            DownloadEventReporter.reportCompletion(eventParams);
            // release reads this flag to report whether this task ever finished.
            completed = true;
            AliyunDownloadMediaInfo info = downloadInfo;
            // Progress is forced to 100, whatever the last progress event reported.
            info.setProgress(100);
            info.setStatus(AliyunDownloadMediaInfo.Status.Complete);
            taskListener.onCompletion(info);
        }
    };


    private DownloadEngine.ProgressListener progressCallback = new DownloadEngine.ProgressListener(){
        @Override
        public void onProgress(String url, int progress) {
            final AliyunDownloadMediaInfo info = downloadInfo;
            if (info != null) {
                // The stored progress only rises, but the listener receives the raw value. For
                // example, an item resumed at 60 whose engine first reports 10 keeps 60 stored,
                // while onProgress receives 10.
                if (progress > info.getProgress()) {
                    info.setProgress(progress);
                }
                taskListener.onProgress(info, progress);
            }
        }
    };

    private DownloadEngine.StartListener startCallback = new DownloadEngine.StartListener(){
        @Override
        public void onStart(String param) {
            final AliyunDownloadMediaInfo info = downloadInfo;
            if (info != null) {
                // stopDownload later checks for status Start to decide whether the engine must be
                // told to stop.
                info.setStatus(AliyunDownloadMediaInfo.Status.Start);
                taskListener.onStart(info);
            }
        }
    };

    private DownloadEngine.StopListener stopCallback = new DownloadEngine.StopListener(){
        @Override
        public void onStop(String param) {
            AliyunDownloadMediaInfo info = downloadInfo;
            if (info != null) {
                info.setStatus(AliyunDownloadMediaInfo.Status.Stop);
                taskListener.onStop(info);
            }
        }
    };


    private DownloadEngine.M3u8IndexListener m3u8IndexCallback = new DownloadEngine.M3u8IndexListener(){

        @Override
        public void onM3u8Index(String url, int index) {
            final AliyunDownloadMediaInfo info = downloadInfo;
            if (info != null) {
                info.setM3u8Index(index);
                taskListener.onM3u8IndexUpdate(info, index);
            }
        }
    };

    private boolean completed = false;

    /**
     * Picks the subclass from which provider DownloadConfig holds, checking PlayAuthProvider
     * first, then MediaSourceProvider, then RefreshCallback. If none is set, it throws
     * IllegalStateException.
     */
    public static DownloadTask create(AliyunDownloadMediaInfo info, Context context) {
        DownloadConfig globalParam = DownloadConfig.getInstance(context);
        if (globalParam.getPlayAuthProvider() != null) {
            return new PlayAuthDownloadItem(info, context);
        } else {
            if (globalParam.getMediaSourceProvider() != null) {
                return new SourceDownloadTask(info, context);
            } else {
                if (globalParam.getRefreshCallback() != null) {
                    return new UrlDownloadItem(info, context);
                } else {
                    throw new IllegalStateException("please set RefreshCallback in AliyunDownloadManager");
                }
            }
        }
    }

    public void setTaskListener(DownloadStatusListener listener) {
        taskListener = listener;
    }

    protected DownloadTask(AliyunDownloadMediaInfo info, Context context) {
        downloadInfo = info;
        // Fills in a default save path only when none is set, so a path chosen by the caller is
        // kept.
        if (TextUtils.isEmpty(downloadInfo.getSavePath())) {
            downloadInfo.setSavePath(DownloadFileHelper.getDownloadFilePath(info, context));
        }
        contextRef = new WeakReference<>(context);
        eventParams = new AlivcEventPublicParam(context);
        eventParams.setModule("saas_player");
        eventParams.setVideoType(AlivcEventPublicParam.VideoType.vod);
        eventParams.setProduct("player");
        eventParams.setSubModule("download");
        eventParams.setLogStore("newplayer");
        eventParams.setAppVersion("3.4.8");
        reportParams = new DownloadEventReporter.DownloadStartReport();

        // All listeners are wired before any download starts, so no engine event is lost for lack
        // of a listener.
        engine = new DownloadEngine(contextRef.get());
        engine.setErrorListener(errorCallback);
        engine.setProgressListener(progressCallback);
        engine.setCompletionListener(completionCallback);
        engine.setStartListener(startCallback);
        engine.setStopListener(stopCallback);
        engine.setM3u8IndexListener(m3u8IndexCallback);

        File file = new File(downloadInfo.getSavePath());
        // For m3u8, the engine gets the file name without its extension plus the parent folder;
        // for example, /a/b/x.m3u8 gives x and /a/b.
        if ("m3u8".equalsIgnoreCase(downloadInfo.getFormat())) {
            String fileName = file.getName();
            String name = fileName.substring(0, fileName.lastIndexOf("."));
            engine.setSaveM3u8Path(name, file.getParentFile().getAbsolutePath());
        }
        engine.setSaveMp4Path(file.getAbsolutePath(), downloadInfo.getFormat()); //用于兼容老版本的断点续传

    }

    /**
     * Two items count as the same media when their vid, quality, format and encrypted flag all
     * match; both items must be non-null.
     */
    public boolean isSameMedia(AliyunDownloadMediaInfo item) {
        return (item != null && downloadInfo != null)
                && item.getVid().equals(downloadInfo.getVid())
                && item.getQuality().equals(downloadInfo.getQuality())
                && item.getFormat().equals(downloadInfo.getFormat())
                && item.getEncrypted() == downloadInfo.getEncrypted();
    }

    public int getProgress() {
        return downloadInfo.getProgress();
    }

    public long getTotalSize() {
        return downloadInfo.getSize();
    }

    public void run() {
        VcPlayerLog.d(TAG, "run() vid = " + downloadInfo.getVid() + " , wantStop  = " + wantStop);
        
        // A task that was stopped while still queued returns here without preparing.
        if(wantStop){
            return;
        }
        // Whenever prepare answers, success continues in startDownloadInternal and failure goes
        // through onError.
        prepare(new TaskListener() {

            @Override
            public void onPrepared(PreparedDownloadItem preparedItem, String downloadMode) {
                startDownloadInternal(preparedItem, downloadMode);
            }

            @Override
            public void onError(int errorCode, String errorMsg, String requestId) {
                DownloadTask.this.onError(errorCode, errorMsg, requestId);
            }

        });
    }

    private void startDownloadInternal(final PreparedDownloadItem preparedItem, String downloadMode) {
        if(wantStop){
            return;
        }
        // Mode on-encryption needs an encrypt file in DownloadConfig; without one, the download
        // fails before anything is configured.
        if ("on-encryption".equals(downloadMode) && !DownloadConfig.getInstance(contextRef.get()).hasEncryptFile()) {  //判断downloadMode
            onError(AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_ENCRYPT_FILE.getCode(), AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_ENCRYPT_FILE.getDescription(contextRef.get()), "");
            return;
        }
        TBMPlayer.setDownloadMode(downloadMode);
        // Takes the duration, size, resume position and save path from the prepared info. The next
        // line then overwrites the cover, whatever updateInfo kept.
        updateInfo(preparedItem.getMediaInfo());
        downloadInfo.setCoverUrl(preparedItem.getMediaInfo().getCoverUrl());
        downloadInfo.setStatus(AliyunDownloadMediaInfo.Status.Wait);

        final String url = preparedItem.getUrl();

        // Posted rather than called, so listeners get onStart on the main thread. It may arrive
        // before or after the engine actually starts, and is dropped when a stop came first.
        mainHandler.post(new Runnable() {
            @Override public void run() {
                if (!wantStop) {
                    startCallback.onStart(url);
                }
            }
        });

        VcPlayerLog.d(TAG, "startDownloadFinally beforenew, wantStop  = " + wantStop);
        if (wantStop) {
            return;
        }

        // The resume position from prepare is handed to the engine before the download is started.
        engine.setSourceKey(preparedItem.getSourcePath(), preparedItem.getTsIndex(), preparedItem.getTsOffset());

        reportParams.encrypted = downloadInfo.getEncrypted() != 0;
        reportParams.quality = downloadInfo.getQuality() ;
        // resumed reflects the progress that updateInfo has just copied in.
        reportParams.resumed = downloadInfo.getProgress() > 0 ;
        // This is the last stop check; once startDownload below has run, stopping goes through the
        // engine.
        if (wantStop) {
            return;
        }
        eventParams.setVideoUrl(url);
        DownloadEventReporter.reportStart(reportParams, eventParams);
        engine.startDownload(url, downloadInfo.getM3u8Index());
    }

    /**
     * Duration, size, m3u8 index, progress and save path are always replaced. Cover and title are
     * filled in only when empty, so values the caller supplied are kept.
     */
    private void updateInfo(AliyunDownloadMediaInfo item) {
        downloadInfo.setDuration(item.getDuration());
        downloadInfo.setSize(item.getSize());
        downloadInfo.setM3u8Index(item.getM3u8Index());
        downloadInfo.setProgress(item.getProgress());
        downloadInfo.setSavePath(item.getSavePath());

        if (TextUtils.isEmpty(downloadInfo.getCoverUrl())) {
            downloadInfo.setCoverUrl(item.getCoverUrl());
        }
        if (TextUtils.isEmpty(downloadInfo.getTitle())) {
            downloadInfo.setTitle(item.getTitle());
        }
    }

    abstract void prepare(TaskListener callback);

    abstract void cancelInternal();

    public interface TaskListener {
        void onPrepared(PreparedDownloadItem preparedItem, String downloadMode);
        void onError(int code, String msg, String requestId);
    }

    /**
     * lastError is recorded even after a stop. The listener is told only when no stop had been
     * requested at posting time, and posting keeps that call on the main thread.
     */
    protected void onError(final int code, final String msg, final String requestId) {
        lastError = requestId;
        if(wantStop){
            return;
        }

        mainHandler.post(new Runnable() {
            @Override public void run() {
                downloadInfo.setStatus(AliyunDownloadMediaInfo.Status.Error);
                taskListener.onError(downloadInfo, code, msg, requestId);
            }
        });
    }


    /**
     * Calls made while the status is Start, Wait or Complete are ignored, so a queued or running
     * task is never submitted twice. Clearing wantStop lets a stopped task run again, and onWait
     * is called on the caller's thread before the task is submitted.
     */
    public void startDownload() {
        VcPlayerLog.d(TAG, "startDownloadMedia vid = " + downloadInfo.getVid() + " , status  = " + downloadInfo.getStatus());
        AliyunDownloadMediaInfo.Status status = downloadInfo.getStatus();
        if (status == AliyunDownloadMediaInfo.Status.Start || status == AliyunDownloadMediaInfo.Status.Wait || status == AliyunDownloadMediaInfo.Status.Complete) {
            VcPlayerLog.e("lfj0417", " Download ThreadItem startDownload ... already in wait , start ,or complete ... vid = " + downloadInfo.getVid());
            return;
        }
        wantStop = false;
        downloadInfo.setStatus(AliyunDownloadMediaInfo.Status.Wait);
        //执行异步工作，把status 传递出去

        taskListener.onWait(downloadInfo);
        future = DownloadConfig.getInstance(contextRef.get()).getExecutor().submit(this);


    }

    /**
     * The flag is set and the subclass requests are cancelled first, so setup on the worker thread
     * stops at its next check.
     */
    public void stopDownload() {
        markStopped();

        AliyunDownloadMediaInfo.Status status = downloadInfo.getStatus();
        VcPlayerLog.e(TAG, "stopDownloadMedia vid = " + downloadInfo.getVid() + " , status  = " + downloadInfo.getStatus());
        // A running engine is told to stop, and its stop event later sets Stop through
        // stopCallback. A waiting or failed item is reported as stopped at once, and a complete
        // one is left alone.
        if (status == AliyunDownloadMediaInfo.Status.Start) {
            if (engine != null) {
                engine.stopDownload();
            }
        } else if (status == AliyunDownloadMediaInfo.Status.Wait) {
            stopCallback.onStop(null);
            downloadInfo.setStatus(AliyunDownloadMediaInfo.Status.Stop);
        } else if (status == AliyunDownloadMediaInfo.Status.Complete) {
            //do nothing
        } else {
            stopCallback.onStop(null);
            downloadInfo.setStatus(AliyunDownloadMediaInfo.Status.Stop);
        }
        DownloadEventReporter.reportStop(eventParams);
        // cancel(true) interrupts a prepare that is still running. get then throws for the
        // cancelled future, and any exception raised here is ignored.
        try{
            future.cancel(true);
            future.get();
        }catch (Exception e){
            //ignore
        }
        DownloadConfig.getInstance(contextRef.get()).getExecutor().remove(this);
    }

    private void markStopped(){
        wantStop = true;
        // The flag is set before the subclass requests are cancelled, so any callbacks those
        // requests still deliver find the stop already requested.
        cancelInternal();
    }

    public void release() {
        stopDownload();
        // The stop is reported first, then the release event, which uses completed to say whether
        // the download finished.
        DownloadEventReporter.reportRelease(completed, eventParams);
        if (engine != null) {
            engine.clearDownloads();
        }
    }

    public AliyunDownloadMediaInfo getDownloadInfo() {
        return downloadInfo;
    }
}
