/*
 * Bridges a native Downloader to Java listeners on the main thread. The constructor gives the
 * Downloader an IDownloadHandler whose onStatus turns each status call into a Message on a Handler
 * bound to the main looper. As a result, handleMessage and every listener call after it run on the
 * main thread, whatever thread the Downloader reports from. handleMessage routes status messages
 * to handleProgress, handleInfo or handleError, which read the url and other fields from the JSON
 * in customData and call the inner listeners. Each inner listener logs the event and then calls
 * the matching listener set through its setter, if one is set. The remaining public methods pass
 * control commands straight to the Downloader.
 */
package com.aliyun.vodplayer.core.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alivc.player.VcPlayerLog;
import com.alivc.player.downloader.Downloader;
import com.alivc.player.downloader.IDownloadHandler;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadEngine {

    private static final String TAG = "a";

    private WeakReference<Context> contextRef;
    private Downloader downloader;

    /**
     * Bound to the main looper, so queued status messages are handled one at a time, in the order
     * they were sent, on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            int arg0 = msg.arg1;
            int arg1 = msg.arg2;
            // Concatenation turns a null obj into the text "null". The JSON handlers reject that
            // text and fall back to their defaults, and the info events that pass customData
            // through unparsed receive it as is.
            String customData = msg.obj + "";
            VcPlayerLog.w(TAG, "底层返回出来的消息消息：" + ": what = " + what + " , arg0 = " + arg0 + " , arg1 = " + arg1 + "， customData = " + customData);
            switch (what) {
                // Only what 19 is handled: arg0 selects the kind of status, and arg1 is passed on
                // as the progress, info type or error type.
                case 19:
                    // 24: 进度, 26: 信息, 25: 错误
                    if (arg0 == 24) {
                        handleProgress(arg1, customData);
                    } else if (arg0 == 26) {
                        handleInfo(arg1, customData);
                    } else if (arg0 == 25) {
                        handleError(arg1, customData);
                    } else {
                        VcPlayerLog.w(TAG, "没有处理的底层状态消息：" + ": what = " + what + " , arg0 = " + arg0 + " , arg1 = " + arg1);
                    }
                    break;
                default:
                    VcPlayerLog.w(TAG, "没有处理的底层消息：" + ": what = " + what + " , arg0 = " + arg0 + " , arg1 = " + arg1);
                    break;

            }
        }
    };


    public DownloadEngine(Context context) {
        contextRef = new WeakReference<>(context);
        // All field initializers run before this body, so downloadHandler is already set when it
        // is passed here, even though it is declared further down.
        downloader = new Downloader(downloadHandler);
    }


    /**
     * 接收IDownloadHandler的回调，转发到主线程消息队列
     */
    private IDownloadHandler downloadHandler = new IDownloadHandler() {

        @Override
        public int onStatus(int what, int arg0, int arg1, String customData) {
            // what, arg0, arg1 and customData go into the Message's what, arg1, arg2 and obj,
            // which handleMessage reads back into locals with the same names.
            Message message = handler.obtainMessage(what, arg0, arg1, customData);
            handler.sendMessage(message);
            // Returns 0 as soon as the message is queued, before it is handled, so the Downloader
            // learns nothing about how it was processed.
            return 0;
        }
    };


    /**
     * 下载进度监听缓存，用于获取一个vid的下载进度时候，最大进度没超过所有断点保存时的进度，就把断点进度缓存，不把小的进度通知进度回调
     */
    private int maxProgress = 0;

    /**
     * 开始下载监听
     */
    private StartListener innerStartListener = new StartListener() {

        @Override
        public void onStart(String param) {
            VcPlayerLog.d(TAG, "innerDownloadStartListener , url = " + param);
            // With no listener set, the event is only logged, and a listener set later does not
            // receive events that were already dropped; the other inner listeners follow the same
            // rule.
            if (startListener != null) {
                startListener.onStart(param);
            }
        }
    };

    /**
     * 开始下载监听
     */
    private StartListener startListener = null;

    /**
     * 下载进度回调
     */
    private ProgressListener innerProgressListener = new ProgressListener() {

        @Override
        public void onProgress(String url, int progress) {

            VcPlayerLog.d(TAG, "innerDownloadProgressListener , url = " + url + " , progress = " + progress + "kb/s");
            if (progressListener != null) {
                progressListener.onProgress(url, progress);
            }

        }
    };

    /**
     * 下载进度监听
     */
    private ProgressListener progressListener = null;

    /**
     * 下载错误回调
     */
    private ErrorListener innerErrorListener = new ErrorListener() {

        @Override
        public void onError(String url, int code, String errorMsg) {
            // errorMsg is never null here, because handleError falls back to empty text when the
            // msg field is missing.
            VcPlayerLog.d(TAG, "innerDownloadErrorListener , url = " + url + ", code = " + code + ", msg = " + errorMsg);
            if (errorListener != null) {
                errorListener.onError(url, code, errorMsg);
            }

        }
    };

    /**
     * 下载错误监听
     */
    private ErrorListener errorListener = null;

    /**
     * 下载暂停或停止监听
     */
    private StopListener innerStopListener = new StopListener() {

        @Override
        public void onStop(String url) {
            VcPlayerLog.d(TAG, "innerDownloadStopListener , url = " + url);
            if (stopListener != null) {
                stopListener.onStop(url);
            }

        }
    };


    /**
     * 下载暂停或停止监听
     */
    private StopListener stopListener = null;

    /**
     * 下载完成监听
     */
    private CompletionListener innerCompletionListener = new CompletionListener() {

        @Override
        public void onCompletion(String url) {

            VcPlayerLog.d(TAG, "innerDownloadCompletionListener , url = " + url);
            if (completionListener != null) {
                completionListener.onCompletion(url);
            }

        }
    };


    /**
     * 下载完成监听
     */
    private CompletionListener completionListener = null;


    /**
     * 下载m3u8下载序号回调
     */
    private M3u8IndexListener innerM3u8IndexListener = new M3u8IndexListener() {
        @Override
        public void onM3u8Index(String url, int index) {
            VcPlayerLog.d(TAG, "innerOnDownloadM3u8IndexUpdateListener , url = " + url + "  , index = " + index);
            if (m3u8IndexListener != null) {
                m3u8IndexListener.onM3u8Index(url, index);
            }

        }
    };


    /**
     * 下载m3u8下载序号监听
     */
    private M3u8IndexListener m3u8IndexListener = null;


    /**
     * Reports a running maximum of the progress values found in customData rather than the raw
     * value. realProgress starts at maxProgress, so a body that fails to parse or lacks a progress
     * field repeats the last reported value. Example: with maxProgress 40, a message with progress
     * 35 reports 40, while one with 55 raises maxProgress to 55 and reports 55.
     */
    private void handleProgress(int progress, String customData) {

        // url stays empty when the body or its url field is missing, but progress is still
        // reported.
        String url = "";
        int realProgress = maxProgress;
        JSONObject jo = null;
        try {
            jo = new JSONObject(customData);
        } catch (JSONException e) {
            VcPlayerLog.d(TAG, "handleDownloadProgress exception = " + e.getMessage());
        }

        if (jo != null) {

            try {
                url = jo.getString("url");
            } catch (JSONException e) {
                VcPlayerLog.d(TAG, "handleDownloadProgress exception url = " + e.getMessage());
            }

            try {
                realProgress = jo.getInt("progress");
            } catch (JSONException e) {
                VcPlayerLog.d(TAG, "handleDownloadProgress exception progress= " + e.getMessage());
            }
        }

        if (realProgress > maxProgress) {
            maxProgress = realProgress;
        }

        innerProgressListener.onProgress(url, maxProgress);
    }

    /**
     * The error kind comes from the message argument, not from the JSON. url and msg each default
     * to empty text when missing, so the listener is still called once per error message, even
     * when the body cannot be parsed.
     */
    private void handleError(int errorType, String customData) {
        String url = "";
        String errorMsg = "";
        JSONObject jo = null;
        try {
            jo = new JSONObject(customData);
        } catch (JSONException e) {
            VcPlayerLog.d(TAG, "handleDownloadError exception = " + e.getMessage());
        }

        if (jo != null) {
            try {
                url = jo.getString("url");
            } catch (JSONException e) {
                VcPlayerLog.d(TAG, "handleDownloadError exception url = " + e.getMessage());
            }

            try {
                errorMsg = jo.getString("msg");
            } catch (JSONException e) {
                VcPlayerLog.d(TAG, "handleDownloadError exception errorMsg= " + e.getMessage());
            }
        }

        innerErrorListener.onError(url, errorType, errorMsg);


    }

    /**
     * Events 12, 13 and 14 pass customData through unparsed as the listener's parameter. Only 16
     * parses JSON, and a body lacking url or index is logged and dropped without calling the
     * listener.
     */
    private void handleInfo(int infoType, String customData) {

        // 12: 完成, 13: 开始, 14: 停止, 16: m3u8序号更新
        if (infoType == 12) {
            innerCompletionListener.onCompletion(customData);
        } else if (infoType == 13) {
            innerStartListener.onStart(customData);
        } else if (infoType == 14) {
            innerStopListener.onStop(customData);
        } else if (infoType == 16) {

            try {
                JSONObject jsonObject = new JSONObject(customData);
                String url = jsonObject.getString("url");
                int index = jsonObject.getInt("index");
                innerM3u8IndexListener.onM3u8Index(url, index);
            } catch (JSONException e) {
                VcPlayerLog.e(TAG, "e : " + e.getMessage());
            }
        } else {
            VcPlayerLog.w(TAG, "没有处理的Info消息：" + ": errorType = " + infoType);
        }


    }

    /**
     * 设置该mp4路径下偏移到第几个索引的ts(用户断点续传的处理)
     *
     * @param mp4Path  mp4文件的路径
     * @param tsIndex  ts索引
     * @param tsOffset ts偏移量
     */
    public void setSourceKey(String mp4Path, int tsIndex, int tsOffset) {
        // Hands the resume position to the Downloader; DownloadTask calls this before
        // startDownload.
        downloader.setDownloadSourceKey(mp4Path, tsIndex, tsOffset);
    }

    /**
     * 设置MP4保存路径
     */
    public void setSaveMp4Path(String url, String mp4Path) {
        downloader.setSaveMp4Path(url, mp4Path);
    }

    /**
     * 设置M3U8保存路径
     *
     * @param m3u8Path 路径名称
     */
    public void setSaveM3u8Path(String url, String m3u8Path) {
        downloader.setSaveM3u8Path(url, m3u8Path);
    }


    /**
     * 开始下载
     *
     * @return 回调值
     */
    public int startDownload(String sourceUrl, int m3u8Index) {
        // Resets the high-water mark so an earlier run does not cap this one. For example, after a
        // run that reached 100, a new download's first progress of 5 would otherwise be reported
        // as 100.
        maxProgress = 0;
        VcPlayerLog.d(TAG, "sourceUrl = " + sourceUrl + " , m3u8Index = " + m3u8Index);
        return downloader.startDownloadMedia(sourceUrl, m3u8Index);
    }

    /**
     * 暂停下载
     */
    public void pauseDownload() {
        downloader.pauseDownloadMedia();
    }


    /**
     * 继续下载
     */
    public void resumeDownload() {
        downloader.resumeDownloadMedia();
    }


    /**
     * 停止下载
     */
    public void stopDownload() {
        downloader.stopDownloadMedia();
    }

    /**
     * 清空下载列表
     */
    public void clearDownloads() {
        downloader.clearDownloadMedias();
    }

    /**
     * 设置下载开始监听
     *
     * @param listener 监听对象
     */
    public void setStartListener(StartListener listener) {
        startListener = listener;
    }

    /**
     * 设置下载进度监听
     *
     * @param listener 监听对象
     */
    public void setProgressListener(ProgressListener listener) {
        progressListener = listener;
    }

    /**
     * 设置下载错误监听
     *
     * @param listener 监听对象
     */
    public void setErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    /**
     * 设置下载停止监听
     *
     * @param listener 监听对象
     */
    public void setStopListener(StopListener listener) {
        stopListener = listener;
    }

    /**
     * 设置下载完成监听
     *
     * @param listener 监听对象
     */
    public void setCompletionListener(CompletionListener listener) {
        completionListener = listener;
    }

    /**
     * 设置下载序号监听
     *
     * @param listener 监听对象
     */
    public void setM3u8IndexListener(M3u8IndexListener listener) {
        m3u8IndexListener = listener;
    }

    public interface StartListener {
        void onStart(String param);
    }

    public interface ProgressListener {
        void onProgress(String url, int progress);
    }

    public interface StopListener {
        void onStop(String param);
    }

    public interface CompletionListener {
        void onCompletion(String param);
    }

    public interface ErrorListener {
        void onError(String url, int errorType, String errorMsg);
    }

    public interface M3u8IndexListener {
        void onM3u8Index(String url, int m3u8Index);
    }

}
