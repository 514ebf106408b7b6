/*
 * Downloads a list of resource actions through the shared okdownload manager, checks each finished
 * file's MD5, then unzips or copies the files into each action's target directory and reports one
 * combined progress value and a final result. Control runs start → handleActionUrl (checks every
 * action) → manager load, whose callbacks feed onProgress, onFileDownCompleted and onSuccess;
 * onSuccess uses getZipCounts to choose the Rx unzip chain or the plain noNeedZip path. Progress
 * is scaled so downloading reaches at most 95 and unzipping fills 95–100. mIsCancel,
 * totalProgress, currentUnzipCount and downloadedMap are shared by these callbacks. cancel and
 * both success paths set mIsCancel, so once it is set, later cancel calls do nothing.
 */
package com.fendadex.common.download.task;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.i61.module.log.LogUtil;
import com.fendadex.common.download.Action;
import com.fendadex.common.download.DownloadErrorType;
import com.fendadex.common.download.ResourceType;
import com.fendadex.common.download.listener.BaseProgressCallBack;
import com.fendadex.common.download.listener.CourseCallback;
import com.fendadex.common.download.listener.DownloadCallback;
import com.fendadex.common.download.listener.LogCallback;
import com.fendadex.common.download.manager.DownLoadManager;
import com.liulishuo.okdownload.DownloadTask;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.common.utils.DateUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OkListTask extends BaseListTask {

    private static final String TAG = "下载-OkListTask";

    /**
     * Holds the unzip Rx chain so cancel can dispose it; after cancel disposes it, RxJava disposes
     * any disposable added later straight away.
     */
    private final CompositeDisposable mDisposable;
    /**
     * Total byte count of the whole list, used as the denominator when summing per-resource
     * progress into one percentage.
     */
    private Long mTotalFileSize;

    /**
     * Latest downloaded byte count per resource id; a new report for the same id overwrites the
     * old one, so summing the values gives total bytes without double counting.
     */
    private final HashMap<String, Long> downloadedMap = new HashMap<>();

    /**
     * Passes the shared settings to the base task and creates the disposable container that cancel
     * later tears down.
     */
    public OkListTask(Long mTotalFileSize, ResourceType resourceType, String businessId,
                      String userId, DownloadCallback downloadCallback, CourseCallback courseCallback, LogCallback logCallback) {
        super(resourceType, businessId, userId, downloadCallback, courseCallback, logCallback);
        this.mTotalFileSize = mTotalFileSize;
        mDisposable = new CompositeDisposable();
    }

    @Override
    public void cancel() {
        // The flag guard makes cancel run once; it also does nothing after a successful finish,
        // because both success paths set mIsCancel first.
        if (!mIsCancel) {
            mIsCancel = true;
            DownLoadManager.getInstance().getDownloadManager().cancelAll();
            // Disposing stops the unzip chain if it is running, so its success or error consumers
            // no longer fire after onCancel.
            mDisposable.dispose();
            mDisposable.clear();
            downloadedMap.clear();
            if (downloadCallback != null) {
                downloadCallback.onCancel();
            }
        }
    }

    /**
     * Sets the unzipper used by the unzip step; if zip stays null, zip files are copied rather
     * than unpacked.
     */
    @Override
    protected void initZip() {
        zip = new ZIPThreadByAnt();
    }

    /**
     * Logs and records a statistics event that differs for unzip and other failures, then always
     * reports onFailed to the download callback when one is set.
     */
    @Override
    protected void onError(DownloadErrorType type, Action action, Throwable e) {
        if (DownloadErrorType.ZIP == type) {
            LogUtil.e(TAG, "解压失败:" + e.getMessage());
            if (logCallback != null) {
                logCallback.onMTAEvent(127, "uid", getUserIdInt(), "date", DateUtils.getFormatTimes(), "errormsg", "解压失败：" + e.getMessage());
            }
        } else {
            LogUtil.e(TAG, "下载失败：" + e.getMessage());
            // Download-type events need the action's url and version, so the event is skipped when
            // the failure has no action, as the unzip-chain error path passes none.
            if (logCallback != null && action != null) {
                logCallback.onMTAEvent(126, "uid", getUserIdInt(), "date", DateUtils.getFormatTimes(), "url", action.url, "version", action.getVersion(), "errormsg", "下载完全失败：" + e.getMessage());
            }
        }
        if (downloadCallback != null) {
            LogUtil.e(TAG, "下载失败的通知回调 url: " + (action != null ? action.getUrl() : ""));
            downloadCallback.onFailed(resourceType, type, e);
        }
    }


    /**
     * Does nothing when already cancelled or finished, or when there are no actions; otherwise all
     * actions are checked before any download is queued.
     */
    @Override
    protected void start() {
        if (!mIsCancel && !actions.isEmpty()) {
            handleActionUrl(new HandleActionListener() {
                @Override
                public void onUrlEmpty(Action action) {
                    onError(DownloadErrorType.INIT, action, new Exception("下载链接空异常"));
                }

                @Override
                public void onUrlError(Action action) {
                    onError(DownloadErrorType.URL_ERROR, action, new Exception("下载链接格式异常"));
                }

                @Override
                public void onDownloadDirNotFound(Action action) {
                    onError(DownloadErrorType.INIT, action, new Exception("下载目录不存在"));
                }

                @Override
                public void onComplete(List<String> urls, String downloadPath) {
                    // Hands all urls and actions to the manager in one call; the callbacks below
                    // may be called per file (progress, completion, statistics) or once for the
                    // whole list (onSuccess).
                    DownLoadManager.getInstance().getDownloadManager().load(urls, actions, downloadPath, new BaseProgressCallBack<List<DownloadTask>>() {

                        @SuppressLint("DefaultLocale")
                        @Override
                        public void onProgress(Object tag, long downloadIndex, long downloadSize) {
                            // The tag is the Action for the file reporting progress; it is kept in
                            // the shared currentAction field.
                            currentAction = (Action) tag;
                            LogUtil.i(TAG, "(MB)" + "progressStr: " + String.format("%.1f", downloadIndex / 1024L / 1024.0F) + ", totalSizeStr: " + String.format("%.1f", downloadSize / 1024L / 1024.0F) + ", totalFileSizeStr: " + String.format("%.1f", mTotalFileSize / 1024L / 1024.0F) + ", url: " + currentAction.url);
                            // Example: resource A reports 30 MB and B reports 20 MB, so downloaded
                            // is 50 MB; with mTotalFileSize 200 MB the percentage is 25.
                            downloadedMap.put(currentAction.getResourceId(), downloadIndex);
                            long downloaded = 0;
                            for (Long value : downloadedMap.values()) {
                                downloaded += value;
                            }
                            String downloadedStr = String.format("%.1f", downloaded / 1024L / 1024.0F);
                            // Capped at 95 here as well, so downloading alone never passes 95,
                            // even for actions that are not zipped.
                            int progressInt = (int) Math.min(((float) downloaded) / mTotalFileSize * 100, 95);
                            LogUtil.i(TAG, "onComplete/onProgress progressInt: " + progressInt + ", downloaded: " + downloadedStr + ", downloadedMap: " + downloadedMap);
                            // updateProgress clamps again by action type and only forwards
                            // increases.
                            updateProgress(currentAction, DownloadErrorType.DOWNLOAD, progressInt, mTotalFileSize);
                        }

                        // Called with the finished tasks; an empty or null list is only logged, so
                        // no success or failure is reported in that case.
                        @Override
                        public void onSuccess(List<DownloadTask> taskList) {
                            if (taskList != null && !taskList.isEmpty()) {
                                LogUtil.i(TAG, "下载成功了,这里可以判断可不可以解压缩了");
                                // Counts tasks whose file path contains ".zip"; a count of zero
                                // goes to noNeedZip, any other count to the unzip chain.
                                getZipCounts(taskList, new ZipCountListener() {
                                    @Override
                                    public void onCountFinish(int zipCount) {
                                        // 计算每次解压的时，增加进度的时。
                                        final float sizePercent = 5f / zipCount;
                                        // Each zip takes an equal share of the last 5 points; the
                                        // counter says how many zips are already unpacked.
                                        currentUnzipCount = 0;
                                        // Each task is unpacked or copied, the results are
                                        // gathered into one list, caches are cleaned, and the
                                        // final success goes to the callback.
                                        Disposable disposable = Observable.fromIterable(taskList).flatMap(new Function<DownloadTask, ObservableSource<Action>>() {
                                            @Override
                                            public ObservableSource<Action> apply(@NonNull DownloadTask mTask) throws Exception {
                                                // The Action was stored on the task under tag key
                                                // 10; it is read back here to find the target
                                                // directory and zip flag.
                                                Action mAction = (Action) mTask.getTag(10);
                                                File file = mTask.getFile();
                                                // A missing file is reported as a resource error,
                                                // and the error observable then fails the whole
                                                // list, so the error consumer below also reports an
                                                // unzip error.
                                                if (null == file) {
                                                    LogUtil.i(TAG, " 找不到本地的解压缩资源了:file == null");
                                                    OkListTask.this.onError(DownloadErrorType.RESOURCE, mAction, new Exception("找不到本地的解压缩资源了"));
                                                    return Observable.error(new Exception("找不到本地的解压缩资源了"));
                                                }
                                                // Records where the downloaded file really is, so
                                                // the later cache delete removes that file.
                                                mAction.setDownloadDir(file.getAbsolutePath());
                                                // Unpacks only when an unzipper exists and the
                                                // action asks for it; otherwise the file is copied
                                                // into the target directory under its own name.
                                                if (zip != null && mAction.getUseZip()) {
                                                    String tagetDir = mAction.getTagetDir();
                                                    FileUtils.createOrExistsDir(tagetDir);
                                                    zip.unCompress(file.getAbsolutePath(), tagetDir, progress -> {
                                                        // Example with 2 zips (sizePercent 2.5): the second
                                                        // zip at 40% gives 1*2.5 + 2.5*0.4 + 95 = 98.5, cast
                                                        // down to 98.
                                                        int totalProgress = (int) (currentUnzipCount * sizePercent + sizePercent * (progress / 100f) + 95);
                                                        updateProgress(mAction, DownloadErrorType.ZIP, totalProgress, null);
                                                    });
                                                    // The count advances after unCompress returns, so
                                                    // the next zip's progress starts from the next
                                                    // share.
                                                    currentUnzipCount++;
                                                    LogUtil.i(TAG, " 解压成功:" + tagetDir + ",zipFile path:" + mAction.getDownloadDir());
                                                } else {
                                                    String tagetDir = mAction.getTagetDir();
                                                    FileUtils.createOrExistsDir(tagetDir);
                                                    FileUtils.copy(file.getAbsolutePath(), tagetDir + File.separator + file.getName());
                                                }
                                                return Observable.just(mAction);
                                            }
                                        }).toList().flatMap(new Function<List<Action>, SingleSource<List<Action>>>() {
                                            @Override
                                            public SingleSource<List<Action>> apply(@NonNull List<Action> actions) throws Exception {
                                                // Runs once every file has been handled: deletes
                                                // each downloaded archive whose action asks for it,
                                                // then notifies the course callback for each action,
                                                // all before the overall success.
                                                for (Action ac : actions) {
                                                    if (ac.isFinish2DeleteCache()) {
                                                        LogUtil.i(TAG, " 下载.解压成功，删除压缩包:" + ac.getDownloadDir());
                                                        FileUtils.delete(ac.getDownloadDir());
                                                    }
                                                    if (OkListTask.this.courseCallback != null) {
                                                        OkListTask.this.courseCallback.downloadCourseSuccess(ac, resourceType);
                                                    }
                                                }
                                                return Single.just(actions);
                                            }
                                        }).subscribeOn(RxSchedulers.getIo()).observeOn(RxSchedulers.getUi()).subscribe(new Consumer<List<Action>>() {
                                            @Override
                                            public void accept(@NonNull List<Action> actions) throws Exception {
                                                // Marks the task finished so a later cancel no
                                                // longer calls cancelAll or reports onCancel.
                                                mIsCancel = true;
                                                if (downloadCallback != null) {
                                                    LogUtil.i(TAG, "下载.全部解压成功");
                                                    downloadCallback.onSuccess(resourceType);
                                                }
                                            }
                                        }, new Consumer<Throwable>() {
                                            @Override
                                            public void accept(@NonNull Throwable throwable) throws Exception {
                                                // Any failure in the chain, including the
                                                // missing-file case, arrives here and is reported as
                                                // an unzip error with no action.
                                                LogUtil.e(TAG, " 解压异常: " + throwable.getMessage());
                                                OkListTask.this.onError(DownloadErrorType.ZIP, null, throwable);
                                            }
                                        });
                                        // Kept so cancel can dispose the chain while it runs.
                                        mDisposable.add(disposable);
                                    }

                                    @Override
                                    public void noNeedZip() {
                                        LogUtil.i(TAG, " 下载的文件无需解压缩");
                                        // Nothing needs unpacking, so the task is marked finished
                                        // before the actions are handled here on the calling
                                        // thread.
                                        mIsCancel = true;
                                        for (DownloadTask mTask : taskList) {
                                            Action mAction = (Action) mTask.getTag(10);
                                            // In this path only actions of type
                                            // "courseOtherResource" (case ignored) are copied into
                                            // their target directory; the rest stay where they
                                            // were downloaded.
                                            if (mAction.getResourceType().equalsIgnoreCase("courseOtherResource")) {
                                                String tagetDir = mAction.getTagetDir();
                                                FileUtils.createOrExistsDir(tagetDir);
                                                File file = mTask.getFile();
                                                if (file != null) {
                                                    FileUtils.copy(file.getAbsolutePath(), tagetDir + File.separator + file.getName());
                                                }
                                            }
                                            if (OkListTask.this.courseCallback != null) {
                                                OkListTask.this.courseCallback.downloadCourseSuccess(mAction, resourceType);
                                            }
                                        }
                                        if (downloadCallback != null) {
                                            LogUtil.i(TAG, "下载全部成功");
                                            downloadCallback.onSuccess(resourceType);
                                        }
                                    }
                                });
                            } else {
                                LogUtil.i(TAG, "下载成功，taskList 大小为空");
                            }
                        }

                        @Override
                        public void onError(Throwable e, Object tag) {
                            LogUtil.e(TAG, "下载异常 msg: " + e.getMessage());
                            // Only the message of the original throwable is passed on, inside a
                            // new Exception.
                            OkListTask.this.onError(DownloadErrorType.DOWNLOAD, (Action) tag, new Exception(e.getMessage()));
                        }

                        @Override
                        public void onSpeed(Long speed) {
                            if (downloadCallback != null) {
                                downloadCallback.onSpeed(speed);
                            }
                        }

                        @Override
                        public void onFileDownCompleted(File file, Object tag) {
                            Action mAction = (Action) tag;
                            // Each finished file is checked as soon as it completes, before the
                            // list-wide onSuccess.
                            verifyFileMd5(file, mAction, new VerifyMd5Listener() {
                                @Override
                                public void onMd5Empty(Action action) {
                                    // MD5为空，当做MD5通过
                                    LogUtil.e(TAG, String.format("下载 %s MD5 数值为空", action.url));
                                }

                                @Override
                                public void onMd5Match(Action action) {
                                    LogUtil.i(TAG, String.format("下载  %s MD5 onMd5Match", action.url));
                                }

                                @Override
                                public void onMd5Error(Action action, File file) {
                                    // A mismatch cancels all downloads and either moves the file
                                    // for upload or deletes it.
                                    handleMd5Error(file, action);
                                }
                            });
                        }

                        @SuppressLint("DefaultLocale")
                        @Override
                        public void onStatistics(Action action, long connectTime, long speed, long size, String mErrorMsg) {
                            LogUtil.d(TAG, String.format("onStatistics action：%s, connectTime: %d, speed: %d, size: %d, errorMsg: %s", action, connectTime, speed, size, mErrorMsg));
                            if (downloadCallback != null) {
                                downloadCallback.onStatistics(action, connectTime, speed, size, mErrorMsg);
                            }
                        }

                    });
                }
            });
        }
    }

    /**
     * Stops at the first action with an empty url, a url not starting with "http", or a download
     * directory that can't be created, reports that action, and never calls onComplete in that
     * case.
     */
    private void handleActionUrl(HandleActionListener listener) {
        List<String> urls = new ArrayList<>();
        String downloadPath = "";
        for (int i = 0; i < actions.size(); i++) {
            Action action = actions.get(i);
            if (isActionUrlEmpty(action)) {
                LogUtil.e(TAG, " url null");
                listener.onUrlEmpty(action);
                return;
            }
            if (!isUrl(action.url)) {
                LogUtil.e(TAG, " url 不合法: " + action.url);
                listener.onUrlError(action);
                return;
            }
            // Creates the action's download directory if it is missing; failure ends the check.
            if (!prepareDownloadDir(action)) {
                LogUtil.e(TAG, " 文件夹创建失败:" + action.getDownloadDir());
                listener.onDownloadDirNotFound(action);
                return;
            }
            // Only the first action's download directory is kept as the list's download path;
            // later actions don't change it.
            downloadPath = setDownloadPath(downloadPath, action);
            // Stores the action's index in the list.
            action.setPosition(i);
            urls.add(action.url);
        }
        // Reached only when every action passed the checks; urls follow the order of actions.
        listener.onComplete(urls, downloadPath);
    }

    /**
     * An empty expected MD5 counts as a pass; when the stored flag is_open_ssl_socket_factory is
     * true the comparison is skipped and the file is treated as a match.
     */
    private void verifyFileMd5(File file, Action action, VerifyMd5Listener listener) {
        if (StringUtils.isEmpty(action.getMd5())) {
            listener.onMd5Empty(action);
            return;
        }
        // 开启 is_open_ssl_socket_factory 时跳过MD5校验
        if (!SPUtils.getInstance().getBoolean("is_open_ssl_socket_factory", false) && !isFileMd5Match(action, file)) {
            listener.onMd5Error(action, file);
            return;
        }
        // Reached when the MD5 matched or the check was skipped.
        listener.onMd5Match(action);
    }

    /**
     * The test is a substring match on the whole absolute path, so any path containing ".zip"
     * counts; tasks with a null file are not counted.
     */
    private void getZipCounts(List<DownloadTask> taskList, ZipCountListener zipCountListener) {
        int zipCount = 0;
        for (DownloadTask mTask : taskList) {
            if (mTask.getFile() != null && mTask.getFile().getAbsolutePath().contains(".zip")) {
                zipCount++;
            }
        }
        if (zipCount == 0) {
            zipCountListener.noNeedZip();
        } else {
            zipCountListener.onCountFinish(zipCount);
        }
    }

    /**
     * Builds the cache path from the download directory and cache name, then cancels every
     * download in the manager, not only this one.
     */
    private void handleMd5Error(File file, Action action) {
        String downloadPath = action.getDownloadDir() + File.separator + action.getCacheName();
        LogUtil.e(TAG, String.format("下载 %s校验md5不通过", downloadPath));
        DownLoadManager.getInstance().getDownloadManager().cancelAll();
        // Files whose url contains "playback_" are kept for upload instead of being deleted; if
        // the move fails nothing more is done.
        if (StringUtils.null2Length0(action.url).contains("playback_") && downloadPath.contains(File.separator)) {
            if (FileUtils.move(file.getAbsolutePath(), downloadPath)) {
                LogUtil.e(TAG, " 校验md5不通过,文件移动成功,执行上传");
                // 删除原始文件
                FileUtils.delete(file);
                String url = action.url;
                // The name is the last url segment, e.g. ".../a/playback_1.zip" gives
                // "playback_1.zip"; the RxBus message is "cachePath=name" on the upload key.
                String name = url.substring(url.lastIndexOf("/") + 1);
                // 执行上传
                RxBus.getDefault().post(downloadPath + "=" + name, "courseware_upload_zip_key");
            }
        } else {
            deleteDownloadFileAndCache(file, action);
        }
    }


    private boolean isActionUrlEmpty(Action action) {
        return TextUtils.isEmpty(action.url);
    }

    /**
     * Any string starting with "http" passes, which includes "https".
     */
    private boolean isUrl(String url) {
        return url.startsWith("http") || url.startsWith("https");
    }

    /**
     * Returns true when the directory already exists or was created.
     */
    private boolean prepareDownloadDir(Action action) {
        return FileUtils.createOrExistsDir(action.getDownloadDir());
    }

    /**
     * Keeps the first non-empty path; e.g. dirs "/a" then "/b" give "/a".
     */
    private String setDownloadPath(String downloadPath, Action action) {
        if (TextUtils.isEmpty(downloadPath)) {
            return action.getDownloadDir();
        }
        return downloadPath;
    }

    /**
     * Removes both the cache path and the downloaded file; failures are only logged, never thrown,
     * and the caller goes on.
     */
    private void deleteDownloadFileAndCache(File file, Action action) {
        String path = action.getDownloadDir() + File.separator + action.getCacheName();
        LogUtil.e(TAG, " 任务数据: " + action.toString());
        LogUtil.e(TAG, " MD5错误, 删除下载缓存文件path: " + path + "，exists: " + new File(path).exists());
        // The delete result is false when the path couldn't be removed; this only changes what is
        // logged.
        if (!FileUtils.delete(path)) {
            LogUtil.e(TAG, " 删除下载缓存文件失败path: " + path);
        }
        LogUtil.e(TAG, " MD5错误,删除下载缓存文件file: " + file.getAbsolutePath() + "，exists: " + file.exists());
        if (!FileUtils.delete(file)) {
            LogUtil.e(TAG, " 删除下载缓存文件失败file: " + file.getAbsolutePath());
        } else {
            LogUtil.i(TAG, " 删除下载缓存文件成功file: " + file.getAbsolutePath());
        }
    }

    /**
     * Maps a stage-specific progress value into the shared totalProgress and forwards it only when
     * it rises; nothing happens, and totalProgress stays unchanged, when there is no download
     * callback or no action.
     */
    @SuppressLint("DefaultLocale")
    protected void updateProgress(Action action, DownloadErrorType type, int progress, Long totalSize) {

        if (downloadCallback != null) {

            int oldTotalProgress = totalProgress;
            if (action != null) {
                // Zip actions split the scale: downloading may reach 95, unzipping is clamped to
                // 95–100, and any other type leaves totalProgress unchanged.
                if (action.getUseZip()) {
                    if (type == DownloadErrorType.DOWNLOAD) {
                        // 解压至少占用 5% 进度，为了保证解压完，进度能显示100%，这里最多传95%
                        totalProgress = Math.min(progress, 95);
                        LogUtil.d(TAG, "下载进度 正在下载 totalProgress: " + totalProgress);
                    } else if (type == DownloadErrorType.ZIP) {
                        LogUtil.d(TAG, "下载进度 正在解压 totalProgress: " + totalProgress);
                        // Example: an unzip value of 93 becomes 95, and 101 becomes 100.
                        totalProgress = Math.min(Math.max(progress, 95), 100);
                    }
                } else {
                    // Non-zip actions can use the full range up to 100.
                    totalProgress = Math.min(progress, 100);
                    LogUtil.d(TAG, "下载进度 不需要压缩 totalProgress: " + totalProgress);
                }

                // totalProgress is shared by all actions, so a lower value from another file (e.g.
                // old 60, new 58) is dropped and the reported progress never goes down.
                if (oldTotalProgress < totalProgress) {
                    String downloadKey = "";
                    if (action.getConfigBean() != null && !TextUtils.isEmpty(action.getConfigBean().getDownloadKey())) {
                        downloadKey = "downloadKey: " + action.getConfigBean().getDownloadKey() + ", ";
                    }

                    String result = String.format("下载进度：%d, type: %s, oldTotalProgress: %d, totalProgress: %d", progress, type, oldTotalProgress, totalProgress);

                    LogUtil.i(TAG, downloadKey + result);

                    // The resource id reported is that of the action whose update raised the
                    // value.
                    downloadCallback.onProgress(resourceType, action.getResourceId(), totalProgress, totalSize);
                }
            }
        }
    }

    /**
     * Result of the url and directory check: exactly one method is called per check run.
     */
    private interface HandleActionListener {
        void onUrlEmpty(Action action);

        void onUrlError(Action action);

        void onDownloadDirNotFound(Action action);

        void onComplete(List<String> urls, String downloadPath);
    }

    /**
     * Chooses between the unzip chain and the plain copy path after download.
     */
    private interface ZipCountListener {
        void onCountFinish(int zipCount);

        void noNeedZip();
    }

    /**
     * Outcome of one file's MD5 check; only a mismatch leads to handling.
     */
    private interface VerifyMd5Listener {
        void onMd5Empty(Action action);

        void onMd5Match(Action action);

        void onMd5Error(Action action, File file);
    }
}
