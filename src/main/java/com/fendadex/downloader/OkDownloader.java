/*
 * Downloads groups of Actions with OkDownload, running one group at a time and the tasks inside a
 * group one after another, and relays their events to the shared listeners. enqueue checks URLs
 * and appends an ActionQueue in insertion order. start pops the oldest group, binds its URLs into
 * a DownloadContext rooted at that group's directory, and runs it with this object as the task
 * listener. When a group ends, queueEnd starts the next one. init must run before enqueue(Set) and
 * before any task starts.
 */
package com.fendadex.downloader;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.DownloadContext;
import com.liulishuo.okdownload.DownloadContextListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.downloader.bean.Action;
import com.fendadex.downloader.bean.ActionQueue;
import com.fendadex.downloader.sample.DemoUtil;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public class OkDownloader extends DownloadListener1 implements IDownloader {
    private final String TAG = "OkDownloader";
    /**
     * Pending groups in insertion order. A group is removed as it starts, so this never holds the
     * running one.
     */
    private final Set<ActionQueue> mDownloadQueue;

    private DownloadContext mDownloadContext;
    private Context mContext;
    private ActionQueue mCurrentActionQueue;

    private SpeedCalculator speedCalculator;

    public OkDownloader() {
        mDownloadQueue = new LinkedHashSet<>();
    }

    @Override
    public void init(Context context) {
        mContext = context.getApplicationContext();
        speedCalculator = new SpeedCalculator();
    }

    @Override
    public void start() {
        if (isStarted()) {
            LoggerWriter.d("队列已经开始下载");
        } else {
            startDownload();
        }
    }

    @Override
    public void stop() {
        // Stops only the running context and leaves pending groups queued. The running group was
        // already taken out of mDownloadQueue, so a later start() begins with the next pending
        // group.
        if (isStarted()) {
            mDownloadContext.stop();
        }
    }

    @Override
    public void addListener(DownloadListener listener) {
        LoggerWriter.i(TAG, "添加下载回调");
        listeners.add(listener);
    }

    @Override
    public void removeListener(DownloadListener listener) {
        LoggerWriter.i(TAG, "移除下载回调");
        listeners.remove(listener);
    }


    @Override
    public void cancel() {
        if (isStarted()) {
            LoggerWriter.i(TAG, "取消下载");
            mDownloadContext.stop();
            // Besides stopping the running group, this drops every pending group. When nothing is
            // running, pending groups are kept.
            mDownloadQueue.clear();
        } else {
            LoggerWriter.i(TAG, "取消下载 isStarted false");
        }
    }

    private long lastOffset;

    @Override
    public void taskStart(@NonNull DownloadTask task, @NonNull Listener1Assist.Listener1Model model) {
        Action action = getAction(task);
        CallbackDispatcher.downloadStart(listeners, action);
        // Speed comes from the change in offset between progress calls, so each new task starts
        // from zero until connected reports its resume offset.
        lastOffset = 0l;
        speedCalculator.reset();
        LoggerWriter.i(TAG, String.format("下载任务开始: 连接数%d %s", task.getConnectionCount(), action.toString()));
    }

    @Override
    public void connected(@NonNull DownloadTask task, int blockCount, long currentOffset, long totalLength) {
        // A resumed task reports its existing offset here, so the first progress delta counts only
        // new bytes. Resuming at 4000 and reaching 6000 feeds 2000.
        lastOffset = currentOffset;
    }

    @Override
    public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {
        Action action = getAction(task);
        // Feeds only the bytes received since the previous callback, as tracked by lastOffset.
        speedCalculator.downloading((currentOffset - lastOffset));
        CallbackDispatcher.downloadProgress(listeners, currentOffset, totalLength, action, speedCalculator.getBytesPerSecondAndFlush());
        LoggerWriter.d(TAG, "当前下载速度" + speedCalculator.speed());
        lastOffset = currentOffset;
    }

    @Override
    public void retry(@NonNull DownloadTask task, ResumeFailedCause cause) {

    }

    @Override
    public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, Listener1Assist.Listener1Model model) {
        Action action = getAction(task);
        if (cause == EndCause.COMPLETED) {
            File file = task.getFile();
            // A completed task that has no file is reported as FILE_NOT_EXIST instead of complete.
            if (file == null) {
                CallbackDispatcher.downloadError(listeners, action, DownloadErrorInfo.FILE_NOT_EXIST.setCause("下载完毕，文件不存在"));
                return;
            }
            String filePath = file.getAbsolutePath();

            // Stores the path on the Action found by getAction, so listeners can read it from the
            // Action they receive.
            action.setFilePath(filePath);

            CallbackDispatcher.downloadComplete(listeners, action);
        } else if (cause == EndCause.CANCELED) {
            CallbackDispatcher.downloadCancel(listeners, action);
        } else {
            // Any other end cause counts as a network error. The cause text is the exception
            // message when there is one, and otherwise the EndCause name.
            CallbackDispatcher.downloadError(listeners, action, DownloadErrorInfo.NETWORK_ERROR.setCause(realCause != null ? realCause.getMessage() : cause.name()));
        }
    }

    private void startDownload() {
        // Takes the oldest pending group. Both start() and queueEnd call this, which chains the
        // groups one after another.
        mCurrentActionQueue = getDownloadQueue();
        if (mCurrentActionQueue == null) {
            LoggerWriter.i(TAG, "当前下载队列为空");
            // With no group left, stop() acts only if the last context still reports that it is
            // started.
            stop();
            return;
        }
        DownloadContext.Builder builder = getDownloadBuilder(new File(mCurrentActionQueue.getParentFilePath()));
        bindTask(mCurrentActionQueue.getActionSet(), builder);
        mDownloadContext = builder.build();
        // A serial start runs the bound tasks one at a time, each reporting to this object's
        // taskStart, connected, progress and taskEnd.
        mDownloadContext.startOnSerial(this);
    }

    /**
     * Maps a task back to its enqueued Action by URL, since Action equality compares only the URL.
     * An unknown URL yields a new Action that carries just the URL.
     */
    private Action getAction(DownloadTask task) {
        Action temp = new Action(task.getUrl());
        for (Action action : mCurrentActionQueue.getActionSet()) {
            if (action.equals(temp)) {
                return action;
            }
        }
        return temp;
    }


    private void bindTask(Set<Action> urlSet, DownloadContext.Builder builder) {
        for (Action action : urlSet) {
            builder.bind(action.url);
        }
    }

    /**
     * Pops the first element of the LinkedHashSet, so groups run in the order they were enqueued.
     * Returns null when the set is empty.
     */
    private ActionQueue getDownloadQueue() {
        Iterator<ActionQueue> it = mDownloadQueue.iterator();
        if (it.hasNext()) {
            ActionQueue next = it.next();
            it.remove();
            return next;
        }
        return null;
    }

    private boolean isUrl(String url) {
        // Accepts any text that begins with http, so both http and https URLs pass.
        return url.startsWith("http");
    }

    @Override
    public boolean isStarted() {
        // Reads the field once so that the null check and isStarted() see the same context.
        DownloadContext downloadContext = mDownloadContext;
        return downloadContext != null && downloadContext.isStarted();
    }

    @Override
    public void enqueue(String url) {
        Action action = new Action(url);
        Set<Action> actionSet = new HashSet<>();
        actionSet.add(action);
        enqueue(actionSet);
    }


    @Override
    public void enqueue(Set<Action> actionSet) {
        // The default directory is a queue folder under DemoUtil.getParentFile(mContext), so init
        // must already have set mContext.
        enqueue(actionSet, new File(DemoUtil.getParentFile(mContext), "queue"));
    }

    @Override
    public void enqueue(Set<Action> actionSet, File parentFilePath) {
        for (Action action : actionSet) {
            // One bad URL rejects the whole group. An error is reported for that Action, and
            // nothing from the set is queued, including Actions that were already checked.
            if (!isUrl(action)) {
                CallbackDispatcher.downloadError(listeners, action, DownloadErrorInfo.URL_ILLEGAL);
                return;
            }
        }
        mDownloadQueue.add(new ActionQueue(parentFilePath.getAbsolutePath(), actionSet));
    }


    private DownloadContext.Builder getDownloadBuilder(File parentFilePath) {
        DownloadContext.QueueSet queueSet = new DownloadContext.QueueSet();
        queueSet.setParentPathFile(parentFilePath);
        // Each task's progress callbacks arrive no more than once per 1000 ms.
        queueSet.setMinIntervalMillisCallbackProcess(1000);
        DownloadContext.Builder builder = queueSet.commit();
        builder.setListener(new DownloadContextListener() {
            @Override
            public void queueEnd(@NonNull DownloadContext context) {
                LoggerWriter.i(TAG, "queueEnd");
                startDownload();
            }

            @Override
            public void taskEnd(@NonNull DownloadContext context, @NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, int remainCount) {
                LoggerWriter.i(TAG, "taskEnd");
            }
        });
        return builder;
    }

    private boolean isUrl(Action action) {
        return isUrl(action.url);
    }
}
