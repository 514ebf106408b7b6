/*
 * Holds at most one download task per md5 and starts, polls and cancels tasks by that key.
 * Starting a download for an md5 that already has a task cancels the old task and replaces it.
 * Cancelling leaves the task in the map, so isDownloading afterwards reports that task's own
 * state.
 */
package com.belrotec.android.yosemite.managers;

import com.belrotec.android.yosemite.models.beans.DownloadInfoBean;
import com.belrotec.android.yosemite.network.download.DownloadListener;
import com.belrotec.android.yosemite.network.download.DownloadTask;

import java.util.HashMap;
import java.util.Map;

public class DownloadManager {
    private static DownloadManager mInstance;
    private final Map<String, DownloadTask> mDownloadTasks;

    private DownloadManager() {
        mDownloadTasks = new HashMap<>();
    }

    public static DownloadManager getInstance() {
        if (mInstance == null) {
            synchronized (DownloadManager.class) {
                if (mInstance == null) {
                    mInstance = new DownloadManager();
                }
            }
        }
        return mInstance;
    }

    public void download(DownloadInfoBean downloadInfoBean, DownloadListener listener, int downloadType, String CourseWarePackageKey) {
        String md5 = downloadInfoBean.getMd5();
        // A repeat request for the same md5 restarts the download instead of running a second task
        // beside the first.
        if (mDownloadTasks.containsKey(md5)) {
            DownloadTask task = mDownloadTasks.get(md5);
            if (task != null) {
                task.cancel();
            }

            mDownloadTasks.remove(md5);
        }

        DownloadTask task = new DownloadTask(downloadInfoBean, listener);
        task.start(downloadType, CourseWarePackageKey);
        // The task is stored only after start has been called; entries are replaced here but never
        // removed by cancel.
        mDownloadTasks.put(md5, task);
    }

    public boolean isDownloading(String md5) {
        if (mDownloadTasks.containsKey(md5)) {
            // A finished or cancelled task stays in the map, so the answer comes from the task
            // itself rather than from its presence.
            return mDownloadTasks.get(md5).isDownloading();
        }
        return false;
    }

    public void cancel(String md5) {
        if (mDownloadTasks.containsKey(md5)) {
            mDownloadTasks.get(md5).cancel();
        }
    }
}
