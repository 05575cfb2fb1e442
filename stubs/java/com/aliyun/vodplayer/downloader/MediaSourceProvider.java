/*
 * Stand-in for the SDK's media source provider (com.aliyun.vodplayer.downloader.MediaSourceProvider),
 * which no registry here serves: the app hands over a play-auth source for the item to download.
 */
package com.aliyun.vodplayer.downloader;

import com.aliyun.vodplayer.media.MediaSourceSingle;

public interface MediaSourceProvider {
    MediaSourceSingle getSource(String vid, String quality, String format, String title, boolean encrypted);
}
