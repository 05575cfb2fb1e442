package com.aliyun.vodplayer.core.download.model;

/**
 * The video server's config for one video: whether and how it may be downloaded.
 */
public class VideoConfig {

    private String downloadMode;

    /** "off", "on-normal" or "on-encryption". */
    public String getDownloadMode() {
        return downloadMode;
    }
}
