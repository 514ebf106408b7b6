/*
 * Helpers for HTTP Rx chains: transformers that unwrap HttpResponse data, subscribe upstream on
 * the IO scheduler and deliver on the main thread. It also sets the global error handler with a
 * guard, and disposes subscriptions in a null-safe way.
 */
package com.fendadex.common.rx;

import com.fendadex.common.http.HttpResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

public class RxUtils {

    public static <T> ObservableTransformer<HttpResponse<T>, T> httpResponseTransformer() {
        return new ObservableTransformer<HttpResponse<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<HttpResponse<T>> upstream) {
                // RxJava 2's map rejects a null result, so a response whose getData returns null
                // reaches onError as a NullPointerException instead of reaching onNext.
                return upstream.map(HttpResponse::getData)
                        .subscribeOn(RxSchedulers.getIo())
                        .observeOn(RxSchedulers.getUi());
            }
        };
    }

    public static <T> SingleTransformer<HttpResponse<T>, T> httpResponseTransformerSingle() {
        return new SingleTransformer<HttpResponse<T>, T>() {
            @Override
            public SingleSource<T> apply(Single<HttpResponse<T>> upstream) {
                return upstream.map(HttpResponse::getData)
                        .subscribeOn(RxSchedulers.getIo())
                        .observeOn(RxSchedulers.getUi());
            }
        };

    }

    public static void setRxJavaErrorHandler(Consumer<Throwable> h) {
        try {
            // Once RxJavaPlugins is locked down the handler cannot be replaced, so the call is
            // skipped; any other exception is printed and swallowed.
            if (!RxJavaPlugins.isLockdown()) {
                RxJavaPlugins.setErrorHandler(h);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts null and already-disposed values, so it can be called repeatedly.
     */
    public static void unSub(Disposable unSub) {
        if (unSub == null) {
            return;
        }
        if (!unSub.isDisposed()) {
            unSub.dispose();
        }
    }
}
