/*
 * Schedules delayed or repeating callbacks with RxJava in two independent ways. The static timer
 * runs a one-shot callback on the main thread and records its subscription in a shared static
 * field, so the static cancel can stop only the most recently started static timer. Each instance
 * instead owns one timer at a time: startTimer disposes any running timer before subscribing,
 * stopTimer disposes it, and isRunning reports whether a subscription is live.
 */
package com.braririo.util;

import android.annotation.SuppressLint;

import androidx.core.util.Consumer;

import com.blankj.utilcode.util.ThreadUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * description RxJava3定时器
 */
@SuppressLint("CheckResult")
public class RxTimer {
    private static Disposable mDisposable;

    public static void timer(long milliseconds, final Consumer<Long> next) {
        Observable.timer(milliseconds, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    private Disposable self;

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // The subscription is stored both locally and in the shared field. The
                        // local copy lets the completion handlers tell whether a newer static
                        // timer has replaced this one since.
                        self = d;
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Long number) {
                        if (next != null) {
                            next.accept(number);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Only the timer still held in the shared field clears it, so an older
                        // timer that finishes never disposes a newer one started after it.
                        if (mDisposable == self) {
                            cancel();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (mDisposable == self) {
                            cancel();
                        }
                    }
                });
    }

    public static void cancel() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    private Disposable disposable;

    /**
     * 启动计时器
     *
     * @param isPeriod 是否按周期执行
     * @param delay    延时时间
     * @param runnable
     */
    public void startTimer(boolean isPeriod, long delay, final Runnable runnable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }

        Observer observer = new Observer<Long>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // onSubscribe runs during subscribe, so the field already holds the new timer when
                // startTimer returns.
                disposable = d;
            }

            @Override
            public void onNext(@NonNull Long number) {
                if (runnable != null) {
                    // The periodic timer observes on a new thread, so the runnable is handed to
                    // the UI thread here in both modes.
                    ThreadUtils.runOnUiThread(runnable);
                }
            }

            @Override
            public void onComplete() {
                // Clears the reference after the one-shot fires so that isRunning reports false;
                // an interval never completes on its own.
                if (!isPeriod) {
                    //如果不是周期执行，周期完则停止
                    stopTimer();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (!isPeriod) {
                    //如果不是周期执行，执行失败也停止
                    stopTimer();
                }
            }
        };


        if (!isPeriod) {
            Observable.timer(delay, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        } else {
            // The interval waits one delay before its first tick and then repeats every delay
            // milliseconds. With a delay of 500, ticks arrive at 500, 1000, 1500 and so on until
            // stopTimer is called.
            Observable.interval(delay, TimeUnit.MILLISECONDS)
                    .observeOn(Schedulers.newThread()).subscribe(observer);
        }
    }

    /**
     * 停止计时器
     */
    public void stopTimer() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * 当前计时器是否运行中
     *
     * @return
     */
    public boolean isRunning() {
        if (disposable != null && !disposable.isDisposed()) {
            return true;
        }

        return false;
    }
}
