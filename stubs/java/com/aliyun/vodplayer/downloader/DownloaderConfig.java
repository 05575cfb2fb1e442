/*
 * Stand-in for the SDK's downloader settings (com.aliyun.vodplayer.downloader.DownloaderConfig), which
 * no registry here serves: the download directory and the providers of STS sources (play-auth
 * downloads) and URL sources, set by the app.
 */
package com.aliyun.vodplayer.downloader;

import android.content.Context;

import com.aliyun.vodplayer.media.MediaSourceList;
import com.aliyun.vodplayer.media.MediaSourceUrl;

import java.io.File;

public class DownloaderConfig {

    /** Gives the STS source a play-auth download asks for. */
    public interface SourceListProvider {
        MediaSourceList getSourceList(String vid, String quality, String format, String title, boolean encrypted);
    }

    /** Gives the URL source a URL download asks for. */
    public interface SourceUrlProvider {
        MediaSourceUrl getSourceUrl(String vid, String quality, String format, String title, boolean encrypted);
    }

    private static DownloaderConfig instance;

    private String downloadDir;
    private SourceListProvider sourceListProvider;
    private SourceUrlProvider sourceUrlProvider;

    /** The directory defaults to "download" in the app's files directory. */
    public static synchronized DownloaderConfig getInstance(Context context) {
        if (instance == null) {
            instance = new DownloaderConfig();
            instance.downloadDir = new File(context.getApplicationContext().getFilesDir(), "download").getAbsolutePath();
        }
        return instance;
    }

    public String getDownloadDir() { return downloadDir; }

    public void setDownloadDir(String downloadDir) { this.downloadDir = downloadDir; }

    public SourceListProvider getSourceListProvider() { return sourceListProvider; }

    public void setSourceListProvider(SourceListProvider provider) { sourceListProvider = provider; }

    public SourceUrlProvider getSourceUrlProvider() { return sourceUrlProvider; }

    public void setSourceUrlProvider(SourceUrlProvider provider) { sourceUrlProvider = provider; }
}
