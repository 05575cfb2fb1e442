/*
 * Prepares a download item that is authorised by play auth, in a chain of stages run from prepare.
 * A source list from the configured provider feeds a PlayAuthRequest. The returned play auth is
 * built into a MediaSourceSingle. A VideoConfigRequest then reads the download mode. Last, a
 * PlayAuthUrlFlow matches the stream and calls onPrepared with the result and the mode. The
 * wantStop flag is checked at the start of each stage, and cancelInternal stops whichever request
 * objects exist so far.
 */
package com.aliyun.vodplayer.core.download;

import android.content.Context;

import com.alivc.player.AliyunErrorCode;
import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.core.download.model.DownloadItemInfo;
import com.aliyun.vodplayer.core.download.model.VideoConfig;
import com.aliyun.vodplayer.core.download.request.VideoConfigRequest;
import com.aliyun.vodplayer.core.quality.IQualityChooser;
import com.aliyun.vodplayer.core.vod.auth.info.PlayAuthInfo;
import com.aliyun.vodplayer.core.vod.request.PlayAuthRequest;
import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.aliyun.vodplayer.downloader.DownloaderConfig;
import com.aliyun.vodplayer.media.MediaSourceList;
import com.aliyun.vodplayer.media.MediaSourceSingle;
import com.aliyun.vodplayer.utils.net.RequestCallback;

/**
 * Each request object is kept in a field so that cancelInternal can stop the stage that is
 * running.
 */
public class PlayAuthDownloadItem extends DownloadTask {
    private static final String TAG = "g";
    private PlayAuthRequest playAuthRequest = null;
    private VideoConfigRequest videoConfigRequest = null;
    private MediaSourceSingle mediaSource;
    /**
     * Set from the video config and passed unchanged to onPrepared when the stream is found.
     */
    private String downloadMode;
    //优先级
    private IQualityChooser.ChoosePriority priority;
    /**
     * Kept so that the nested request callbacks in later stages can report to the listener given
     * to prepare.
     */
    private TaskListener callback;
    public PlayAuthDownloadItem(AliyunDownloadMediaInfo downloadInfo,Context context){
        super(downloadInfo,context);
    }
    @Override
    void prepare(TaskListener callback) {
        this.callback = callback;
        VcPlayerLog.d(TAG, "run() vid = " + downloadInfo.getVid() + " , wantStop  = " + wantStop);
        VcPlayerLog.e("lfj0417_2","DownloadThreadItem prepareDownloadInfoOnBackground()."+"..."+111+" wantStop = " +wantStop);
        // A stop requested before work begins is reported straight to the listener as code -1 with
        // empty strings, without going through onError.
        if(wantStop){
            VcPlayerLog.e(TAG," fail : stop..");
            if(callback!=null) {
                callback.onError(-1, "", "");
            }
            VcPlayerLog.e("lfj0417_2","DownloadThreadItem prepareDownloadInfoOnBackground()."+"..."+111+" return "+" ");
            return ;
        }

        // The provider is asked for credentials using the item's vid, quality, format, title and
        // an encrypted flag that is true only when getEncrypted() is 1.
        final MediaSourceList sourceList = DownloaderConfig.getInstance(contextRef.get()).getSourceListProvider().getSourceList(
                downloadInfo.getVid(),
                downloadInfo.getQuality(),
                downloadInfo.getFormat(),
                downloadInfo.getTitle(),
                downloadInfo.getEncrypted() == 1
        );
        if (sourceList != null) {
            VcPlayerLog.e("lfj0417_2","DownloadThreadItem prepareDownloadInfoOnBackground()."+"..."+" wantStop = " +wantStop);
            // The stop flag is checked again because the provider call could take time.
            if(wantStop){
                VcPlayerLog.e(TAG," fail : stop..");
                if(callback!=null) {
                    callback.onError(-1, "", "");
                }
                VcPlayerLog.e("lfj0417_2","DownloadThreadItem prepareDownloadInfoOnBackground()."+"..."+" return "+" ");
                return;
            }
            playAuthRequest = new PlayAuthRequest(
                    contextRef.get(),
                    sourceList.getVid(),
                    sourceList.getAccessKeyId(),
                    sourceList.getAccessKeySecret(),
                    sourceList.getSecurityToken(),
                    new RequestCallback<String>() {
                        @Override
                        public void onSuccess(String playAuth, String requestId) {
                            // The source list supplies the vid and title, and the requested item
                            // supplies the rest, so the later stream match compares against what
                            // was asked for.
                            MediaSourceSingle.Builder builder = new MediaSourceSingle.Builder();
                            builder.setTitle(sourceList.getTitle());
                            // playAuth is the one returned by the request. Title and vid come from
                            // the source list; quality, format and encryption come from the
                            // requested item.
                            builder.setPlayAuth(playAuth);
                            builder.setQuality(downloadInfo.getQuality());
                            builder.setVid(sourceList.getVid());
                            builder.setFormat(downloadInfo.getFormat());
                            builder.setEncrypted(downloadInfo.getEncrypted());
                            mediaSource = builder.build();
                            PlayAuthInfo authInfo = PlayAuthInfo.parse(mediaSource);

                            // A null PlayAuthInfo from parse ends the chain with a request error,
                            // and the video config is never fetched.
                            if (authInfo != null) {
                                requestVideoConfig(authInfo);
                            } else {
                                onError(
                                        AliyunErrorCode.ALIVC_ERR_REQUEST_ERROR.getCode(),
                                        AliyunErrorCode.ALIVC_ERR_REQUEST_ERROR.getDescription(contextRef.get()),
                                        ""
                                );
                            }
                        }

                        @Override
                        public void onFail(int errorCode, String errorMsg, String requestId) {
                            VcPlayerLog.e(TAG, "lfj0408 , line 109 .....");
                            onError(errorCode, errorMsg, requestId);
                        }
                    }
            );
            // Set to non-async before start, as are the video config request and the url flow that
            // follow, so the whole chain of callbacks runs inside one prepare call.
            playAuthRequest.setAsync(false);
            playAuthRequest.start();
        } else {
            // No source list from the provider is reported as a request error with an empty
            // request id.
            onError(
                    AliyunErrorCode.ALIVC_ERR_REQUEST_ERROR.getCode(),
                    AliyunErrorCode.ALIVC_ERR_REQUEST_ERROR.getDescription(contextRef.get()),
                    ""
            );
        }
    }

