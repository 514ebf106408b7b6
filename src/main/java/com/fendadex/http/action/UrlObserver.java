package com.fendadex.http.action;

import android.content.Context;

import com.fendadex.util.NetworkUtils;

import java.io.IOException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of one request: the value goes to onSuccees, an error to onFailure, flagged as a
 * network error when it is an I/O failure or the device is offline.
 */
public abstract class UrlObserver<T> implements Observer<T> {

    private final Context context;

    public UrlObserver(Context context) {
        this.context = context;
    }

    protected abstract void onSuccees(T data);

    protected abstract void onFailure(Throwable e, boolean isNetWorkError);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccees(t);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e, e instanceof IOException || !NetworkUtils.isConnected(context));
    }

    @Override
    public void onComplete() {
    }
}
