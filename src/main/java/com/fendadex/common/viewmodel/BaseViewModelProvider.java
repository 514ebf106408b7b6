/*
 * A ViewModelProvider that watches the loading-status LiveData of every LoadingViewModel it hands
 * out and drives one shared loading indicator. A status of 1 increments loadingCount and pushes
 * the model class through a PublishSubject. On the UI thread, that emission shows either a custom
 * ILoadingView (made lazily by the static LoadingProvider) or a ProgressBar added to the Activity
 * decor view. It also starts a 100 ms polling timer that hides the indicator once the count drops
 * to zero. This behaviour is wired only when the owner is also a LifecycleOwner.
 */
package com.fendadex.common.viewmodel;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.rx.RxUtils;
import com.fendadex.obberen.core.base.ILoadingListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

/**
 * 基础ViewModel提供者
 * 
 * 该类继承自ViewModelProvider并实现了ILoadingListener接口，
 * 主要用于管理ViewModel的生命周期和加载状态，提供统一的加载视图管理功能。
 * 
 * 使用方法：
 * 1. 在Activity或Fragment中创建BaseViewModelProvider实例
 * 2. 通过调用get()方法获取继承自LoadingViewModel的子类实例
 * 3. 系统会自动处理加载状态的显示与隐藏
 *
 */
public class BaseViewModelProvider extends ViewModelProvider implements ILoadingListener {

    private ViewModelStoreOwner mOwner;
    private ILoadingView mLoadingView;
    private ProgressBar mProgressBar;
    /**
     * Carries the class of each model reporting status 1; its subscriber switches to the UI thread
     * so that views are touched there.
     */
    private PublishSubject<Class<?>> startLoading = PublishSubject.create();
    private Disposable mStopDisposable;
    /**
     * Shared by every instance, so setting it changes how any provider later creates its
     * ILoadingView.
     */
    private static LoadingProvider provider;
    private LifecycleOwner mLifecycleOwner;
    /**
     * Number of status-1 reports not yet matched by another status across all observed models; it
     * is kept at 0 or above and reset to 0 when the stop timer fires.
     */
    private int loadingCount = 0;

    public BaseViewModelProvider(@NonNull ViewModelStoreOwner owner) {
        super(owner);
        this.mOwner = owner;
        // For an owner that is not a LifecycleOwner, mLifecycleOwner stays null, so no indicator
        // is wired and observerLoadingStatus does nothing.
        if (owner instanceof LifecycleOwner) {
            mLifecycleOwner = (LifecycleOwner) owner;
            subLoading(mLifecycleOwner);
        }
    }

    private <T extends ViewModel> void observerLoadingStatus(@NonNull Class<T> c,
                                                             T model,
                                                             ILoadingListener listener) {
        if (null != mLifecycleOwner
                && model instanceof LoadingViewModel) {
            LoadingViewModel lModel = (LoadingViewModel) model;
            // This avoids a second observer when get() is called again for the same model. Any
            // registered observer counts, whatever the state of its owner.
            if (!lModel.getLoadingStatus().hasObservers()) {
                // The observer is bound to this provider's lifecycle owner, so LiveData removes it
                // when that owner is destroyed.
                lModel.getLoadingStatus().observe(mLifecycleOwner, loadingStatus -> {
                    if (null != listener) {
                        listener.onLoadingStatusChanged(c, loadingStatus.getCurrentStatus());
                    }
                });
            }
        }
    }

    /**
     * 提供一个设置loading样式的方法，以方便全局加载样式一致性
     *
     * @param provider loading风格定制
     */
    public static void setLoadingProvider(@Nullable LoadingProvider provider) {
        BaseViewModelProvider.provider = provider;
    }

