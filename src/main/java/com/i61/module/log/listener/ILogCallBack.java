package com.i61.module.log.listener;

/**
 * 日志模块的异步结果回调
 */
public interface ILogCallBack<T> {
    void onSuccess(T t);

    void onFailed(int code, String msg);
}
