/*
 * A single shared instance that hands out one lazily created OkDownLoadManager and stores a
 * download type.
 */
package com.fendadex.common.download.manager;

import com.fendadex.common.log.LoggerWriter;

/**
 * 下载管理器
 */
public class DownLoadManager {

    private static DownLoadManager mInstance;

    /**
     * 下载类型
     */
    private int mType;

    private BaseDownLoadManager mDownLoadManager;

    private DownLoadManager() {

    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the inner check
     * stops a thread that waited on the lock from making a second one.
     */
    public static DownLoadManager getInstance() {
        if (mInstance == null) {
            synchronized (DownLoadManager.class) {
                if (mInstance == null) {
                    mInstance = new DownLoadManager();
                }
            }
        }
        return mInstance;
    }

    public BaseDownLoadManager getDownloadManager() {
        // The manager is built on the first call and reused afterwards, so all callers share its
        // task, queue and Disposable map.
        if (null == mDownLoadManager) {
            mDownLoadManager = new OkDownLoadManager();
        }
        return mDownLoadManager;
    }

    /**
     * 设置下载类型
     *
     * @param mType 下载类型
     */
    public void setType(int mType) {
        LoggerWriter.d("DownLoadManager type is " + mType);
        this.mType = mType;
    }
}
