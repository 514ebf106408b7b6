/*
 * Holds a reference to its dialog fragment and runs Rx Flowables on an io thread, with results
 * delivered on the main thread. Every subscription is collected so onDestroy can dispose them all
 * together. Once disposed, the CompositeDisposable disposes any subscription added to it later
 * straight away, so a destroyed presenter delivers no new results.
 */
package com.belrotec.android.yosemite.ui.toolbox;

import androidx.lifecycle.LifecycleObserver;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public abstract class MvpDialogFragmentPresenter<V extends MvpDialogFragment> implements LifecycleObserver {

    protected V dialogFragment;
    private final CompositeDisposable compositeDisposable;

    public MvpDialogFragmentPresenter(V dialogFragment) {
        this.dialogFragment = dialogFragment;
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * Called by MvpDialogFragment after initData on every onCreateView; empty by default.
     */
    protected void onAttach(){
    }

    protected <T> void exeRxWithLifecycle(Flowable<T> upstream, Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        Disposable disposable = upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
        compositeDisposable.add(disposable);
    }

    // 在 Destroy 的时候进行解绑
    public void onDestroy() {
        compositeDisposable.dispose();
    }
}
