/*
 * Contract for a downloader that queues groups of URLs, runs them, and reports their events to
 * registered listeners.
 */
package com.fendadex.downloader;

import android.content.Context;

import com.fendadex.downloader.bean.Action;

import java.io.File;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public interface IDownloader {
    /**
     * Interface fields are implicitly static, so every implementation shares this one set.
     * Copy-on-write lets the dispatch loops iterate while listeners are added or removed.
     */
    Set<DownloadListener> listeners = new CopyOnWriteArraySet<>();

    void enqueue(String url);

    void enqueue(Set<Action> actionSet);

    void enqueue(Set<Action> actionSet, File parentFilePath);

    void start();

    void stop();

    void cancel();

    boolean isStarted();

    void addListener(DownloadListener listener);

    void removeListener(DownloadListener listener);

    void init(Context context);
}
