/*
 * Stand-in for the player SDK's downloader callback (com.alivc.player.downloader.IDownloadHandler),
 * which no registry here serves: how the Downloader reports its status.
 */
package com.alivc.player.downloader;

public interface IDownloadHandler {
    int onStatus(int what, int arg0, int arg1, String customData);
}
