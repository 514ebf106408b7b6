/*
 * Holds a queue of download actions for one resource type and user, and drives the shared flow
 * that subclasses complete. Callers add actions through addWork. It drops null or url-less entries
 * and sets up the zip helper the first time an action asks for unzipping. startAllList then
 * records the total size and hands control to the subclass's start, unless the task is cancelled
 * or has no actions. Subclasses supply cancel, initZip, onError and start, and can use
 * isFileMd5Match to verify archives.
 */
package com.fendadex.common.download.task;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.i61.module.log.LogUtil;
import com.fendadex.common.download.Action;
import com.fendadex.common.download.DownloadErrorType;
import com.fendadex.common.download.ResourceType;
import com.fendadex.common.download.listener.CourseCallback;
import com.fendadex.common.download.listener.DownloadCallback;
import com.fendadex.common.download.listener.LogCallback;
import com.fendadex.common.utils.DateUtils;
import com.fendadex.common.utils.MD5Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseListTask {
    private final String TAG = "下载-BaseListTask";
    ResourceType resourceType = ResourceType.COURSES;
    protected boolean mIsCancel;
    protected int totalProgress = 0;
    protected long totalSize = 0;
    protected int currentUnzipCount = 0;
    protected List<Action> actions = new ArrayList<>();
    protected ZIPThreadByAnt zip;
    protected Action currentAction;
    protected String userId = "";
    protected String downloadKey;
    protected DownloadCallback downloadCallback;
    protected CourseCallback courseCallback;
    protected LogCallback logCallback;

    public BaseListTask(ResourceType rt, String downloadKey, String userId,
                        DownloadCallback callback, CourseCallback courseCallback, LogCallback logCallback) {
        resourceType = rt;
        this.downloadKey = downloadKey;
        this.userId = userId;
        downloadCallback = callback;
        this.courseCallback = courseCallback;
        this.logCallback = logCallback;
    }

    public void addWork(Action work) {
        if (work == null || StringUtils.isEmpty(work.url)) {
            LogUtil.w(TAG, "无法添加任务: " + (work == null ? "" : new Gson().toJson(work)));
            return;
        }
        actions.add(work);
        // initZip is attempted only while zip is still null, so a subclass that assigns zip in
        // initZip sets it up once for all later zip actions.
        if (this.zip == null && work.getUseZip()) {
            initZip();
        }
    }

    public abstract void cancel();

    protected abstract void initZip();

    protected abstract void onError(DownloadErrorType type, Action work, Throwable e);

    protected abstract void start();

    /**
     * 获取十进制的userId，解析失败时返回0
     */
    protected int getUserIdInt() {
        // Empty, non-numeric or out-of-int-range ids all yield 0, e.g. "42" gives 42 while "abc"
        // or "3000000000" give 0.
        int ret = 0;
        try {
            if (!StringUtils.isEmpty(userId)) {
                ret = Integer.parseInt(userId);
            }
        } catch (Exception e) {

        }
        return ret;
    }

    public boolean isCancel() {
        return mIsCancel;
    }

    /**
     * 检查压缩文件是否匹配
     *
     * @param work     下载任务
     * @param zipPacke 本地压缩包
     * @return 是否收到下载的文件一致
     */
    protected boolean isFileMd5Match(Action work, File zipPacke) {
        String localmd5 = MD5Utils.calculateMD5(zipPacke);
        // The hash comparison ignores case, and the expected md5 on the action must be non-null
        // for this call to succeed.
        boolean ret = work.getMd5().equalsIgnoreCase(localmd5);
        if (!ret) {
            LogUtil.i(TAG, "isFileMd5Match action.md5: " + work.getMd5() + " != " + localmd5);
            // On mismatch the subclass error handler receives both hashes and the local file size
            // before the optional analytics event is sent.
            this.onError(DownloadErrorType.ZIP_MD5, work, new Exception("RMD5:" + work.getMd5() + "-LMD5:" + localmd5 + " fileSize:" + zipPacke.length()));
            if (this.logCallback != null) {
                this.logCallback.onMTAEvent(123, "uid", getUserIdInt(), "url", work.url, "date", DateUtils.getFormatTimes(), "comparemd5", work.getMd5(), "localmd5", localmd5, "version", work.getVersion());
            }
        }
        return ret;
    }

    public void startAllList(Long fullSize) {
        // A cancelled task returns without reporting any error.
        if(this.mIsCancel){
            return;
        }
        if (this.actions.isEmpty()) {
            LogUtil.e(TAG, "startAllList 没有下载配置资源");
            // The action argument is null here, so onError implementations must accept a null
            // work.
            onError(DownloadErrorType.INIT, null, new Exception("没有下载配置资源"));
            return;
        }
        // fullSize is unboxed, so passing null throws before start runs.
        totalSize = fullSize;
        start();
    }

    public void addWork(List<Action> actions) {
        // Each element goes through the single-item filter, so invalid entries are skipped
        // individually.
        for (Action work : actions) {
            addWork(work);
        }
    }
}
