/*
 * Declares the download contract: a single-file load that renames the result, a list load whose
 * callback gets the DownloadTask list, and cancelling one key or everything.
 */
package com.fendadex.common.download.manager;

import android.util.ArrayMap;

import com.fendadex.common.download.listener.BaseProgressCallBack;
import com.liulishuo.okdownload.DownloadTask;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 下载抽象
 */
public abstract class BaseDownLoadManager<T> {
    /**
     * Disposable handles stored by key; the map is created lazily, so read it through
     * getDisposableArrayMap.
     */
    protected ArrayMap<String, Disposable> mDisposableArrayMap;

    /**
     * 获取disposableMap
     *
     * @return
     */
    protected synchronized ArrayMap<String, Disposable> getDisposableArrayMap() {
        // The method is synchronized so that two threads cannot each create a separate map.
        if (null == mDisposableArrayMap) {
            mDisposableArrayMap = new ArrayMap<>();
        }
        return mDisposableArrayMap;
    }

    /**
     * @param url
     * @param parHPath     保存目录
     * @param childPath   下载完成后重命名的文件名
     * @param preCallBack
     */
    public abstract void load(String url, String parHPath, String childPath, BaseProgressCallBack<T> preCallBack);

    /**
     * 关闭所有请求
     */
    public abstract void cancelAll();

    public abstract void cancel(String key);

    public abstract void load(List<String> url, List<T> listData, String parentPath, BaseProgressCallBack<List<DownloadTask>> listBaseProgressCallBack);
}
