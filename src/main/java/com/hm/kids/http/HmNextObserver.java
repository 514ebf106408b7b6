/*
 * Base observer for callers that only care about values and errors: subscription and completion
 * are ignored, so subclasses must supply onNext and onError.
 */
package com.hm.kids.http;

import androidx.annotation.NonNull;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class HmNextObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(@NonNull Disposable d) {

    }

    @Override
    public abstract void onNext(T t);

    @Override
    public abstract void onError(Throwable e);

    @Override
    public void onComplete() {

    }
}
