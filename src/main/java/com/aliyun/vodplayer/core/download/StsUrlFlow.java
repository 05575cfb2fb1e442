/*
 * Turns a MediaSourceUrl into one DownloadItemInfo for a URL-sourced download item. start runs a
 * BaseFlow, which fetches media info and play info data, and notifyResult then picks the first
 * stream that matches the requested AliyunDownloadMediaInfo. It builds the key, the encryption
 * fields and a fresh download record with its save path. The result goes to the Callback:
 * onSuccess with the item, or onError with no-match or the BaseFlow's error.
 */
package com.aliyun.vodplayer.core.download;

import android.content.Context;

import com.alivc.player.AliyunErrorCode;
import com.alivc.player.TBMPlayer;
import com.aliyun.vodplayer.core.PlayInfoData;
import com.aliyun.vodplayer.core.download.model.DownloadItemInfo;
import com.aliyun.vodplayer.core.quality.IQualityChooser;
import com.aliyun.vodplayer.core.vod.BaseFlow;
import com.aliyun.vodplayer.core.vod.playinfo.model.StreamInfo;
import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.aliyun.vodplayer.media.MediaSourceUrl;
import com.aliyun.vodplayer.media.VideoMediaInfo;

import java.lang.ref.WeakReference;
import java.util.List;

public class StsUrlFlow {
    private BaseFlow baseFlow;
    private boolean stopped = false;

    private Callback listener;
    private WeakReference<Context> contextRef;
    private MediaSourceUrl sourceUrl;
    private PlayInfoData dataSource;
    private VideoMediaInfo mediaInfo;
    private AliyunDownloadMediaInfo downloadInfo = null;
    /**
     * The stream priority is fixed at EncryptionNormal here, while the play-auth flow takes it as
     * a parameter.
     */
    public StsUrlFlow(Context context, MediaSourceUrl sourceUrl,AliyunDownloadMediaInfo downloadInfo) {
        contextRef = new WeakReference<>(context.getApplicationContext());
        this.sourceUrl = sourceUrl;
        priority =  IQualityChooser.ChoosePriority.EncryptionNormal;
        this.downloadInfo = downloadInfo;

    }

    /**
     * Must be set before start, since notifyResult calls the listener without a null check.
     */
    public void setListener(Callback listener) {
        this.listener = listener;
    }

    public void stop() {
        // baseFlow is assigned only in start, so a stop before start just sets the flag.
        stopped = true;
        if (baseFlow != null) {
            baseFlow.stop();
        }
    }

    public void start() {
        baseFlow = BaseFlow.create(contextRef.get(), sourceUrl);
        baseFlow.setListener(new BaseFlow.Listener() {
            @Override
            public void onSuccess(String requestId) {
                // Media info and play info data are stored before notifyResult reads them in
                // buildDownloadMediaInfo.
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
        // Non-async, so the callbacks arrive within start.
        baseFlow.setAsync(false);
        baseFlow.start();
    }

    private void notifyResult(String requestId) {
        DownloadItemInfo info = buildDownloadMediaInfo();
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
        // Streams come in the order for EncryptionNormal and the first match is used; none, or an
        // empty list, ends as no-match.
        List<StreamInfo> streams = dataSource.getStreams(priority);
        if (streams == null || streams.isEmpty()) {
            return null;
        }

        for (StreamInfo stream : streams) {
            // Matching is against the requested downloadInfo: the same format, encrypted equal to
            // getEncrypted() being 1, and dataSource.getQuality(stream) equal to the requested
            // quality, so the quality is compared after the same mapping that is stored below.
            if (stream.getFormat().equals(downloadInfo.getFormat())
                    && stream.isEncrypted() == (downloadInfo.getEncrypted() == 1)
                    && dataSource.getQuality(stream).equals(downloadInfo.getQuality())
                    ) {
                //有匹配的就构建
                String keyIv = stream.getKeyIv();
                String encryptType = stream.getEncryptType();
                String keyInString = dataSource.getKeySource();

                String key = TBMPlayer.getKey(keyInString, keyIv, encryptType);
                int keyGeneratorCircleCount = TBMPlayer.getCircleCount(keyInString, keyIv, "");
                DownloadItemInfo info = new DownloadItemInfo();
                info.setCircleCount(keyGeneratorCircleCount);
                info.setKey(key);
                info.setStreamType(stream.getStreamType());
                info.setUrl(stream.getUrl());
                // Unlike the play-auth flow, this also copies the stream's encrypt rand and
                // encrypt version into the item.
                info.setEncryptRand(stream.getEncryptRand());
                info.setEncryptVersion(stream.getEncryptVersion());

                //开始构建下载实例
                AliyunDownloadMediaInfo downloadMedia = new AliyunDownloadMediaInfo();
                downloadMedia.setStatus(AliyunDownloadMediaInfo.Status.Prepare);
                downloadMedia.setProgress(0);
                downloadMedia.setQuality(dataSource.getQuality(stream));
                downloadMedia.setFormat(stream.getFormat());
                downloadMedia.setSize(stream.getSize());
                downloadMedia.setDuration(stream.getDuration());
                downloadMedia.setEncrypted(stream.isEncrypted() ? 1 : 0);
                downloadMedia.setTitle(mediaInfo.getTitle());
                downloadMedia.setCoverUrl(mediaInfo.getCoverUrl());
                downloadMedia.setVid(mediaInfo.getVid());

                // Quality and format are set above, before this, because the file name is built
                // from vid, quality and format.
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

    //优先级
    private IQualityChooser.ChoosePriority priority;

    public interface Callback {
        void onSuccess(DownloadItemInfo info);

        void onError(int errorCode, String errorMsg, String requestId);
    }
}