    /**
     * loading回调
     *
     * @param lifecycleOwner 生命周期管理接口
     */
    private void subLoading(LifecycleOwner lifecycleOwner) {
        //自动订阅与销毁
        startLoading.observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new NextObserver<Class<?>>() {
                    @Override
                    public void onNext(Class aClass) {
                        // The count may already be back to 0 by the time this runs on the UI
                        // thread, in which case nothing is shown. An existing view is reused, and
                        // only the first show with a provider calls initLoading.
                        if (loadingCount > 0 && mOwner != null) {
                            if (mLoadingView != null) {
                                mLoadingView.show();
                            } else if (provider != null) {
                                mLoadingView = provider.initLoading(mOwner);
                                mLoadingView.show();
                            } else if (mOwner instanceof Activity) {
                                mProgressBar = new ProgressBar((Activity) mOwner);
                                FrameLayout decorView = (FrameLayout) ((Activity) mOwner).getWindow()
                                        .getDecorView();
                                decorView.addView(mProgressBar);
                            }
                        }
                        // At most one stop timer runs at a time; further loads while it runs rely
                        // on that same timer.
                        if (mStopDisposable == null || mStopDisposable.isDisposed()) {
                            // interval emits 0, 1, 2 and so on every 100 ms. The filter passes
                            // once the count is 0 or the index exceeds 100, so the indicator is
                            // hidden at the latest about 10.2 s after the timer starts, even if
                            // loads are still pending.
                            mStopDisposable = Observable.interval(100, 100, TimeUnit.MILLISECONDS)
                                    .filter(interval -> (interval > 100) || (loadingCount <= 0))
                                    .take(1)
                                    .observeOn(RxSchedulers.getUi())
                                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner, Lifecycle.Event.ON_DESTROY)))
                                    .subscribe(t -> {
                                        // Resets the count and clears the disposable so the next
                                        // status 1 starts a fresh timer. It then dismisses the
                                        // custom view, or else removes the ProgressBar, whose
                                        // presence implies the owner is an Activity.
                                        RxUtils.unSub(mStopDisposable);
                                        loadingCount = 0;
                                        mStopDisposable = null;
                                        if (mLoadingView != null) {
                                            mLoadingView.dismiss();
                                        } else if (mProgressBar != null) {
                                            FrameLayout decorView = (FrameLayout) ((Activity) mOwner).getWindow()
                                                    .getDecorView();
                                            decorView.removeView(mProgressBar);
                                        }
                                    });
                        }
                    }
                });
        // On pause, stop or destroy, only the custom view is dismissed; loadingCount, the timer
        // and any ProgressBar are left as they are.
        mLifecycleOwner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if(event == Lifecycle.Event.ON_DESTROY
                    || event == Lifecycle.Event.ON_STOP
                    || event == Lifecycle.Event.ON_PAUSE){
                dismissLoading();
            }
        });
    }

    /**
     * 定制loading风格实现类
     */
    public interface LoadingProvider {
        /**
         * Called lazily with this provider's owner the first time an indicator is needed; the
         * result has show() called on it directly.
         */
        ILoadingView initLoading(ViewModelStoreOwner owner);
    }

    public interface ILoadingView {
        void show();

        void dismiss();
    }

    /**
     * Hides only the custom view and does not change loadingCount.
     */
    public void dismissLoading() {
        if (mLoadingView != null) {
            mLoadingView.dismiss();
        }
    }

    @NonNull
    @Override
    public <T extends ViewModel> T get(@NonNull Class<T> modelClass) {
        // Each get() call runs the registration, and the hasObservers check in
        // observerLoadingStatus keeps it from adding a second observer for the same model.
        T model = super.get(modelClass);
        observerLoadingStatus(modelClass, model, this);
        return model;
    }

    @Override
    public void onLoadingStatusChanged(Class aClass, int currentStatus) {
        // Only 1 counts as loading; 0 (done) and -1 (error) both decrement. For example, two
        // models start (count 2) and one finishes (count 1), so the timer keeps waiting; once the
        // second finishes (count 0), the next tick hides the indicator.
        if (1 == currentStatus) {
            loadingCount++;
            startLoading.onNext(aClass);
        } else {
            loadingCount--;
            if (loadingCount < 0) {
                loadingCount = 0;
            }
        }
    }
}
