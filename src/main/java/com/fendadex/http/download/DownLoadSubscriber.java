package com.fendadex.http.download;

import com.fendadex.common.rx.bus.RxBus;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Hands a download's result, error and end to its ProgressCallBack.
 */
public class DownLoadSubscriber<T> implements Observer<T> {

    private final ProgressCallBack<T> callBack;

    public DownLoadSubscriber(ProgressCallBack<T> callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onSubscribe(Disposable d) {
        callBack.onStart();
    }

    @Override
    public void onNext(T t) {
        callBack.onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        RxBus.getDefault().unregister(callBack);
        callBack.onError(e);
    }

    @Override
    public void onComplete() {
        callBack.onCompleted();
    }
}
