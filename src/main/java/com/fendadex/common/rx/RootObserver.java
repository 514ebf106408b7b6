/*
 * Base class for Observer, Subscriber and SingleObserver. onError logs the message and shows the
 * handled error, onSuccess routes a Single's value to onNext, and onErrorNoShow handles an error
 * without showing it.
 */
package com.fendadex.common.rx;

import com.i61.module.log.LogUtil;
import com.fendadex.common.exception.ExceptionHandler;

import io.reactivex.Observer;
import io.reactivex.SingleObserver;

import org.reactivestreams.Subscriber;

/**
 * Rx根Observer, onError时统一处理并显示错误
 */
public abstract class RootObserver<T> implements Observer<T>, Subscriber<T>, SingleObserver<T> {

    private static final String TAG = "RootObserver";

    protected static void onErrorNoShow(Throwable e) {
        LogUtil.e(TAG, "onErrorNoShow error: " + e.getMessage());
        ExceptionHandler.handle(e);
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.e(TAG, "onError error: " + e.getMessage());
        ExceptionHandler.handle(e).show();
    }

    @Override
    public void onSuccess(T t) {
        onNext(t);
    }
}
