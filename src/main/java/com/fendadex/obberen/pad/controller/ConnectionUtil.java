/*
 * Builds RxJava observers that deliver results either into a MutableLiveData or to a LoadCallback.
 * The loading variants use a LoadingObserver tied to the view model when it is a LoadingViewModel,
 * and a plain NextObserver otherwise. A callback's onError returning true stops the observer's
 * default error handling.
 */
package com.fendadex.obberen.pad.controller;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.fendadex.common.rx.LoadingObserver;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.viewmodel.LoadingViewModel;

import io.reactivex.Observer;

public class ConnectionUtil {

    public static <T> Observer<T> getLoadingObserver(MutableLiveData<T> liveData, ViewModel viewModel) {
        if (viewModel instanceof LoadingViewModel) {
            // In this branch only onNextFun is overridden, so errors are left entirely to
            // LoadingObserver's own handling.
            return new LoadingObserver<T>(((LoadingViewModel) viewModel)) {
                @Override
                public void onNextFun(T t) {
                    // setValue must run on the main thread, so the stream feeding this observer
                    // has to observe on the UI scheduler.
                    liveData.setValue(t);
                }
            };
        } else {
            return new NextObserver<T>() {
                @Override
                public void onNext(T t) {
                    liveData.setValue(t);
                }
            };
        }
    }

    public static <T> Observer<T> getObserver(LoadCallback<T> callback) {
        return new NextObserver<T>() {
            @Override
            public void onError(Throwable e) {
                // True means the callback handled the error itself. False falls through to
                // NextObserver's default onError.
                boolean used = callback.onError(e);
                if (!used) {
                    super.onError(e);
                }
            }

            @Override
            public void onNext(T bean) {
                callback.onCallback(bean);
            }
        };
    }

    public static <T> Observer<T> getLoadingObserver(LoadCallback<T> callback, ViewModel viewModel) {
        if (viewModel instanceof LoadingViewModel) {
            // Here too, callback.onError is never called; a LoadCallback's error override takes
            // effect only in the NextObserver branch below.
            return new LoadingObserver<T>(((LoadingViewModel) viewModel)) {
                @Override
                public void onNextFun(T bean) {
                    callback.onCallback(bean);
                }
            };
        } else {
            return new NextObserver<T>() {
                @Override
                public void onError(Throwable e) {
                    boolean used = callback.onError(e);
                    if (!used) {
                        super.onError(e);
                    }
                }

                @Override
                public void onNext(T bean) {
                    callback.onCallback(bean);
                }
            };
        }
    }

    /**
     * onError returns false by default, so a subclass that does not override it gets the
     * observer's standard error handling.
     */
    public static abstract class LoadCallback<T> {

        public abstract void onCallback(T data);

        public boolean onError(Throwable e) {
            return false;
        }
    }
}
