/*
 * Publishes a loading state through LoadingStateConfigurator around an Rx subscription: 1 on
 * subscribe, 0 on each item or on completion, and -1 on error. The RootObserver callbacks are
 * final and call the overridable *Fun hooks after posting, so subclasses change behavior only
 * through those hooks.
 */
package com.fendadex.common.rx;

import com.blankj.utilcode.util.NetworkUtils;
import com.fendadex.common.exception.ExceptionHandler;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.viewmodel.LoadingStateConfigurator;
import com.fendadex.common.viewmodel.LoadingViewModel;

import io.reactivex.disposables.Disposable;

import java.net.ConnectException;

import org.reactivestreams.Subscription;

/**
 * 加载自动显示或关闭对话框
 */
public abstract class LoadingObserver<T> extends RootObserver<T> {

    private static final String TAG = "LoadingObserver";
    private LoadingStateConfigurator mConfigurator;


    public LoadingObserver(LoadingViewModel vm) {
        // vm must be non-null; the states are posted to its loading status.
        mConfigurator = new LoadingStateConfigurator(vm.getLoadingStatus());
    }

    @Override
    public final void onSubscribe(Disposable d) {
        // With no network the subscription is dropped and onError receives a ConnectException, so
        // -1 is posted and 1 never is.
        if (!NetworkUtils.isConnected()) {
            d.dispose();
            onError(new ConnectException());
            return;
        }
        // 1: 显示加载
        postValue(1);
        onSubscribeFun(d);
    }

    public void onSubscribeFun(Disposable d) {
        onSubscribeFun();
    }

    /**
     * An override of this hook must request items itself, because this default is what requests
     * Long.MAX_VALUE.
     */
    public void onSubscribeFun(Subscription d) {
        d.request(Long.MAX_VALUE);
        onSubscribeFun();
    }

    @Override
    public final void onSubscribe(Subscription s) {
        if (!NetworkUtils.isConnected()) {
            s.cancel();
            onError(new ConnectException());
            return;
        }
        postValue(1);
        onSubscribeFun(s);
    }

    public void onSubscribeFun() {
    }

    private void postValue(int loadingShow) {
        if (mConfigurator != null) {
            mConfigurator.postLoadingValue(loadingShow);
        }
    }

    @Override
    public final void onNext(T t) {
        // 0: 关闭加载
        postValue(0);
        onNextFun(t);
    }

    public abstract void onNextFun(T t);

    @Override
    public final void onError(Throwable e) {
        // -1: 加载出错
        postValue(-1);
        // If onErrorFun returns true, the error is handled without being shown. If it returns
        // false, the error is logged and passed on to RootObserver.onError, which shows it.
        if (onErrorFun(e)) {
            e.printStackTrace();
            ExceptionHandler.handle(e);
        } else {
            LoggerWriter.e(TAG, "onError", e);
            super.onError(e);
        }
    }

    /**
     * 处理error,返回false将会走父类的onError
     *
     * @param e e
     * @return boolean
     */
    public boolean onErrorFun(Throwable e) {
        return false;
    }

    @Override
    public final void onComplete() {
        postValue(0);
        onCompleteFun();
    }

    public void onCompleteFun() {
    }
}
