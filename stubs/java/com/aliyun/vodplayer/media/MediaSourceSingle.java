/*
 * Stand-in for the SDK's play-auth source (com.aliyun.vodplayer.media.MediaSourceSingle), which no
 * registry here serves: a vid with the play auth the video server gave for it and the wanted stream.
 */
package com.aliyun.vodplayer.media;

public class MediaSourceSingle {

    private String vid, playAuth, title, quality, format;
    private int encrypted;

    public String getVid() { return vid; }

    public String getPlayAuth() { return playAuth; }

    public String getTitle() { return title; }

    public String getQuality() { return quality; }

    public String getFormat() { return format; }

    public int getEncrypted() { return encrypted; }

    public static class Builder {
        private final MediaSourceSingle source = new MediaSourceSingle();

        public Builder setVid(String vid) { source.vid = vid; return this; }

        public Builder setPlayAuth(String playAuth) { source.playAuth = playAuth; return this; }

        public Builder setTitle(String title) { source.title = title; return this; }

        public Builder setQuality(String quality) { source.quality = quality; return this; }

        public Builder setFormat(String format) { source.format = format; return this; }

        public Builder setEncrypted(int encrypted) { source.encrypted = encrypted; return this; }

        public MediaSourceSingle build() { return source; }
    }
}
