/*
 * Static helpers for the download code: they build the save path, compare free storage with
 * StorageUtil thresholds, remove a stored download record and build an error item. Every method
 * finds the directory through getDownloadDir, so the path, the space checks and the record store
 * all use the directory set in DownloaderConfig.
 */
package com.aliyun.vodplayer.core.download;

import android.content.Context;

import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.aliyun.vodplayer.downloader.DownloaderConfig;
import com.aliyun.vodplayer.utils.StorageUtil;

public class DownloadFileHelper {
    private static final String TAG = "h";

    /**
     * The file name is vid, quality and format joined by underscores, placed under the download
     * directory and always given an .mp4 suffix, whatever the format value is.
     */
    public static String getDownloadFilePath(AliyunDownloadMediaInfo info,Context context) {
        return getDownloadDir(context)
                + "/"
                + info.getVid()
                + "_"
                + info.getQuality()
                + "_"
                + info.getFormat()
                + ".mp4";
    }

    /**
     * 剩余空间是否不足以完成下载
     *
     * @return true：空间不足
     */
    public static boolean isSpaceNotEnough(Context context, DownloadTask item) {
        long freeSize;
        // Free space is read from the volume, external or internal, that holds the download
        // directory.
        if (StorageUtil.isExternalPath(getDownloadDir(context))) {
            freeSize = StorageUtil.getExternalFreeSize();
        } else {
            freeSize = StorageUtil.getInternalFreeSize();
        }
        // A free size of zero or less returns false, so such a reading never blocks a download.
        if (freeSize <= 0) {
            return false;
        }

        int remainingPercent = 100 - item.getProgress();

        // Only the part still to download is subtracted: with progress 40 and total size
        // 102400000, 60 * 102400000 / (1024 * 100) = 60000 is taken off freeSize before it is
        // compared with MIN_FREE_SPACE.
        freeSize = freeSize - remainingPercent * item.getTotalSize() / (1024 * 100);

        return freeSize <= StorageUtil.MIN_FREE_SPACE;
    }

    /**
     * 存储空间是否过低
     *
     * @return true：存储空间不足
     */
    public static boolean isStorageLow(Context context) {
        long freeSize;
        if (StorageUtil.isExternalPath(getDownloadDir(context))) {
            freeSize = StorageUtil.getExternalFreeSize();
        } else {
            freeSize = StorageUtil.getInternalFreeSize();
        }
        // Storage counts as low only when the free size is positive and below LOW_SPACE_THRESHOLD;
        // a zero or negative reading gives false.
        return freeSize > 0 && freeSize < StorageUtil.LOW_SPACE_THRESHOLD;
    }
    /**
     * 清除磁盘空间记录 ，即下载记录等。
     */
    public static void removeDownloadRecord(AliyunDownloadMediaInfo info, Context context) {
        //删除下载的信息
        new DownloadRecordManager(getDownloadDir(context)).remove(info);
    }
    /**
     * 构建异常的下载信息
     */
    public static AliyunDownloadMediaInfo newErrorDownloadMediaInfo(String msg) {
        // The message is carried in the vid field, together with status Error, progress 0 and no
        // save path.
        AliyunDownloadMediaInfo info = new AliyunDownloadMediaInfo();
        info.setStatus(AliyunDownloadMediaInfo.Status.Error);
        info.setProgress(0);
        info.setSavePath(null);
        info.setVid(msg);

        VcPlayerLog.d(TAG, "newErrorDownloadMediaInfoByVid ..title = " + info.getTitle());
        return info;
    }

    public static String getDownloadDir(Context context) {
        return DownloaderConfig.getInstance(context).getDownloadDir();
    }
}
