package com.aliyun.vodplayer.core.download;

import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;

import java.util.List;

/**
 * Result of a DownloadTaskBase, on the main thread: the items a source can be downloaded as (one per
 * stream), or why they could not be had.
 */
public interface BaseTaskListener {
    void onSuccess(List<AliyunDownloadMediaInfo> items);

    void onError(int code, String msg, String requestId);
}
