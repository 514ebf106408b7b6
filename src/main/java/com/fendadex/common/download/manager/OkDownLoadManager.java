/*
 * Downloads files with OkDownload in two modes. The single-URL load builds one DownloadTask,
 * renames the finished file and reports through a DownloadListener1. The list load builds a
 * DownloadContext whose tasks each carry an Action under tag 10. In list mode, a per-task
 * DownloadListener4WithSpeed reports progress, speed and statistics, while the context listener
 * reports each finished file, stops the queue on an error and checks every file at queue end
 * before onSuccess. Both listeners write the shared mEndCause, which queueEnd reads so it can stay
 * silent after a cancel; cancel and cancelAll reach only the most recent task and context.
 */
package com.fendadex.common.download.manager;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.i61.module.log.LogUtil;
import com.fendadex.common.download.Action;
import com.fendadex.common.download.listener.BaseProgressCallBack;
import com.liulishuo.okdownload.DownloadContext;
import com.liulishuo.okdownload.DownloadContextListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend;
import com.fendadex.common.rx.RxUtils;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * OK框架下载
 */
public class OkDownLoadManager extends BaseDownLoadManager<Action> {
    private static final String TAG = "下载-OkDownLoadManager";
    /**
     * Holds the most recent single-file task; each single load replaces it.
     */
    private DownloadTask mDownTask;
    /**
     * Holds the most recent queue; each list load replaces it.
     */
    private DownloadContext mDownloadContext;
    /**
     * Holds the end cause of whichever task ended last, written by both queue listeners.
     */
    private EndCause mEndCause;
    /**
     * Timestamp of the last throttled run; it starts at 0, so the first call to
     * executeOncePerSecond always passes the time check.
     */
    private final AtomicLong lastExecutedTime = new AtomicLong(0);

    /**
     * The constructor is not public; DownLoadManager in the same package creates the instance.
     */
    protected OkDownLoadManager() {

    }

