/*
 * Hands out one OkDownloader, created lazily. The volatile field and the second null check under
 * the class lock mean concurrent first calls create only one instance.
 */
package com.fendadex.downloader;

public class DownloaderManager {
    private volatile static IDownloader downloader;

    public static IDownloader getDownloader() {
        if (downloader == null) {
            synchronized (DownloaderManager.class) {
                if (downloader == null) {
                    downloader = new OkDownloader();
                }
            }
        }
        return downloader;
    }
}
