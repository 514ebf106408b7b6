/*
 * Lazy-loading base fragment that turns ViewPager page hints, show and hide, and pause and resume
 * into one visible or invisible state with callbacks. Every path goes through
 * dispatchUserVisibleHint. That method drops a call while a BaseNFragment parent is invisible,
 * when the fragment would be shown while not resumed, or when the state would not change.
 * Otherwise it fires onFragmentFirstVisible once per view, then onFragmentVisible or
 * onFragmentInVisible, and passes the state down to visible BaseNFragment children.
 * setUserVisibleHint acts only after onActivityCreated marks the view created; before that,
 * onResume makes the first dispatch.
 */
package com.i61.base.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.braririo.log.LogUtil;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.i61.base.mvp.BaseView;
import com.i61.base.mvp.IPresenter;
import com.i61.base.util.ProgressUtil2;
import com.i61.base.util.StatusBarManager;
import com.i61.base.util.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 封装了懒加载和懒加载子Fragment等功能。
 */
public abstract class BaseNFragment<P extends IPresenter> extends BaseStatisticFragment implements BaseView {
    /**
     * 当前 Fragment 是否处于可见状态标志，防止因ViewPager的缓存机制而导致回调函数的重复调用
     */
    private boolean currentVisibleState = false;
    /**
     * 控制视图加载的延迟问题
     */
    private boolean isViewCreated = false;
    /**
     * 当前 Fragment 是否初始化完成数据加载
     */
    private boolean mIsFirstVisible = true;
    private Unbinder mUnbinder;
    public P mPresenter;

    //分发是否可见状态
    private void dispatchChildVisibleState(boolean state) {
        FragmentManager fragmentManager = getChildFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        // Only children that are BaseNFragment, not hidden and hinted visible receive the state;
        // other fragments are skipped. Each call goes down one level, and each child repeats it
        // for its own children.
        if (!fragments.isEmpty()) {
            for (Fragment child : fragments) {
                //是否是BaseNFragment的子类
                if (child instanceof BaseNFragment && !child.isHidden() && child.getUserVisibleHint()) {
                    ((BaseNFragment) child).dispatchUserVisibleHint(state);
                }
            }
        }
    }

    //分发用户可见的提示信息
    private void dispatchUserVisibleHint(boolean isVisible) {
        //当前Fragment是child时，优先判断父亲是否隐藏，父亲若没有显示，直接返回
        if (isVisible && isParentInvisible()) {
            return;
        }

        //这里是对子Fragment不可见的优化，如果不需要，可以去掉
        if (isVisible && !isResumed()) {
            return;
        }

        //如果状态相等，直接返回
        if (currentVisibleState == isVisible) {
            return;
        }
        // The state is set before the callbacks and the child dispatch so that children checking
        // isParentInvisible already see this fragment as visible. If the order were swapped, every
        // child would return early.
        currentVisibleState = isVisible;

        if (isVisible) {
            //当前fragment第一次可见的时候，执行onFragmentFirstVisible方法
            if (mIsFirstVisible) {
                mIsFirstVisible = false;
                onFragmentFirstVisible();
            }
            //执行onFragmentVisible方法
            onFragmentVisible();
            dispatchChildVisibleState(true);
        } else {
            onFragmentInVisible();
            dispatchChildVisibleState(false);
        }
    }

    // 父Fragment存在且不可见时返回true
    private boolean isParentInvisible() {
        // Only a BaseNFragment parent is checked; any other parent type counts as visible.
        Fragment parentFragment = getParentFragment();
        return parentFragment instanceof BaseNFragment && !((BaseNFragment) parentFragment).isSupportVisible();
    }

    public void hideLoading() {
        // With no attached activity nothing is dismissed; showLoading uses the same check.
        if (getActivity() != null) {
            ProgressUtil2.dismissProgressDialog();
        }
    }

    protected boolean isSupportVisible() {
        // Holds the last dispatched state, which children read through isParentInvisible.
        return currentVisibleState;
    }

    // 供子类覆写，返回非0时在fragment可见时设置状态栏颜色
    @ColorRes
    protected int getStatusBarColor() {
        // 0 means leave the status bar as it is; onFragmentVisible checks for it.
        return 0;
    }

