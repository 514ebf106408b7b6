package com.fendadex.common.rx;

import io.reactivex.disposables.Disposable;

import org.reactivestreams.Subscription;

/**
 * 仅处理onNext的Observer
 */
public abstract class NextObserver<T> extends RootObserver<T> {

    /**
     * The Disposable callback and onComplete do nothing; a Subscription requests all items. Subclasses implement onNext, and
     * errors go to RootObserver.onError.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSubscribe(Subscription s) {
        s.request(Long.MAX_VALUE);
    }

    @Override
    public void onComplete() {
    }
}
