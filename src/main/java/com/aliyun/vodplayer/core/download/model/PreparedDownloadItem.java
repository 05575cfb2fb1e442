package com.aliyun.vodplayer.core.download.model;

import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;

/**
 * A download ready to start: the media info it updates, the URL the engine fetches and the resume
 * key (source path, ts index, ts offset) handed to the engine.
 */
public class PreparedDownloadItem {

    private AliyunDownloadMediaInfo mediaInfo;
    private String url;
    private String sourcePath;
    private int tsIndex;
    private int tsOffset;

    public AliyunDownloadMediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public void setMediaInfo(AliyunDownloadMediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public int getTsIndex() {
        return tsIndex;
    }

    public int getTsOffset() {
        return tsOffset;
    }
}
