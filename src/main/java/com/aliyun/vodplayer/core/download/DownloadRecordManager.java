package com.aliyun.vodplayer.core.download;

import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;

import java.io.File;

/**
 * 下载记录: the files an item leaves in the download directory, all named after vid_quality_format
 * (the saved file, the m3u8 playlist beside it).
 */
public class DownloadRecordManager {

    private final File dir;

    public DownloadRecordManager(String dir) {
        this.dir = new File(dir);
    }

    /**
     * Deletes the item's files; returns how many were deleted.
     */
    public int remove(AliyunDownloadMediaInfo info) {
        String prefix = info.getVid() + "_" + info.getQuality() + "_" + info.getFormat() + ".";
        File[] files = dir.listFiles();
        int removed = 0;
        if (files != null) {
            for (File file : files) {
                if (file.getName().startsWith(prefix) && file.delete()) {
                    removed++;
                }
            }
        }
        return removed;
    }
}
