/*
 * Turns a play-auth media source into one DownloadItemInfo. start checks that the auth parses. A
 * BaseFlow then fetches the media info and play info data. notifyResult picks the first stream
 * whose format, encryption flag and definition match the source, and builds the decryption key and
 * the download record for it. The outcome goes to the Callback: onSuccess with the item, or
 * onError with parse-failed, no-match, -1 after a stop, or the BaseFlow's own error. The stopped
 * flag and baseFlow are shared between stop and requestDownloadMediaInfo.
 */
package com.aliyun.vodplayer.core.download;

import android.content.Context;

import com.alivc.player.AliyunErrorCode;
import com.alivc.player.TBMPlayer;
import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.core.PlayInfoData;
import com.aliyun.vodplayer.core.download.model.DownloadItemInfo;
import com.aliyun.vodplayer.core.quality.IQualityChooser;
import com.aliyun.vodplayer.core.vod.BaseFlow;
import com.aliyun.vodplayer.core.vod.auth.info.PlayAuthInfo;
import com.aliyun.vodplayer.core.vod.playinfo.model.StreamInfo;
import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.aliyun.vodplayer.media.MediaSourceSingle;
import com.aliyun.vodplayer.media.VideoMediaInfo;

import java.lang.ref.WeakReference;
import java.util.List;

public class PlayAuthUrlFlow {
    private BaseFlow baseFlow = null;
    private boolean stopped = false;

    private Callback listener;
    private WeakReference<Context> contextRef;
    private MediaSourceSingle mediaSource;
    private PlayInfoData dataSource;
    private VideoMediaInfo mediaInfo;

    public PlayAuthUrlFlow(Context context, MediaSourceSingle mediaSource, IQualityChooser.ChoosePriority priority) {
        // Only the application context is held, through a weak reference, so the flow does not
        // keep a caller's context alive.
        contextRef = new WeakReference<>(context.getApplicationContext());
        this.mediaSource = mediaSource;
        this.priority = priority;
    }

    /**
     * Must be called before start: notifyResult calls the listener without a null check.
     */
    public void setListener(Callback listener) {
        this.listener = listener;
    }

    /**
     * The flag is set first, so a requestDownloadMediaInfo that runs after this reports -1
     * instead of starting a request.
     */
    public void stop() {
        stopped = true;
        VcPlayerLog.e("lfj0417_2", "GetDownloadItemUrlFlowPlayAuth  stop()...." + "baseFlow =  " + baseFlow);
        if (baseFlow != null) {
            baseFlow.stop();
        }
    }

    public void start() {
        // The play auth is parsed only to check it; a null result reports parse-failed, and no
        // request is made.
        if (PlayAuthInfo.parse(mediaSource) == null) {
            if (listener != null) {
                Context context = contextRef.get();
                listener.onError(
                        AliyunErrorCode.ALIVC_ERROR_PLAYAUTH_PARSE_FAILED.getCode(),
                        AliyunErrorCode.ALIVC_ERROR_PLAYAUTH_PARSE_FAILED.getDescription(context),
                        ""
                );
            }
            return;
        }
        requestDownloadMediaInfo();
    }

    private IQualityChooser.ChoosePriority priority;

    private void requestDownloadMediaInfo() {
        VcPlayerLog.e("lfj0417_2", "GetDownloadItemUrlFlowPlayAuth  requestDownloadMediaInfo()...." + "wantStop =  " + stopped);
        if (stopped) {
            if (listener != null) {
                listener.onError(-1, "", "");
            }
            VcPlayerLog.e("lfj0417_2", "GetDownloadItemUrlFlowPlayAuth  requestDownloadMediaInfo()...." + "return " + " ");
            return;
        }
        // Created only after the stop check, so stop can reach it through baseFlow.
        baseFlow = BaseFlow.create(contextRef.get(), mediaSource);
        baseFlow.setListener(new BaseFlow.Listener() {
            @Override
            public void onSuccess(String requestId) {
                // Both results are stored before notifyResult, because buildDownloadMediaInfo
                // reads dataSource and mediaInfo rather than parameters.
                mediaInfo = baseFlow.getMediaInfo();
                dataSource = baseFlow.getPlayInfoData();
                notifyResult(requestId);
            }

            @Override
            public void onError(int code, String msg, String requestId) {
                if (listener != null) {
                    listener.onError(code, msg, requestId);
                }
            }
        });
        // Non-async, so the listener results come back through this same start call.
        baseFlow.setAsync(false);
        baseFlow.start();
    }

