/*
 * Extends ViewModelProvider so that ViewModels extending LoadingViewModel drive one shared loading
 * dialog for their owner. Each get variant observes the ViewModel's loading LiveData with the
 * owner's lifecycle and forwards state changes to onLoadingChanged. That method counts active
 * loads and pushes the ViewModel class into loadingSubject when a load starts. The subscriber on
 * that subject exists only for owners that are LifecycleOwners; it creates or shows the dialog and
 * starts a 100 ms polling chain that hides the dialog once no load is left or the tick passes 100.
 * The dialog is also dismissed when the owner reaches ON_DESTROY.
 */
package com.fendadex.obberen.pad.view_model;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.fendadex.obberen.core.base.LoadingCallback;
import com.fendadex.obberen.core.base.dialog.BaseDialog;
import com.fendadex.obberen.core.base.dialog.DialogHost;
import com.fendadex.obberen.core.base.viewmodel.LoadingViewModel;
import com.fendadex.obberen.core.log.Logger;
import com.fendadex.obberen.core.rx.RxObserver2;
import com.fendadex.obberen.pad.ui.dialog.LoadingDialog;
import com.fendadex.obberen.pad.utils.RxTransformers;
import com.uber.autodispose.c_2;

import io.b.d.i;

import java.util.concurrent.TimeUnit;

public class BaseViewModelProvider extends ViewModelProvider implements LoadingCallback {

    /**
     * The owner the dialog is reached through: an activity, a fragment's activity, or a dialog
     * builder's activity.
     */
    private ViewModelStoreOwner storeOwner;
    /**
     * Set only when the owner is also a LifecycleOwner; while it is null, no loading observation
     * or dialog logic runs.
     */
    private LifecycleOwner lifecycleOwner;

    /**
     * Current polling subscription; null or disposed means no poll is running, so the next pushed
     * key may start one.
     */
    private io.b.b.b_2 dismissTimer;
    private io.b.j.b_2<Class> loadingSubject = io.b.j.b_2.b();

    /**
     * 加载弹框
     */
    private BaseDialog loadingDialog;
    /**
     * Number of loads in progress across all observed ViewModels. It is never below 0 and is reset
     * to 0 when the poll ends, including on timeout.
     */
    private int loadingCount = 0;

    /**
     * 扩展 {@link androidx.lifecycle.ViewModelProvider}，增加对ViewModel的loading状态的支持
     */
    public BaseViewModelProvider(@NonNull ViewModelStoreOwner owner) {
        super(owner);
        storeOwner = owner;

        if (owner instanceof LifecycleOwner) {
            lifecycleOwner = (LifecycleOwner) owner;
            subscribeLoading(lifecycleOwner);
        }
    }

