/*
 * Unwraps HTTP-response streams to their payload with getData, runs the work on the IO scheduler
 * and delivers results on the UI scheduler to a RootObserver supplied by a subclass. When a
 * BaseViewModel was given to the constructor and auto-dispose is requested, the subscription is
 * bound to that view model through AutoDispose. Otherwise it runs until the stream itself ends.
 * subscribeT follows the same path for streams that are not wrapped in HttpResponse.
 */
package com.fendadex.obberen.pad.controller;

import androidx.annotation.Nullable;

import com.fendadex.common.http.HttpResponse;
import com.fendadex.common.rx.RootObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.obberen.core.viewmodel.BaseViewModel;
import com.uber.autodispose.AutoDispose;

import io.reactivex.Observable;

/**
 * 使用方式：
 * <p>在 {@link androidx.lifecycle.ViewModel} 的构造函数，将自身当
 * 作参数传入连接器中，这样在 {@link androidx.lifecycle.ViewModel}
 * 销毁的时候，连接器也会自动失效！
 * <p>目前，连接器内部自带 {@link ConnectionUtil#getObserver(LoadCallback)} 和
 * {@link ConnectionUtil#getLoadingObserver(LoadCallback, ViewModel)} 两个回调方法
 * {@link LoadCallback } 继承：
 * <br> 1.onCallback：请求回调方法，进行相关操作
 * <br> 2.onError：请求异常回调方法，出现异常，如果要自己处理异常返回true，否则返回false
 */
@Deprecated
public class BaseSourceConnection {

    /**
     * Null when the no-argument constructor is used, in which case no subscription is ever bound
     * to a lifecycle.
     */
    @Nullable
    private BaseViewModel mViewModel;

    public BaseSourceConnection() {
    }

    public BaseSourceConnection(BaseViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Nullable
    public BaseViewModel getViewModel() {
        return mViewModel;
    }

    protected <T> void subscribe(Observable<HttpResponse<T>> observable, RootObserver<T> observer) {
        // The two-argument form always asks for auto-dispose.
        subscribe(observable, observer, true);
    }

    protected <T> void subscribe(Observable<HttpResponse<T>> observable, RootObserver<T> observer, boolean isAutoDispose) {
        // RxJava 2 does not allow null values, so a response whose getData returns null reaches
        // the observer as a NullPointerException error, not as an item.
        Observable<T> upStream = observable.compose(upstream -> upstream.map(HttpResponse::getData)).subscribeOn(RxSchedulers.getIo()).observeOn(RxSchedulers.getUi());
        // Without a view model the auto-dispose flag is ignored and the plain subscription branch
        // runs.
        if (isAutoDispose && getViewModel() != null) {
            upStream.as(AutoDispose.autoDisposable(getViewModel())).subscribe(observer);
        } else {
            upStream.subscribe(observer);
        }
    }

    protected <T> void subscribeT(Observable<T> observable, RootObserver<T> observer, boolean isAutoDispose) {
        // Same scheduling and disposal rules as subscribe, but the items are passed through
        // unchanged.
        Observable<T> upStream = observable.subscribeOn(RxSchedulers.getIo()).observeOn(RxSchedulers.getUi());
        if (isAutoDispose && getViewModel() != null) {
            upStream.as(AutoDispose.autoDisposable(getViewModel())).subscribe(observer);
        } else {
            upStream.subscribe(observer);
        }
    }


}
