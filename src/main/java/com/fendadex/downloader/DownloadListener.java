/*
 * Callbacks for one download Action: start, progress as a percentage with a speed, and then one of
 * cancel, complete or error.
 */
package com.fendadex.downloader;

import com.fendadex.downloader.bean.Action;

public interface DownloadListener {
    void onStart(Action action);

    void onProgress(Action action, float progress, long speed);

    void onCancel(Action action);

    void onComplete(Action action);

    void onError(Action action, DownloadErrorInfo info);

}
