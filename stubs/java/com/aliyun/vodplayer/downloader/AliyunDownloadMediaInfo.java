/*
 * Stand-in for the SDK's download item (com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo),
 * which no registry here serves: one video to download, with its state.
 */
package com.aliyun.vodplayer.downloader;

/**
 * Holds one download's fields with setters that check nothing, so a progress outside 0 to 100 is
 * stored as given; the status starts as Prepare.
 */
public class AliyunDownloadMediaInfo {

    public enum Status { Prepare, Wait, Start, Stop, Complete, Error }

    private String vid, quality, format, title, coverUrl, savePath;
    private int encrypted, progress, m3u8Index;
    private long size, duration;
    private Status status = Status.Prepare;

    public String getVid() { return vid; }

    public void setVid(String vid) { this.vid = vid; }

    public String getQuality() { return quality; }

    public void setQuality(String quality) { this.quality = quality; }

    public String getFormat() { return format; }

    public void setFormat(String format) { this.format = format; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getCoverUrl() { return coverUrl; }

    public void setCoverUrl(String coverUrl) { this.coverUrl = coverUrl; }

    public String getSavePath() { return savePath; }

    public void setSavePath(String savePath) { this.savePath = savePath; }

    /** 1 for an encrypted stream, 0 for a plain one. */
    public int getEncrypted() { return encrypted; }

    public void setEncrypted(int encrypted) { this.encrypted = encrypted; }

    /** Percent, 0 to 100. */
    public int getProgress() { return progress; }

    public void setProgress(int progress) { this.progress = progress; }

    public int getM3u8Index() { return m3u8Index; }

    public void setM3u8Index(int m3u8Index) { this.m3u8Index = m3u8Index; }

    /** Bytes. */
    public long getSize() { return size; }

    public void setSize(long size) { this.size = size; }

    /** Milliseconds. */
    public long getDuration() { return duration; }

    public void setDuration(long duration) { this.duration = duration; }

    public Status getStatus() { return status; }

    public void setStatus(Status status) { this.status = status; }
}