    private DownloadListener1 getDownloadTaskListener(String url, String fileName, BaseProgressCallBack<Action> preCallBack) {

        // setDownloadTask enables automatic callbacks on the UI thread, so these methods call
        // preCallBack directly without posting.
        return new DownloadListener1() {
            @Override
            public void taskStart(@NonNull DownloadTask task, @NonNull Listener1Assist.Listener1Model model) {
                if (null != preCallBack) {
                    preCallBack.onStart();
                }
            }

            @Override
            public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {
                LogUtil.i(TAG, "retry 下载 url is " + url);
            }

            @Override
            public void connected(@NonNull DownloadTask task, int blockCount, long currentOffset, long totalLength) {
                LogUtil.i(TAG, "connected " + task.getUrl());
            }

            @Override
            public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {
                LogUtil.i(TAG, " currentOffset " + currentOffset + ",totalLength is " + totalLength);
                if (null != preCallBack) {
                    // A single download has no tag to pass, so progress is reported with a null
                    // tag.
                    preCallBack.onProgress(null, currentOffset, totalLength);
                }
            }

            @Override
            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull Listener1Assist.Listener1Model model) {

                boolean renamed = false;
                // Renaming needs both a completed download and a non-empty name; an empty name is
                // logged for any end cause.
                if (cause == EndCause.COMPLETED && !TextUtils.isEmpty(fileName)) {
                    // Only a completed download is renamed, before the callback.
                    renamed = FileUtils.rename(task.getFile(), fileName);
                    if (renamed) {
                        LogUtil.i(TAG, " taskEnd 重命名" + fileName);
                    } else {
                        LogUtil.e(TAG, " taskEnd 重命名失败：" + fileName);
                    }
                } else if (TextUtils.isEmpty(fileName)) {
                    LogUtil.e(TAG, " taskEnd 重命名失败：filename 空");
                }
                if (null != preCallBack) {
                    if (cause == EndCause.COMPLETED) {
                        LogUtil.i(TAG, "taskEnd");
                        File file = task.getFile();
                        // The File from the task still points at the old name, so after a
                        // successful rename the path is rebuilt in the same folder. For example, a
                        // download saved as a.tmp with fileName "b.zip" becomes parent/b.zip.
                        if (file != null && renamed) {
                            file = new File(file.getParentFile(), fileName);
                        }
                        // setDownloadTask adds no tag, so this passes whatever the task holds
                        // under key 10.
                        preCallBack.onFileDownCompleted(file, task.getTag(10));
                        // 单文件下载的结果就是下载好的文件
                        ((BaseProgressCallBack) preCallBack).onSuccess(file);
                    } else {
                        // Any end cause other than COMPLETED, including a cancel, is reported
                        // through onError with realCause, which may be null.
                        preCallBack.onError(realCause, task.getTag(10));
                    }
                }
            }
        };
    }

    /**
     * 初始化下载
     *
     * @param list
     * @param listData
     * @param childPath 文件保存目录
     * @param preCallBack
     */
    private void initDownload(List<String> list, List<Action> listData, String childPath, BaseProgressCallBack<List<DownloadTask>> preCallBack) {
        // The order matters: the queue set fixes the folder, then the tasks are bound with their
        // tags, then the listener is set, and only then is the context built and stored.
        DownloadContext.Builder builder = initDownloadQueueSet(childPath);
        setDownloadTasks(list, listData, builder);
        setDownloadQueueListener(preCallBack, builder);
        mDownloadContext = builder.build();
    }

    /**
     * 创建下载任务队列
     *
     * @param childPath 保存目录
     * @return
     */
    private DownloadContext.Builder initDownloadQueueSet(String childPath) {
        DownloadContext.QueueSet set = new DownloadContext.QueueSet();
        // Queue callbacks stay off the UI thread, which is why the listeners post to it
        // themselves. Progress callbacks come at most once every 1000 ms per task.
        set.setAutoCallbackToUIThread(false)
                .setParentPath(childPath)
                .setMinIntervalMillisCallbackProcess(1000);
        return set.commit();
    }

    private void setDownloadQueueListener(BaseProgressCallBack<List<DownloadTask>> preCallBack, DownloadContext.Builder builder) {
        builder.setListener(new DownloadContextListener() {
            @Override
            public void queueEnd(@NonNull DownloadContext context) {
                LogUtil.i(TAG, "队列结束了 queueEnd ");

                if (preCallBack == null) {
                    LogUtil.e(TAG, "队列结束 回调为空");
                    return;
                }
                //用户取消不需要回调默认的提示
                if (isTaskEndByCancel(mEndCause)) {
                    LogUtil.i(TAG, "队列结束 用户取消");
                    return;
                }
                List<DownloadTask> downloadTasks = Arrays.asList(context.getTasks());
                //用于校验下载结果是否正常
                verifyDownloadResult(downloadTasks, new DownloadVerifyListener() {
                    @Override
                    public void onFailed(DownloadTask downloadTask) {
                        ViewUtils.runOnUiThread(() ->
                                preCallBack.onError(new Exception("文件下载失败了"),
                                        downloadTask.getTag(10)));
                    }

                    @Override
                    public void onSuccess(List<DownloadTask> tasks) {
                        ViewUtils.runOnUiThread(() -> {
                            // The callback gets the full task list from the context, not just the
                            // list checked by verification.
                            preCallBack.onSuccess(downloadTasks);
                        });
                    }
                });
            }

            @Override
            public void taskEnd(@NonNull DownloadContext context, @NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, int remainCount) {
                LogUtil.i(TAG, "任务结束 ");
                // This is recorded before the null check so that queueEnd sees the cause even when
                // there is no callback.
                mEndCause = cause;
                if (preCallBack == null) {
                    return;
                }
                if (cause == EndCause.COMPLETED) {
                    LogUtil.i(TAG, "任务结束 文件验证 ");
                    ViewUtils.runOnUiThread(() -> {
                        //单个任务完成
                        preCallBack.onFileDownCompleted(task.getFile(), task.getTag(10));
                    });
                } else if (cause == EndCause.CANCELED) {
                    LogUtil.i(TAG, "任务结束--用户取消");
                } else {
                    //任务手动取消不需要提示异常
                    //任务执行出现异常
                    if (isTaskEndWithException(realCause, cause)) {
                        LogUtil.e(TAG, "任务结束 realCause is：" + realCause.getMessage());
                        ViewUtils.runOnUiThread(() -> {
                            preCallBack.onError(realCause, task.getTag(10));
                        });
                        // The first failure stops the whole queue and ends the remaining tasks. If
                        // one of them ends CANCELED, mEndCause becomes CANCELED and queueEnd
                        // returns without a callback.
                        if (null != mDownloadContext && mDownloadContext.isStarted()) {
                            mDownloadContext.stop();
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns true only when an exception exists and the task was not cancelled.
     */
    private boolean isTaskEndWithException(Exception realCause, EndCause cause) {
        return realCause != null && cause != EndCause.CANCELED;
    }

    private boolean isTaskEndByCancel(EndCause cause) {
        return cause == EndCause.CANCELED;
    }

    /**
     * The target folder is created first. The task saves under the name OkDownload chooses, and
     * the rename happens later in taskEnd.
     */
    private void setDownloadTask(String url, String childPath) {
        //设置下载任务
        File file = new File(childPath);
        FileUtils.createOrExistsDir(file);
        // Because the callbacks run on the UI thread, the DownloadListener1 methods can touch the
        // UI directly.
        mDownTask = new DownloadTask.Builder(url, file)
                .setMinIntervalMillisCallbackProcess(1000)
                .setPassIfAlreadyCompleted(true)//已经下载过的文件，不再重复下载
                .setAutoCallbackToUIThread(true)
                .build();
    }

    private void setDownloadTasks(List<String> list, List<Action> listData, DownloadContext.Builder builder) {
        // The URL at position i gets the Action at min(i, last index). For example, 3 URLs with 2
        // Actions are tagged with Actions 0, 1 and 1. With an empty listData the index becomes -1
        // and get throws, so listData must be non-empty whenever list is.
        for (int i = 0; i < list.size(); i++) {
            builder.bind(list.get(i))
                    .addTag(10, listData.get(Math.min(i, listData.size() - 1)));
        }
    }

    /**
     * 校验下载结果，文件为空或不存在时回调失败
     *
     * @param downloadTasks
     * @param downloadSuccessListener
     */
    private void verifyDownloadResult(List<DownloadTask> downloadTasks, DownloadVerifyListener downloadSuccessListener) {
        // The check stops at the first task whose file is null or missing and reports that task
        // alone. onSuccess is called only if every file exists.
        for (DownloadTask task : downloadTasks) {
            if (task.getFile() == null) {
                LogUtil.e(TAG, "校验下载结果 失败 queueEnd task.getFile() == null");
                downloadSuccessListener.onFailed(task);
                return;
            }

            if (!task.getFile().exists()) {
                LogUtil.e(TAG, "校验下载结果 失败 queueEnd 文件不存在");
                downloadSuccessListener.onFailed(task);
                return;
            }
        }

        downloadSuccessListener.onSuccess(downloadTasks);
    }

    /**
     * Receives exactly one outcome per verification: a single failed task, or the whole list.
     */
    interface DownloadVerifyListener {
        void onFailed(DownloadTask downloadTask);

        void onSuccess(List<DownloadTask> downloadTasks);
    }

    @Override
    public void cancel(String key) {
        // The key only selects which Disposable is removed and unsubscribed. The single task and
        // the queue are stopped whatever the key is.
        RxUtils.unSub(getDisposableArrayMap().remove(key));
        if (null != mDownTask) {
            mDownTask.cancel();
        }
        if (null != mDownloadContext && mDownloadContext.isStarted()) {
            mDownloadContext.stop();
        }
    }

    @Override
    public void cancelAll() {
        // Every stored Disposable is unsubscribed before the map is emptied, so none of them is
        // left running without a handle.
        for (Map.Entry<String, Disposable> entry : getDisposableArrayMap().entrySet()) {
            RxUtils.unSub(entry.getValue());
        }
        getDisposableArrayMap().clear();
        // Cancels the current single task and stops the queue.
        if (null != mDownTask) {
            mDownTask.cancel();
        }
        if (null != mDownloadContext && mDownloadContext.isStarted()) {
            LogUtil.w(TAG, "取消全部任务 cancelAll");
            mDownloadContext.stop();
        }
    }

    public void executeOncePerSecond(Runnable task) {
        long currentTime = System.currentTimeMillis();
        long lastTime = lastExecutedTime.get();

        // The value is claimed with compareAndSet, so when several threads pass the time check in
        // the same window, only the one that wins runs the task. For example, with a last run at
        // 5000 ms, a call at 5999 is skipped, and a call at 6000 runs if its swap succeeds.
        if (currentTime - lastTime >= 1000) {
            if (lastExecutedTime.compareAndSet(lastTime, currentTime)) {
                task.run();
            }
        }
    }

    @Override
    public void load(String url, String parHPath, String childPath, BaseProgressCallBack<Action> preCallBack) {
        LogUtil.i(TAG, " url is " + url + ",saveFilePath is " + parHPath);
        //设置下载任务
        setDownloadTask(url, parHPath);
        // childPath is passed on as the name the finished file is renamed to.
        mDownTask.enqueue(getDownloadTaskListener(url, childPath, preCallBack));
    }

    private DownloadListener4WithSpeed getDownloadTaskListener(BaseProgressCallBack<List<DownloadTask>> preCallBack) {
        // One listener instance serves every task in the context, so totalLength, startTime and
        // count hold values from whichever task last updated them.
        return new DownloadListener4WithSpeed() {
            private long totalLength;
            private long startTime;
            private int count = 0;

            public void taskStart(@NonNull DownloadTask task) {
                LogUtil.i(TAG, " 任务开始, url is： " + task.getUrl());
            }

            public void infoReady(@NonNull DownloadTask task, @NonNull BreakpointInfo info, boolean fromBreakpoint, @NonNull Listener4SpeedAssistExtend.Listener4SpeedModel model) {
                LogUtil.d(TAG, "任务准备, totalLength："
                        + info.getTotalLength() + ", url: " + task.getUrl());
                totalLength = info.getTotalLength();
                startTime = System.currentTimeMillis();
            }

            public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaders) {
                LogUtil.i(TAG, "连接开始, totalLength is：" + totalLength + ",task is：" + task.getUrl());
            }

            public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaders) {
                LogUtil.i(TAG, "连接结束, task is：" + task.getUrl());
            }

            @SuppressLint("DefaultLocale")
            public void progress(@NonNull DownloadTask task, long currentOffset, @NonNull SpeedCalculator taskSpeed) {
                // Every 100th progress call logs speed and connection count, then the counter
                // restarts.
                if (count == 100) {
                    LogUtil.i(TAG, String.format("任务进度 url: %s, speed: %s, connection count: %d",
                            task.getUrl(), taskSpeed.speed(), task.getConnectionCount()));
                    count = 0;
                }
                count++;
                if (null != preCallBack) {
                    //获取tag
                    ViewUtils.runOnUiThread(() -> preCallBack.onProgress(task.getTag(10), currentOffset, totalLength));
                }
            }

            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull SpeedCalculator taskSpeed) {
                LogUtil.i(TAG, "下载任务结束, url：" + task.getUrl());
                mEndCause = cause;
                // This is the Action that setDownloadTasks bound under tag 10.
                Action action = (Action) task.getTag(10);
                // time is the milliseconds since the last infoReady, which is taken as the start.
                long time = System.currentTimeMillis() - startTime;
                if (cause == EndCause.COMPLETED) {
                    LogUtil.i(TAG, "下载任务完成, url：" + task.getUrl() + ", speed: " + taskSpeed.speed());
                    // A completed task reports an empty error text when its file exists with
                    // non-zero length, and a failure text otherwise.
                    ViewUtils.runOnUiThread(() -> preCallBack.onStatistics(action, time, taskSpeed.getBytesPerSecondFromBegin(),
                            totalLength, null != task.getFile() && task.getFile().length() != 0 ? "" : "下载失败了"));
                } else if (isTaskEndByCancel(cause)) {
                    // Each cancelled task reports its own onError, even though queueEnd stays
                    // silent after a cancel.
                    ViewUtils.runOnUiThread(() -> preCallBack.onError(new Exception("取消下载"), task.getTag(10)));
                } else {
                    // The context listener's taskEnd also receives this failure and reports it
                    // through onError.
                    if (isTaskEndWithException(realCause, cause)) {
                        LogUtil.e(TAG, "下载任务结束 realCause is：" + realCause.getMessage() + "；url is：" + task.getUrl());
                        // Statistics are reported for every failure; the error is reported here
                        // only when the task has no file.
                        ViewUtils.runOnUiThread(() -> preCallBack.onStatistics(action, time, taskSpeed.getBytesPerSecondFromBegin(),
                                totalLength, realCause.getMessage()));
                        if (null == task.getFile()) {
                            LogUtil.i(TAG, "下载任务出错, url is：" + task.getUrl() + ", 下载速度：" + taskSpeed.speed() + ", 错误信息：" + realCause.getMessage());
                            ViewUtils.runOnUiThread(() -> {
                                preCallBack.onError(realCause, action);
                            });
                        }
                    }
                }
            }

            public void blockEnd(@NonNull DownloadTask task, int blockIndex, BlockInfo info, @NonNull SpeedCalculator blockSpeed) {
                LogUtil.i(TAG, "blockEnd, speed: " + blockSpeed.averageSpeed());
            }

            public void progressBlock(@NonNull DownloadTask task, int blockIndex, long currentBlockOffset, @NonNull SpeedCalculator blockSpeed) {
                if (null != preCallBack) {
                    // The throttle uses the manager-wide lastExecutedTime, so speed is reported at
                    // most once per second across all blocks and tasks together.
                    executeOncePerSecond(() -> {
                        // Reads the speed for this block and flushes the block's speed calculator,
                        // so the next reading starts a new interval.
                        long speed = blockSpeed.getBytesPerSecondAndFlush();
                        LogUtil.d(TAG, "progressBlock speed: " + speed);
                        ThreadUtils.runOnUiThread(() -> {
                            preCallBack.onSpeed(speed);
                        });
                    });
                }
            }
        };
    }

    @Override
    public void load(List<String> list, List<Action> listData, String childPath, BaseProgressCallBack<List<DownloadTask>> preCallBack) {
        //初始化下载任务
        initDownload(list, listData, childPath, preCallBack);
        // Passing false as the serial flag makes DownloadContext run the tasks in parallel rather
        // than one after another.
        mDownloadContext.start(getDownloadTaskListener(preCallBack), false);
    }
}
