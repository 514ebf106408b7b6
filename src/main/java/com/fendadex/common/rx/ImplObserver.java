package com.fendadex.common.rx;

import io.reactivex.disposables.Disposable;

import org.reactivestreams.Subscription;

/**
 * 一个Observer的空实现,仅供子类实现需要的方法,而不用全部实现
 */
public class ImplObserver<T> extends RootObserver<T> {
    /**
     * All methods are no-ops, except that a Subscription requests all items. onError is
     * inherited from RootObserver, so errors are still shown.
     */
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onSubscribe(Subscription s) {
        s.request(Long.MAX_VALUE);
    }

    @Override
    public void onNext(T t) {

    }

    @Override
    public void onComplete() {

    }
}
