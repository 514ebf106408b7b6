package com.fendadex.obberen.core.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.OneShotPreDrawListener;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.fendadex.obberen.pad.ui.laya2.IMaskPlayer;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.ScopeProvider;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base of the app's fragments, bound to an activity of type A. The layout of getLayoutId is
 * inflated as the view; initFragment (initView, then initData) runs once onViewCreated has
 * returned, so subclasses may look up their views there first; on a page that lays masks over its
 * views (IMaskPlayer), once those views are laid out.
 */
public abstract class BaseFragment<A extends BaseActivity> extends SupportFragment {

    private View mRootView;
    private ViewModelProvider mViewModelProvider;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getLayoutId() > 0) {
            mRootView = inflater.inflate(getLayoutId(), container, false);
        } else {
            mRootView = super.onCreateView(inflater, container, savedInstanceState);
        }
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (this instanceof IMaskPlayer && !ViewCompat.isLaidOut(mRootView)) {
            OneShotPreDrawListener.add(mRootView, this::initFragment); // its masks copy its views' place and size
        } else {
            initFragment();
        }
    }

    protected void initFragment() {
        initView();
        initData();
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @SuppressWarnings("unchecked")
    public A getBindingActivity() {
        return (A) getActivity();
    }

    public <T extends View> T findViewById(@IdRes int id) {
        return mRootView == null ? null : mRootView.findViewById(id);
    }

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
     * Disposes the stream when this fragment is destroyed.
     */
    public <T> AutoDisposeConverter<T> autoDispose() {
        return AutoDispose.autoDisposable(getScopeProvider());
    }

    public ScopeProvider getScopeProvider() {
        return AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY);
    }

    /**
     * Closes this page: the bound activity pops its fragment stack.
     */
    public void finish() {
        A activity = getBindingActivity();
        if (activity != null) {
            activity.pop();
        } else {
            getSupportDelegate().pop();
        }
    }
}
