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

/**
 * Prepares a download from the configured MediaSourceProvider. It fetches the source, parses its
 * auth data, requests the download mode, then resolves the URL through PlayAuthUrlFlow.
 */
public class SourceDownloadTask extends DownloadTask{

    private MediaSourceSingle mediaSource;

    private static final String TAG = "e";

    DownloadModeRequest downloader = null;

    private IQualityChooser.ChoosePriority priority;

    PlayAuthUrlFlow innerTask = null;
    
    private TaskListener callback;
    private String downloadMode;

    public SourceDownloadTask(AliyunDownloadMediaInfo info, Context context) {
        super(info, context);
    }

    @Override
    void prepare(TaskListener callback) {
        this.callback = callback;
        MediaSourceProvider globalParam = DownloadConfig.getInstance(contextRef.get()).getMediaSourceProvider();
        if(globalParam == null){
            onError(AliyunErrorCode.ALIVC_ERROR_PLAYAUTH_PARSE_FAILED.getCode(),
                    AliyunErrorCode.ALIVC_ERROR_PLAYAUTH_PARSE_FAILED.getDescription(contextRef.get()), "");
            return;
        }
        // Encryption is requested only when the stored flag is exactly 1.
        mediaSource = globalParam.getSource(downloadInfo.getVid(), downloadInfo.getQuality(),
                downloadInfo.getFormat(), downloadInfo.getTitle(),
                downloadInfo.getEncrypted() == 1);

        SourceAuthInfo choice = SourceAuthInfo.parse(mediaSource);
        if (choice == null) {
            onError(AliyunErrorCode.ALIVC_ERROR_PLAYAUTH_PARSE_FAILED.getCode(),
                    AliyunErrorCode.ALIVC_ERROR_PLAYAUTH_PARSE_FAILED.getDescription(contextRef.get()), "");
        } else {
            startDownloader(choice);
        }
    }

    @Override
    void cancelInternal() {
        if(downloader != null){
            downloader.stop();
        }

        if(innerTask != null){
            innerTask.stop();
        }

    }
    
    private void startDownloader(SourceAuthInfo vidInfo) {
        if(wantStop){
            return;
        }

        downloader = new DownloadModeRequest(contextRef.get(), vidInfo.getVid(), vidInfo.getAccessKeyId(), vidInfo.getAccessKeySecret(), vidInfo.getSecurityToken(),
                vidInfo.getRegion(), mediaSource.getQuality(), new RequestCallback<DownloadModeResult>() {
            @Override
            public void onSuccess(DownloadModeResult result, String requestId) {
                downloadMode = result.getDownloadMode();
                VcPlayerLog.d("downloadMode", " downloadMode = " + downloadMode);
                // "off" means no permission to download and ends preparation with an error.
                if ( downloadMode.equals("off")) {
                    onError(AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_PERMISSION.getCode(),
                            AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_PERMISSION.getDescription(contextRef.get()), requestId);
                    return;
                }
                // Only these two modes set the priority. Any other mode keeps the earlier value,
                // which is null on the first run.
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
        downloader.setAsync(false);
        downloader.start();
    }

    private void startWithPriority(IQualityChooser.ChoosePriority priority) {
        if (wantStop) {
            return;
        }

        innerTask = new PlayAuthUrlFlow(contextRef.get(), mediaSource, priority);
        innerTask.setListener(new PlayAuthUrlFlow.Callback() {
            @Override public void onSuccess(DownloadItemInfo param) {
                if (callback != null) {
                    // The mode saved from the request is passed along so startDownloadInternal can
                    // check it against the encryption file.
                    callback.onPrepared(param, downloadMode);
                }
            }

            @Override public void onError(int errorCode, String errorMsg, String requestId) {
                SourceDownloadTask.this.onError(errorCode, errorMsg, requestId);
            }
        });
        innerTask.start();
    }
}
