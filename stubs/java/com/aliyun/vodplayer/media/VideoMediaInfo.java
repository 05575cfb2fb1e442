/*
 * Stand-in for the SDK's video description (com.aliyun.vodplayer.media.VideoMediaInfo), which no
 * registry here serves: what the video server's play info says of the video.
 */
package com.aliyun.vodplayer.media;

public class VideoMediaInfo {

    private String vid, title, coverUrl;

    public String getVid() { return vid; }

    public String getTitle() { return title; }

    public String getCoverUrl() { return coverUrl; }
}
