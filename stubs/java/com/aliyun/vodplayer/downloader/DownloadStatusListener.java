/*
 * Stand-in for the SDK's download listener (com.aliyun.vodplayer.downloader.DownloadStatusListener),
 * which no registry here serves: what a download tells its caller, on the main thread.
 */
package com.aliyun.vodplayer.downloader;

public interface DownloadStatusListener {
    void onWait(AliyunDownloadMediaInfo info);

    void onStart(AliyunDownloadMediaInfo info);

    void onProgress(AliyunDownloadMediaInfo info, int percent);

    void onStop(AliyunDownloadMediaInfo info);

    void onCompletion(AliyunDownloadMediaInfo info);

    void onError(AliyunDownloadMediaInfo info, int code, String msg, String requestId);

    void onM3u8IndexUpdate(AliyunDownloadMediaInfo info, int index);
}