    public void launchActivity(Intent intent) {
        // The activity is checked inside the task, so if the task runs after the fragment has been
        // detached, nothing is started.
        ThreadUtils.runOnUiThread(() -> {
            if (getActivity() != null) {
                getActivity().startActivity(intent);
            }
        });

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // From here on setUserVisibleHint dispatches directly. Hints that came earlier are only
        // stored by super and acted on in onResume.
        isViewCreated = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting both flags means a view rebuilt later waits for onActivityCreated again and
        // gets onFragmentFirstVisible again.
        isViewCreated = false;
        mIsFirstVisible = true;
        // mUnbinder is set in onViewCreated, so this relies on onViewCreated having run. Unbinding
        // releases the ButterKnife bindings tied to the view being destroyed.
        mUnbinder.unbind();
        if (useEventBusInFragment()) {
            // Matches the isRegistered check in onViewCreated, so only a fragment that actually
            // registered is unregistered.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
    }

    /**
     * 使用 add,hide,show 方式添加、隐藏、显示 Fragment 的时候会触发 onHiddenChanged 方法。
     * @param hidden 是否不可见
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing still passes through the guards in dispatchUserVisibleHint, so a fragment that
        // is not resumed, or whose parent is hidden, stays invisible.
        if (hidden) {
            dispatchUserVisibleHint(false);
        } else {
            dispatchUserVisibleHint(true);
        }
    }

    /**
     * 可见时暂停则分发不可见
     */
    @Override
    public void onPause() {
        super.onPause();
        // Only a visible fragment reports becoming invisible, so pausing an off-screen ViewPager
        // page fires no onFragmentInVisible.
        if (currentVisibleState) {
            dispatchUserVisibleHint(false);
        }
    }

    /**
     * 当fragment从后台回到前台的时候，有可能会回调此方法
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("onFragmentResume: " + getClass().getSimpleName());
        // Example: a hinted, unhidden page coming back from the background has currentVisibleState
        // false after onPause, so it is dispatched as visible again here.
        if (!currentVisibleState && isResumed() && !isHidden() && getUserVisibleHint()) {
            dispatchUserVisibleHint(true);
        }
    }

    /**
     * Overrides must call super, as CallSuper marks. This runs once per view, just before the
     * first onFragmentVisible.
     */
    @CallSuper
    public void onFragmentFirstVisible() {
    }


    /**
     * fragment可见
     */
    public void onFragmentVisible() {
        LogUtil.log("onFragmentVisible: " + getClass().getSimpleName());
        // getStatusBarColor gives a color resource id, which is passed with the host activity to
        // StatusBarManager.
        if (getStatusBarColor()!=0){
            StatusBarManager.INSTANCE.setActivityWindowsStatusBarColor(getActivity(), getStatusBarColor());
        }
    }

    /**
     * fragment不可见
     */
    public void onFragmentInVisible() {
        LogUtil.log("onFragmentInVisible: " + getClass().getSimpleName());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding here and unbinding in onDestroyView scopes the bindings to a single view.
        mUnbinder = ButterKnife.bind(this, view);
        if (useEventBusInFragment()) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }

    /**
     * Return true to register this fragment with the default EventBus while its view exists.
     */
    protected boolean useEventBusInFragment() {
        return false;
    }

    /**
     * 视图已创建时，根据是否对用户可见分发可见状态
     *
     * @param isVisibleToUser 是否对用户可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Each branch fires only on a real change; for example, a hint of true for a page that is
        // already visible does nothing.
        if (isViewCreated) {
            if (isVisibleToUser && !currentVisibleState) {
                dispatchUserVisibleHint(true);
            } else if (!isVisibleToUser && currentVisibleState) {
                dispatchUserVisibleHint(false);
            }
        }
    }

    public void showLoading() {
        if (getActivity() != null) {
            ProgressUtil2.showProgressDialog(getActivity());
        }
    }

    @Override
    public final void showMessage(String msg) {
        // No toast is shown for a null or empty message or for a detached fragment, and because
        // the method is final, subclasses cannot change this.
        if (getActivity() != null && ObjectUtils.isNotEmpty(msg)) {
            ToastUtil.showCenter(getActivity(), msg);
        }
    }

    @Override
    public void requestFailed(int code, String msg) {

    }

    public void killMyself() {

    }
}
