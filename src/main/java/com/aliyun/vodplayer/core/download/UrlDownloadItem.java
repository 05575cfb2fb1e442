/*
 * Download task for items whose source comes from the configured source URL provider. prepare asks
 * the provider for a MediaSourceUrl and runs a StsUrlFlow on it. The flow's stream type is turned
 * into the download mode passed to onPrepared. cancelInternal stops the flow if one was created.
 */
package com.aliyun.vodplayer.core.download;

import android.content.Context;

import com.alivc.player.AliyunErrorCode;
import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.core.download.model.DownloadItemInfo;
import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.aliyun.vodplayer.downloader.DownloaderConfig;
import com.aliyun.vodplayer.media.MediaSourceUrl;

public class UrlDownloadItem extends DownloadTask {
    private static final String TAG = "f";
    private TaskListener callback;
    StsUrlFlow flow = null;
    public UrlDownloadItem(AliyunDownloadMediaInfo downloadInfo, Context context){
        super(downloadInfo,context);
    }
    @Override
    void prepare(TaskListener callback) {
        this.callback = callback;
        VcPlayerLog.d(TAG, "run() vid = " + downloadInfo.getVid() + " , wantStop  = " + wantStop);
        // The lookup passes the item's vid, quality, format, title and an encrypted flag that is
        // true only when getEncrypted() is 1; a null result is reported as a request error.
        MediaSourceUrl sourceUrl = DownloaderConfig.getInstance(contextRef.get()).getSourceUrlProvider().getSourceUrl(
                downloadInfo.getVid(),
                downloadInfo.getQuality(),
                downloadInfo.getFormat(),
                downloadInfo.getTitle(),
                downloadInfo.getEncrypted() == 1
        );
        if (sourceUrl != null) {
            requestDownload(sourceUrl);
        } else {
            onError(
                    AliyunErrorCode.ALIVC_ERR_REQUEST_ERROR.getCode(),
                    AliyunErrorCode.ALIVC_ERR_REQUEST_ERROR.getDescription(contextRef.get()),
                    ""
            );
        }
    }

    @Override
    void cancelInternal() {
        if(flow!=null){
            flow.stop();
        }
    }
    private void requestDownload(final MediaSourceUrl sourceUrl) {
        // A stop requested before this point returns without creating the flow and without calling
        // the listener.
        if (wantStop) {
            return;
        }
        flow = new StsUrlFlow(contextRef.get(), sourceUrl, downloadInfo);
        flow.setListener(new StsUrlFlow.Callback() {
            @Override
            public void onSuccess(DownloadItemInfo info) {
                if (callback != null) {
                    String streamType = info.getStreamType();
                    // Stream type Encryption maps to mode on-encryption and Normal to on-normal;
                    // any other type, or a null one, leads to no onPrepared call.
                    if ("Encryption".equals(streamType)) {
                        callback.onPrepared(info, "on-encryption");
                    } else if ("Normal".equals(streamType)) {
                        callback.onPrepared(info, "on-normal");
                    }
                }
            }

            @Override
            public void onError(int code, String msg, String requestId) {
                UrlDownloadItem.this.onError(code, msg, requestId);
            }
        });
        flow.start();
    }
}
