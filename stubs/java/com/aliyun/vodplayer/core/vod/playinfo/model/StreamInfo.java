/*
 * Stand-in for the SDK's stream description (com.aliyun.vodplayer.core.vod.playinfo.model.StreamInfo),
 * which no registry here serves: one stream of the video server's play info.
 */
package com.aliyun.vodplayer.core.vod.playinfo.model;

public class StreamInfo {

    private String format, definition, streamType, url, keyIv, encryptType, encryptRand;
    private boolean encrypted;
    private long size, duration;
    private int encryptVersion;

    public String getFormat() { return format; }

    public String getDefinition() { return definition; }

    /** "Normal" or "Encryption". */
    public String getStreamType() { return streamType; }

    public String getUrl() { return url; }

    public boolean isEncrypted() { return encrypted; }

    public String getKeyIv() { return keyIv; }

    public String getEncryptType() { return encryptType; }

    public String getEncryptRand() { return encryptRand; }

    public int getEncryptVersion() { return encryptVersion; }

    /** Bytes. */
    public long getSize() { return size; }

    /** Milliseconds. */
    public long getDuration() { return duration; }
}
