package com.aliyun.vodplayer.core.download.model;

/**
 * A prepared download built from a matched stream, with the stream's type and key material.
 */
public class DownloadItemInfo extends PreparedDownloadItem {

    private String key;
    private int circleCount;
    private String streamType;
    private String encryptRand;
    private int encryptVersion;

    public void setKey(String key) {
        this.key = key;
    }

    public void setCircleCount(int circleCount) {
        this.circleCount = circleCount;
    }

    /** "Normal" or "Encryption". */
    public String getStreamType() {
        return streamType;
    }

    public void setStreamType(String streamType) {
        this.streamType = streamType;
    }

    public void setEncryptRand(String encryptRand) {
        this.encryptRand = encryptRand;
    }

    public void setEncryptVersion(int encryptVersion) {
        this.encryptVersion = encryptVersion;
    }
}
