package com.aliyun.vodplayer.core.download.model;

/**
 * The video server's answer to a download mode request.
 */
public class DownloadModeResult {

    private String downloadMode;

    /** "off", "on-normal" or "on-encryption". */
    public String getDownloadMode() {
        return downloadMode;
    }
}
