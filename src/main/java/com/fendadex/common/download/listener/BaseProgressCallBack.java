package com.fendadex.common.download.listener;

import com.fendadex.common.download.Action;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.utils.DateUtils;

import java.io.File;

/**
 * 进度回调
 *
 * @param <T>
 */
public abstract class BaseProgressCallBack<T> {
    //起始时间-毫秒
    private long connectTime = 0;

    private String destFileDir;
    private String destFileName;

    /**
     * Subclasses must implement onSuccess, onError and onProgress; onStart, onFileDownCompleted,
     * onStatistics and onSpeed have defaults.
     */
    public abstract void onSuccess(T t);

    public void onStart() {
        LoggerWriter.i("下载开始");
    }

    public abstract void onError(Throwable e, final Object tag);

    /**
     * @param tag     对应的具体类型
     * @param read    当前下载了多少
     * @param count   任务总大小
     */
    public abstract void onProgress(final Object tag, long read, long count);

    /**
     * 文件下载完成
     *
     * @param tag
     */
    public void onFileDownCompleted(File file, final Object tag) {
    }

    /**
     * 配置文件下载目录
     *
     * @param destFileDir 目标文件存储的文件夹路径
     */
    public BaseProgressCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
        // Only this constructor records the start time; the no-arg one leaves connectTime at 0.
        connectTime = DateUtils.now().getTime();
    }

    /**
     * Leaves destFileDir and destFileName null and connectTime 0, so later code cannot rely on
     * them after this constructor.
     */
    public BaseProgressCallBack() {
    }

    /**
     * 下载统计
     *
     * @param resource  资源
     * @param time      下载总时长（毫秒）
     * @param speed     下载速度
     * @param length    任务总大小
     * @param errorMsg  错误信息
     */
    public void onStatistics(Action resource, long time, long speed, final long length, String errorMsg) {

    }

    public void onSpeed(Long speed){}
}
