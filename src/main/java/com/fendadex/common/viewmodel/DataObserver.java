/*
 * Pairs an Rx Observable with a LiveData and turns the stream into LiveData posts. The optional
 * loading() and bindError() calls set up status reporting and error delivery; bind() then observes
 * the LiveData and subscribes the upstream straight away. The inner observer posts 1 on subscribe,
 * 0 on each item and -1 on error through LoadingStateConfigurator. It sends errors to the error
 * LiveData when one is bound, otherwise to the global ExceptionHandler. loading() must be called
 * before bind(), or the initial status 1 is not reported.
 */
package com.fendadex.common.viewmodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.fendadex.common.exception.ExceptionHandler;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.obberen.core.livedata.SingleEventLiveDate;
import com.fendadex.obberen.core.livedata.UnPeekLiveData;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ScopeProvider;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class DataObserver<T> {

    private LoadingViewModel mViewModel;
    @NonNull
    protected Observable<T> mUpstream;
    @NonNull
    protected LiveData<T> mLiveData;
    private LoadingStateConfigurator mLoadingState;
    protected MutableLiveData<Throwable> mErrorLiveData;
    @Nullable
    protected ScopeProvider mScopeProvider;

    public DataObserver(LoadingViewModel model, @NonNull Observable<T> upstream, @NonNull LiveData<T> liveData) {
        mViewModel = model;
        mUpstream = upstream;
        mLiveData = liveData;
    }

    public void bind(LifecycleOwner owner,
                     @NonNull Observer<? super T> observerCall) {
        mLiveData.observe(owner, observerCall);
        // AutoDispose ends the subscription using mScopeProvider when one is set, otherwise the
        // view model.
        mUpstream
                .as(AutoDispose.autoDisposable(mScopeProvider == null ? mViewModel : mScopeProvider))
                .subscribe(new DataInnerObserver());
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public <N extends DataObserver<T>> N bindError(LifecycleOwner owner, ErrorObserver observer) {
        // The error LiveData is created once; later bindError calls add more observers to that
        // same instance.
        if (mErrorLiveData == null) {
            mErrorLiveData = new SingleEventLiveDate<>();
        }
        mErrorLiveData.observe(owner, observer);
        // Returns this cast to whatever subclass type the caller asks for, to allow chaining;
        // asking for the wrong type fails with ClassCastException at the call site.
        return (N) this;
    }

    @SuppressWarnings("unchecked")
    public <N extends DataObserver<T>> N loading() {
        // Each call creates a new configurator, which restarts its lastState at 0.
        mLoadingState = new LoadingStateConfigurator(mViewModel.getLoadingStatus());
        return (N) this;
    }

    protected class DataInnerObserver implements io.reactivex.Observer<T> {

        @Override
        public void onSubscribe(Disposable d) {
            if (null != mLoadingState){
                // 1：加载中
                mLoadingState.postLoadingValue(1);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onNext(@NonNull T t) {
            if (null != mLoadingState){
                // 0：加载完成
                mLoadingState.postLoadingValue(0);
            }
            // Only MutableLiveData or UnPeekLiveData can be posted to; any other LiveData type
            // causes the item to be logged and dropped. postValue lets items arrive from any
            // thread.
            if (mLiveData instanceof MutableLiveData) {
                ((MutableLiveData<T>) mLiveData).postValue(t);
            } else if (mLiveData instanceof UnPeekLiveData) {
                ((UnPeekLiveData<T>) mLiveData).postValue(t);
            } else {
                LoggerWriter.e("native","event no dispatch!");
            }
        }

        @Override
        public void onError(@NonNull Throwable e) {
            LoggerWriter.e("native",e.getMessage(),e);
            if (null != mLoadingState){
                // -1：加载出错
                mLoadingState.postLoadingValue(-1);
            }
            // A bound error LiveData takes the error instead of the global handler, so the handler
            // is skipped entirely.
            if (null != mErrorLiveData) {
                mErrorLiveData.postValue(e);
            } else {
                //默认全局异常处理器
                ExceptionHandler.handle(e).show();
            }
        }

        @Override
        public void onComplete() {

        }
    }
}