    @Override
    void cancelInternal() {
        // Each stage is stopped only if it was created, so a cancel at any point touches only the
        // requests that exist.
        if (playAuthRequest != null) {
            VcPlayerLog.e("lfj0417_2","DownloadThreadItem wantStop()."+"..."+" request.stop()");
            playAuthRequest.stop();
        }
        if (videoConfigRequest != null) {
            VcPlayerLog.e("lfj0417_2","DownloadThreadItem wantStop()."+"..."+" videoConfigRequest.stop()");
            videoConfigRequest.stop();
        }
        if(urlFlow !=null){
            VcPlayerLog.e("lfj0417_2","DownloadThreadItem wantStop()."+"..."+" getDownloadItemUrlFlow.stop()");
            // PlayAuthUrlFlow's stop also sets a flag that makes a later start
            // report -1.
            urlFlow.stop();
        }
    }
    /**
     * Second stage: uses the region and credentials from the parsed play auth to fetch the video
     * config for the media source's vid.
     */
    private void requestVideoConfig(final PlayAuthInfo authInfo) {
        VcPlayerLog.e("lfj0417_2","DownloadThreadItem requestVideoConfig()."+"..."+" wantStop = " +wantStop);
        // Same stop check as in prepare, so a cancel between stages reports -1 and no config
        // request is sent.
        if(wantStop){
            if(callback!=null) {
                callback.onError(-1, "", "");
            }
            VcPlayerLog.e("lfj0417_2","DownloadThreadItem requestVideoConfig()."+"..."+" return！！！ ");
            return;
        }
        videoConfigRequest = new VideoConfigRequest(
                contextRef.get(),
                authInfo.getRegion(),
                authInfo.getAccessKeyId(),
                authInfo.getAccessKeySecret(),
                authInfo.getSecurityToken(),
                authInfo.getAuthInfo(),
                mediaSource.getVid(),
                new RequestCallback<VideoConfig>() {
                    @Override
                    public void onSuccess(VideoConfig config, String requestId) {
                        downloadMode = config.getDownloadMode();
                        VcPlayerLog.d("downloadMode"," downloadMode = " + downloadMode);
                        // Mode off ends the chain with a no-permission error that carries the
                        // config request id.
                        if(downloadMode.equals("off")){
                            onError(
                                    AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_PERMISSION.getCode(),
                                    AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_PERMISSION.getDescription(contextRef.get()),
                                    requestId
                            );
                        }else{
                            // Both download modes select the EncryptionNormal priority. Any other
                            // mode that is not off reaches requestDownloadMediaInfo with priority
                            // unchanged.
                            if (downloadMode.equals("on-encryption") || downloadMode.equals("on-normal")) {
                                //两种模式下都可下载；
                                priority = IQualityChooser.ChoosePriority.EncryptionNormal;
                            }
                            requestDownloadMediaInfo(priority);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg, String requestId) {
                        onError(errorCode, errorMsg, requestId);
                    }
                }
        );
        videoConfigRequest.setAsync(false);
        videoConfigRequest.start();
    }
    /**
     * Assigned in requestDownloadMediaInfo and read by cancelInternal, so a cancel can reach the
     * last stage.
     */
    private PlayAuthUrlFlow urlFlow = null;
    /**
     * Last stage: finds the stream that matches mediaSource. The video config's downloadMode is
     * passed to onPrepared.
     */
    private void requestDownloadMediaInfo(IQualityChooser.ChoosePriority priority){
        VcPlayerLog.e("lfj0417_2","DownloadThreadItem requestDownloadMediaInfo()."+"..."+" wantStop = " +wantStop);
        // A stop requested after the config arrived is reported as -1 before any url flow is
        // created.
        if(wantStop){
            if(callback!=null) {
                callback.onError(-1, "", "");
            }
            VcPlayerLog.e("lfj0417_2","DownloadThreadItem requestDownloadMediaInfo()."+"..."+" return！！！ ");
            return;
        }

        urlFlow = new PlayAuthUrlFlow(contextRef.get(), mediaSource, priority);
        urlFlow.setListener(new PlayAuthUrlFlow.Callback() {
            @Override
            public void onSuccess(DownloadItemInfo info) {
                // The download mode from the config goes out with the matched item, so the
                // listener learns which mode allowed the download.
                if(callback!=null) {
                    callback.onPrepared(info, downloadMode);
                }
            }

            @Override
            public void onError(int code, String msg, String requestId) {
                // Errors from the flow are passed to this task's own onError, the same path used
                // by the earlier stages.
                PlayAuthDownloadItem.this.onError(code, msg, requestId);
            }
        });
        urlFlow.start();
    }

}
