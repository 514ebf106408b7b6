/*
 * Download service that runs the shared download manager from ExoUtil without a foreground
 * notification. It uses the platform job scheduler to resume work under its requirements.
 */
package com.i61.aimedia.download;

import android.app.Notification;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.scheduler.PlatformScheduler;
import com.google.android.exoplayer2.scheduler.Scheduler;

import java.util.List;

public class ExoDownloadService extends DownloadService {


    public ExoDownloadService() {
        // With no foreground notification ID, the service does not run in the foreground, which is
        // why getForegroundNotification can return null.
        super(FOREGROUND_NOTIFICATION_ID_NONE);

    }

    @NonNull
    @Override
    protected DownloadManager getDownloadManager() {
        // Uses the same lazily created manager as the rest of the app, so the service and the
        // tracker share one state.
        return ExoUtil.getDownloadManager();
    }

    @NonNull
    @Override
    protected Scheduler getScheduler() {
        // Job ID 1 identifies this scheduler's job to the platform job scheduler.
        return new PlatformScheduler(this,1);
    }

    @Override
    protected Notification getForegroundNotification(@NonNull List<Download> downloads) {
        return null;
    }


}