    private void notifyResult(String requestId) {
        DownloadItemInfo info = buildDownloadMediaInfo();
        // No matching stream becomes a no-match error that carries the BaseFlow request id.
        if (info == null) {
            listener.onError(
                    AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_MATCH.getCode(),
                    AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_MATCH.getDescription(contextRef.get()),
                    requestId
            );
        } else {
            listener.onSuccess(info);
        }
    }

    /**
     * 构建下载按钮回调，匹配数据
     */
    private DownloadItemInfo buildDownloadMediaInfo() {
        // Streams are taken in the order given for the chosen priority, and the first match wins;
        // null or empty gives null, which becomes no-match.
        List<StreamInfo> streams = dataSource.getStreams(priority);
        if (streams == null || streams.isEmpty()) {
            return null;
        }

        for (StreamInfo stream : streams) {
            // A stream matches when its format equals the source format, its encrypted state
            // equals the source encrypted value being 1, and its definition equals the source
            // quality. For example, source mp4, encrypted 0 and quality Q accepts only an
            // unencrypted mp4 stream whose definition is Q.
            if (stream.getFormat().equals(mediaSource.getFormat())
                    && stream.isEncrypted() == (mediaSource.getEncrypted() == 1)
                    && stream.getDefinition().equals(mediaSource.getQuality())
                    ) {
                //有匹配的就构建
                String keyIv = stream.getKeyIv();
                String encryptType = stream.getEncryptType();
                String keyInString = dataSource.getKeySource();

                // The key is derived from the play info key source plus the stream's key IV and
                // encrypt type; the circle count uses the same source and IV with an empty third
                // argument.
                String key = TBMPlayer.getKey(keyInString, keyIv, encryptType);
                int keyGeneratorCircleCount = TBMPlayer.getCircleCount(keyInString, keyIv, "");
                DownloadItemInfo info = new DownloadItemInfo();
                info.setCircleCount(keyGeneratorCircleCount);
                info.setKey(key);
                info.setStreamType(stream.getStreamType());
                info.setUrl(stream.getUrl());

                //开始构建下载实例
                AliyunDownloadMediaInfo downloadMedia = new AliyunDownloadMediaInfo();
                downloadMedia.setStatus(AliyunDownloadMediaInfo.Status.Prepare);
                downloadMedia.setProgress(0);
                // The stored quality comes from dataSource.getQuality for the stream, not from its
                // definition string used in the match.
                downloadMedia.setQuality(dataSource.getQuality(stream));
                downloadMedia.setFormat(stream.getFormat());
                downloadMedia.setSize(stream.getSize());
                downloadMedia.setDuration(stream.getDuration());
                downloadMedia.setEncrypted(stream.isEncrypted() ? 1 : 0);
                downloadMedia.setTitle(mediaInfo.getTitle());
                downloadMedia.setCoverUrl(mediaInfo.getCoverUrl());
                downloadMedia.setVid(mediaInfo.getVid());

                // The path must be set after quality and format are filled in, because
                // getDownloadFilePath builds the name from vid, quality and format.
                String downloadPath = DownloadFileHelper.getDownloadFilePath(downloadMedia,contextRef.get());
                downloadMedia.setSavePath(downloadPath);

                //删除下载的信息
                DownloadFileHelper.removeDownloadRecord(downloadMedia,contextRef.get());
                info.setMediaInfo(downloadMedia);
                return info;
            }
        }
        return null;
    }

    public interface Callback {
        void onSuccess(DownloadItemInfo info);

        void onError(int errorCode, String errorMsg, String requestId);
    }
}
