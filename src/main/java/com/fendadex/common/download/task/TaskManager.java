package com.fendadex.common.download.task;

import com.fendadex.common.download.ResourceType;
import com.fendadex.common.download.listener.CourseCallback;
import com.fendadex.common.download.listener.DownloadCallback;
import com.fendadex.common.download.listener.LogCallback;

/**
 * 创建下载任务(基于 OkDownload 的 OkListTask)
 */
public class TaskManager {

    private static final TaskManager INSTANCE = new TaskManager();

    private TaskManager() {
    }

    public static TaskManager getInstance() {
        return INSTANCE;
    }

    public BaseListTask getBaseListTask(Long totalFileSize, ResourceType resourceType, String downloadKey, String userId,
                                        DownloadCallback downloadCallback, CourseCallback courseCallback,
                                        LogCallback logCallback) {
        return new OkListTask(totalFileSize, resourceType, downloadKey, userId, downloadCallback, courseCallback, logCallback);
    }
}