    private void subscribeLoading(LifecycleOwner owner) {
        loadingSubject
                .a(io.b.a.b.a_2.a())
                .a(c_2.a(com.uber.autodispose.android.lifecycle.a_2.a(owner, Lifecycle.Event.ON_DESTROY)))
                .a(new RxObserver2<Class>() {
                    // Runs for each pushed key. The dialog is handled only while loadingCount is
                    // above 0, but a poll is started for any key whenever none is running.
                    @Override
                    public void onSuccess(Class key) {
                        //显示 loading
                        if (loadingCount > 0) {
                            // The first emission creates and shows the dialog. Later emissions show it
                            // if it is hidden and the owner is still usable.
                            if (storeOwner != null &&
                                    loadingDialog == null) {//创建Dialog
                                // The activity is chosen by owner type: a FragmentActivity that is
                                // not finishing, a Fragment that is neither detached nor hidden,
                                // or any DialogHost.BaseDialogBuilder; for any other owner nothing
                                // is shown.
                                FragmentActivity activity = null;
                                if (storeOwner instanceof FragmentActivity &&
                                        !((FragmentActivity) storeOwner).isFinishing()) {//判断activity
                                    activity = (FragmentActivity) storeOwner;
                                } else if (storeOwner instanceof Fragment &&
                                        !((Fragment) storeOwner).isDetached() &&
                                        !((Fragment) storeOwner).isHidden()) {//判断fragment
                                    activity = ((Fragment) storeOwner).getActivity();
                                } else if (storeOwner instanceof DialogHost.BaseDialogBuilder) {//dialog
                                    activity = ((DialogHost.BaseDialogBuilder) storeOwner).getActivity();
                                } else {
                                    Logger.d("showLoading Error!");
                                }

                                if (activity != null) {//构建dialog
                                    loadingDialog = new LoadingDialog.Builder(activity).create();
                                    loadingDialog.show();
                                }
                            } else {//已经创建了dialog
                                // An existing dialog is reused and shown again only when hidden,
                                // under the same owner checks used when creating it.
                                if (!loadingDialog.isShowing()) {//当前没有显示才需要加载
                                    if (
                                            storeOwner instanceof FragmentActivity &&
                                                    !((FragmentActivity) storeOwner).isFinishing()) {//判断activity
                                        loadingDialog.show();
                                    } else if (
                                            storeOwner instanceof Fragment &&
                                                    !((Fragment) storeOwner).isDetached() &&
                                                    !((Fragment) storeOwner).isHidden()) {//判断fragment
                                        loadingDialog.show();
                                    } else if (storeOwner instanceof DialogHost.BaseDialogBuilder) {//dialog
                                        loadingDialog.show();
                                    } else {
                                        Logger.d("showLoading Error!");
                                    }
                                }
                            }
                        }

                        //轮询，加载结束或超时后隐藏loading
                        if (dismissTimer == null || dismissTimer.isDisposed()) {
                            // The predicate passes once the tick value exceeds 100 or no load is
                            // left, so the dialog is hidden either when loads finish or on
                            // timeout, even if some load never reports its end.
                            dismissTimer = io.b.l.a(100, 100, TimeUnit.MILLISECONDS)
                                    .c((i<Long>) aLong -> aLong > 100 || loadingCount <= 0)
                                    .c(1)
                                    .a(io.b.a.b.a_2.a())
                                    .a(c_2.a(com.uber.autodispose.android.lifecycle.a_2.a(owner, Lifecycle.Event.ON_DESTROY)))
                                    .a(aLong -> {//停止轮询
                                        RxTransformers.dispose(dismissTimer);
                                        // Resetting the count means later end reports only hit the
                                        // clamp at 0, and the next start begins a fresh count.
                                        loadingCount = 0;
                                        dismissTimer = null;

                                        //隐藏loading
                                        if (loadingDialog != null && loadingDialog.isShowing()) {
                                            loadingDialog.dismiss();
                                        }
                                    });
                        }

                    }
                });

        // Dismisses the dialog on ON_DESTROY of the same owner, separately from the subscriptions
        // that end at that event.
        lifecycleOwner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> onLifecycleChanged(source, event));
    }

    private void onLifecycleChanged(@NonNull LifecycleOwner source, Lifecycle.Event event) {
        switch (event) {
            case ON_DESTROY:
                dismissLoading();
                break;
        }
    }

    @NonNull
    @Override
    public <T extends ViewModel> T get(@NonNull Class<T> modelClass) {
        // Every get() path wires up loading observation after the standard lookup, so callers need
        // no extra setup.
        T vm = super.get(modelClass);
        //监听ViewModel的loading状态
        observeLoading(modelClass, vm, this);
        return vm;
    }

    @Deprecated
    @NonNull
    public <T extends ViewModel> T getViewModelForOwner(LifecycleOwner owner, @NonNull Class<T> modelClass) {

        T vm = super.get(modelClass);
        //监听ViewModel的loading状态
        observeLoading(modelClass,vm,this);

        return vm;
    }

    @NonNull
    public <T extends ViewModel> T getViewModelAndObserve(@NonNull Class<T> modelClass, boolean isObservable) {

        // With isObservable false, the ViewModel is returned without being linked to the loading
        // dialog.
        T vm = super.get(modelClass);

        //监听ViewModel的loading状态
        if (isObservable) {
            observeLoading(modelClass, vm, this);
        }

        return vm;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T get(@NonNull String key, @NonNull Class<T> modelClass) {
        T vm = super.get(key, modelClass);
        //监听ViewModel的loading状态
        observeLoading(modelClass, vm, this);
        return vm;
    }

    private <T extends ViewModel> void observeLoading(@NonNull Class<T> modelClass, T vm, LoadingCallback callback){
        if (lifecycleOwner != null) {
            if (vm instanceof LoadingViewModel) {
                LoadingViewModel loadingViewModel = (LoadingViewModel) vm;
                // This is skipped if the LiveData already has an observer, whatever the state of
                // its owner, so repeated get() calls for the same ViewModel do not count each
                // change twice.
                if (!loadingViewModel.getLoadingLiveData().hasObservers()) {
                    // The observer lives as long as lifecycleOwner, and the class passed on is the
                    // requested modelClass, not vm.getClass().
                    loadingViewModel.getLoadingLiveData().observe(lifecycleOwner, loadingInfo -> {
                        dispatchLoading(callback, modelClass, loadingInfo);
                    });
                }
            }
        }
    }

    private static void dispatchLoading(LoadingCallback callback, Class aClass,
                                        LoadingViewModel.LoadingInfo info) {
        if (callback != null) {
            callback.onLoadingChanged(aClass, info.getState());
        }
    }

    @Override
    public void onLoadingChanged(Class key, int loadingCount) {
        if (loadingCount == 1) {
            this.loadingCount++;
            loadingSubject.a(key);
        } else {
            this.loadingCount--;
            if (this.loadingCount < 0) {
                this.loadingCount = 0;
            }
        }
    }

    /**
     * Hides the dialog without changing loadingCount or the poll.
     */
    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
