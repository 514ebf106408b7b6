package com.fendadex.obberen.core.base;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.DeviceUtils;
import com.fendadex.obberen.core.utils.MineActivityManager;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import me.jessyan.autosize.AutoSizeCompat;
import me.jessyan.autosize.internal.CustomAdapt;
import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base of the app's activities: a fragment-stack activity whose onCreate runs initActivity
 * (layout, views, then data), with a view model provider, lifecycle-bound subscriptions and
 * dimensions scaled to the design height (768 dp on tablets, 600 dp on phones).
 */
public abstract class BaseActivity extends SupportActivity implements CustomAdapt {

    private ViewModelProvider mViewModelProvider;
    private Runnable mOnAutoSizeCompatFailCallback;
    private SparseArray<OnActivityCallback> mActivityCallbacks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity();
    }

    /** The shown activity is the current one of MineActivityManager (the pages' dialogs and texts take it from there). */
    @Override
    protected void onResume() {
        super.onResume();
        MineActivityManager.getInstance().setCurrentActivity(this);
    }

    /**
     * Subclasses that override this take over the calls of initLayout, initView and initData.
     */
    protected void initActivity() {
        initLayout();
        initView();
        initData();
    }

    protected void initLayout() {
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        }
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected ViewModelProvider initViewModelProvider() {
        return new ViewModelProvider(this);
    }

    public ViewModelProvider getViewModelProvider() {
        if (mViewModelProvider == null) {
            mViewModelProvider = initViewModelProvider();
        }
        return mViewModelProvider;
    }

    public <T extends ViewModel> T getViewModel(Class<T> modelClass) {
        return getViewModelProvider().get(modelClass);
    }

    /**
     * Disposes the stream when this activity is destroyed.
     */
    public <T> AutoDisposeConverter<T> autoDispose() {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    /**
     * Starts the activity under a request code of its own and hands its result to the callback.
     */
    public void startActivityForResult(Intent intent, OnActivityCallback callback) {
        if (mActivityCallbacks == null) {
            mActivityCallbacks = new SparseArray<>(1);
        }
        // Request codes must fit in the lower 16 bits.
        int requestCode;
        do {
            requestCode = (int) (Math.random() * 0xFFFF);
        } while (mActivityCallbacks.get(requestCode) != null);
        mActivityCallbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        OnActivityCallback callback = mActivityCallbacks == null ? null : mActivityCallbacks.get(requestCode);
        if (callback != null) {
            mActivityCallbacks.remove(requestCode);
            callback.onActivityResult(resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Android 8.0 refuses a fixed orientation to translucent activities; the request is then
     * dropped instead of crashing the page.
     */
    protected void setRequestedOrientationParam(int requestedOrientation) {
        try {
            setRequestedOrientation(requestedOrientation);
        } catch (IllegalStateException ignored) {
        }
    }

    /**
     * Runs when scaling the resources to the design size throws; set it before super.onCreate to
     * cover the first layout.
     */
    public void setOnAutoSizeCompatFailCallback(Runnable callback) {
        mOnAutoSizeCompatFailCallback = callback;
    }

    protected Boolean isTablet() {
        return DeviceUtils.isTablet();
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    public float getSizeInDp() {
        return Boolean.TRUE.equals(isTablet()) ? 768f : 600f;
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        try {
            AutoSizeCompat.autoConvertDensity(resources, getSizeInDp(), isBaseOnWidth());
        } catch (RuntimeException e) {
            if (mOnAutoSizeCompatFailCallback != null) {
                mOnAutoSizeCompatFailCallback.run();
            }
        }
        return resources;
    }

    public interface OnActivityCallback {
        void onActivityResult(int resultCode, @Nullable Intent data);
    }
}
