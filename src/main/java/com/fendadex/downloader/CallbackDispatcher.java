/*
 * Fans one downloader event out to every listener in the given set, calling each in the set's
 * iteration order on the caller's thread. The methods keep no state, and each one maps to a single
 * DownloadListener callback.
 */
package com.fendadex.downloader;

import com.fendadex.downloader.bean.Action;

import java.util.Set;

public class CallbackDispatcher {


    public static void downloadStart(Set<DownloadListener> listeners, Action action) {
        for (DownloadListener downloadListener : listeners) {
            downloadListener.onStart(action);
        }
    }

    public static void downloadProgress(Set<DownloadListener> listeners, float offset, long totalOffset, Action action, long speed) {
        for (DownloadListener downloadListener : listeners) {
            // When totalOffset is 0 (total length not known), listeners get 0 and no division is
            // done. Otherwise the percentage is float division, because offset is a float: 512 of
            // 2048 gives 512 / 2048 * 100 = 25.0.
            if (totalOffset == 0) {
                downloadListener.onProgress(action, 0.f,speed);
            } else {
                float progress = offset / totalOffset *100;
                downloadListener.onProgress(action, progress,speed);
            }
        }
    }

    public static void downloadComplete(Set<DownloadListener> listeners, Action action) {
        for (DownloadListener downloadListener : listeners) {
            downloadListener.onComplete(action);
        }
    }

    public static void downloadCancel(Set<DownloadListener> listeners, Action action) {
        for (DownloadListener downloadListener : listeners) {
            downloadListener.onCancel(action);
        }
    }

    public static void downloadError(Set<DownloadListener> listeners, Action action, DownloadErrorInfo info) {
        for (DownloadListener downloadListener : listeners) {
            downloadListener.onError(action, info);
        }
    }
}
