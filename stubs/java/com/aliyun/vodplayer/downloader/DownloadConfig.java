/*
 * Stand-in for the SDK's download settings (com.aliyun.vodplayer.downloader.DownloadConfig), which no
 * registry here serves: the media source provider, the encryption file and the executor that prepares
 * downloads. The play-auth provider and the refresh callback are the source list and source URL
 * providers set on DownloaderConfig: one setting, seen from both classes.
 */
package com.aliyun.vodplayer.downloader;

import android.content.Context;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DownloadConfig {

    private static DownloadConfig instance;

    private final Context context;
    private final ThreadPoolExecutor executor =
            new ThreadPoolExecutor(2, 2, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    private MediaSourceProvider mediaSourceProvider;
    private String encryptFilePath;

    private DownloadConfig(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DownloadConfig getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadConfig(context);
        }
        return instance;
    }

    public DownloaderConfig.SourceListProvider getPlayAuthProvider() {
        return DownloaderConfig.getInstance(context).getSourceListProvider();
    }

    public DownloaderConfig.SourceUrlProvider getRefreshCallback() {
        return DownloaderConfig.getInstance(context).getSourceUrlProvider();
    }

    public MediaSourceProvider getMediaSourceProvider() { return mediaSourceProvider; }

    public void setMediaSourceProvider(MediaSourceProvider provider) { mediaSourceProvider = provider; }

    /** The file that encrypted downloads need; it must exist. */
    public void setEncryptFilePath(String path) { encryptFilePath = path; }

    public boolean hasEncryptFile() {
        return encryptFilePath != null && new File(encryptFilePath).isFile();
    }

    public ThreadPoolExecutor getExecutor() { return executor; }
}
