package com.fendadex.common.download.listener;

import com.fendadex.common.download.Action;
import com.fendadex.common.download.DownloadErrorType;
import com.fendadex.common.download.ResourceType;

import java.util.List;

/**
 * Only onCheckTotalSize and onStatistics have default empty bodies; all other callbacks must be
 * implemented.
 */
public abstract class DownloadCallback {
    public abstract void onCancel();

    public void onCheckTotalSize(long totalSize) {

    }

    public abstract void onSpeed(long speed);

    /**
     * 下载资源的统计信息
     *
     * @param action    资源数据
     * @param speed     下载速度
     * @param length
     * @param time      下载总时长
     * @param errorMsg  错误信息
     */
    public void onStatistics(Action action, long speed, final long length, long time, String errorMsg){

    }

    /**
     * @param resourceType
     * @param key         标志
     * @param progress    进度
     * @param speed       速度
     */
    public abstract void onProgress(ResourceType resourceType, String key, int progress, Long speed);

    public abstract void onFailed(ResourceType type, DownloadErrorType DownloadErrorType, Throwable e);

    /**
     * Reports success per resource type, while onProgress identifies an item by both type and key.
     */
    public abstract void onSuccess(ResourceType resourceType);

    /**
     * 所有资源下载完成前的检测
     *
     * @param resourceType
     * @param resourceExist 资源是否已存在
     * @param vabList       材质文件列表
     */
    public abstract void afterCheckResources(ResourceType resourceType, Boolean resourceExist, List<Action> vabList);
}
