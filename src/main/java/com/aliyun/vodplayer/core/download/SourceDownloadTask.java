/*
 * Prepares a download when DownloadConfig holds a MediaSourceProvider. prepare gets the media
 * source from the provider, parses its credentials and asks the service for the download mode.
 * When downloading is allowed, it runs a PlayAuthUrlFlow, and the flow's result goes to
 * DownloadTask as the prepared item, together with the mode. Every failure goes through
 * DownloadTask.onError, and cancelInternal stops whichever request or flow exists.
 */
package com.aliyun.vodplayer.core.download;

import android.content.Context;

import com.alivc.player.AliyunErrorCode;
import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.core.download.model.DownloadModeResult;
import com.aliyun.vodplayer.core.download.model.DownloadItemInfo;
import com.aliyun.vodplayer.core.download.request.DownloadModeRequest;
import com.aliyun.vodplayer.core.quality.IQualityChooser;
import com.aliyun.vodplayer.core.source.auth.model.SourceAuthInfo;
import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.aliyun.vodplayer.downloader.DownloadConfig;
import com.aliyun.vodplayer.downloader.MediaSourceProvider;
import com.aliyun.vodplayer.media.MediaSourceSingle;
import com.aliyun.vodplayer.network.callback.RequestCallback;

public class SourceDownloadTask extends DownloadTask{

    private MediaSourceSingle mediaSource;

    private static final String TAG = "e";

    DownloadModeRequest downloadModeRequest = null;

    private IQualityChooser.ChoosePriority priority;

    PlayAuthUrlFlow urlFlow = null;
    
    private TaskListener callback;
    private String downloadMode;

    public SourceDownloadTask(AliyunDownloadMediaInfo info, Context context) {
        super(info, context);
    }

    @Override
    void prepare(TaskListener callback) {
        // Kept so the url flow's success handler can reach it later.
        this.callback = callback;
        MediaSourceProvider provider = DownloadConfig.getInstance(contextRef.get()).getMediaSourceProvider();
        // The provider is read again here, so one cleared after create produces a parse-failure
        // error.
        if(provider == null){
            onError(AliyunErrorCode.ALIVC_ERROR_PLAYAUTH_PARSE_FAILED.getCode(),
                    AliyunErrorCode.ALIVC_ERROR_PLAYAUTH_PARSE_FAILED.getDescription(contextRef.get()), "");
            return;
        }
        // The encrypted flag is passed as true only when it equals 1.
        mediaSource = provider.getSource(downloadInfo.getVid(), downloadInfo.getQuality(),
                downloadInfo.getFormat(), downloadInfo.getTitle(),
                downloadInfo.getEncrypted() == 1);

        SourceAuthInfo authInfo = SourceAuthInfo.parse(mediaSource);
        // A source whose credentials cannot be parsed fails with the parse-failure code and an
        // empty request id.
        if (authInfo == null) {
            onError(AliyunErrorCode.ALIVC_ERROR_PLAYAUTH_PARSE_FAILED.getCode(),
                    AliyunErrorCode.ALIVC_ERROR_PLAYAUTH_PARSE_FAILED.getDescription(contextRef.get()), "");
        } else {
            requestDownloadMode(authInfo);
        }
    }

    @Override
    void cancelInternal() {
        // Either object may still be null when a stop comes early, so each one is stopped only if
        // it exists.
        if(downloadModeRequest != null){
            downloadModeRequest.stop();
        }

        if(urlFlow != null){
            urlFlow.stop();
        }

    }
    
    private void requestDownloadMode(SourceAuthInfo authInfo) {
        // Checked again because a stop may have arrived from another thread after prepare began.
        if(wantStop){
            return;
        }

        downloadModeRequest = new DownloadModeRequest(contextRef.get(), authInfo.getVid(), authInfo.getAccessKeyId(), authInfo.getAccessKeySecret(), authInfo.getSecurityToken(),
                authInfo.getRegion(), mediaSource.getQuality(), new RequestCallback<DownloadModeResult>() {
            @Override
            public void onSuccess(DownloadModeResult result, String requestId) {
                downloadMode = result.getDownloadMode();
                VcPlayerLog.d("downloadMode", " downloadMode = " + downloadMode);
                // Mode off means there is no download permission, and the service's request id is
                // passed along with the error.
                if ( downloadMode.equals("off")) {
                    onError(AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_PERMISSION.getCode(),
                            AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_PERMISSION.getDescription(contextRef.get()), requestId);
                    return;
                }
                // For any other mode, priority keeps its current value, which is null on a fresh
                // task.
                if (downloadMode.equals("on-encryption") || downloadMode.equals("on-normal")) {
                    priority = IQualityChooser.ChoosePriority.EncryptionNormal;
                }

                startWithPriority(priority);
            }

            @Override
            public void onFail(int errorCode, String errorMsg, String requestId) {
                onError(errorCode, errorMsg, requestId);
            }
        });
        downloadModeRequest.setAsync(false);
        downloadModeRequest.start();
    }

    private void startWithPriority(IQualityChooser.ChoosePriority priority) {
        // Stops here if a stop arrived while the mode request was pending.
        if (wantStop) {
            return;
        }

        urlFlow = new PlayAuthUrlFlow(contextRef.get(), mediaSource, priority);
        urlFlow.setListener(new PlayAuthUrlFlow.Callback() {
            @Override public void onSuccess(DownloadItemInfo info) {
                if (callback != null) {
                    // downloadMode is the value set by the mode request; it is passed on so
                    // startDownloadInternal can check the on-encryption case.
                    callback.onPrepared(info, downloadMode);
                }
            }

            @Override public void onError(int errorCode, String errorMsg, String requestId) {
                SourceDownloadTask.this.onError(errorCode, errorMsg, requestId);
            }
        });
        urlFlow.start();
    }
}
