/*
 * Runs a callback on the Android main thread after a delay, using RxJava. No handle is returned,
 * so a pending delay cannot be cancelled.
 */
package com.braririo.util;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class SimpleRxUtils {

    public static <T> void delay(T t, long time, TimeUnit unit, Consumer<T> consumer) {
        Flowable.just(t)
                .delay(time, unit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }

    public static void delayInMills(long mills, Consumer<String> consumer) {
        // With mills set to 300, the consumer runs on the main thread about 300 milliseconds
        // later.
        delay("", mills, TimeUnit.MILLISECONDS, consumer);
    }

}
