/*
 * Brings the app back to the root page. It finishes every activity except ContainerActivity, then
 * either pops straight to the root fragment or asks Laya to exit and waits on LayaInstance's live
 * data before popping. The static `control` flag is raised for the duration and read through
 * isOnCanExitControlled. releaseLayaThen and releaseLayaThenGoto follow the same pattern on a
 * single fragment: trigger a release, observe the live data, remove the observer and run the
 * callback once STATE_RELEASED arrives.
 */
package com.fendadex.obberen.pad.utils.system;

import android.app.Activity;

import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.obberen.pad.config.KLConfigs;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.ui.activity.live.LiveClassStateInstance;
import com.fendadex.obberen.pad.ui.laya2.BaseLayaFragment;
import com.fendadex.obberen.pad.ui.laya2.ContainerActivity;
import com.fendadex.obberen.pad.ui.laya2.LayaState;
import com.fendadex.obberen.pad.ui.view.LayaBoxWrapper;
import com.fendadex.obberen.pad.utils.CheckPageUtil;

import java.util.List;

import layaair.game.LayaInstance;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * 从 Laya 控制 Activity 碎片返回到首页的相关类
 */
public class LayaPopAssistor {

    private static final String TAG = "ActivityUtil";

    /**
     * True while a return-to-root or releaseLayaThenGoto sequence is running. It is cleared once
     * the sequence finishes.
     */
    private static boolean control;

    /**
     * 是否包含 Laya View
     */
    private static boolean checkLayaFragment(ISupportFragment fragment) {
        // Walks back through getPreFragment until it reaches the root or null and calls onCanExit
        // on each BaseLayaFragment it passes. For example, with stack root ← A(plain) ← B(Laya),
        // check(B) calls B.onCanExit, recurses into A, finds the root and gets false, but still
        // returns true because B itself is a Laya fragment. A null or root fragment returns false.
        if (fragment instanceof BaseLayaFragment && !CheckPageUtil.instanceOfRoot(fragment)) {
            BaseLayaFragment layaFragment = ((BaseLayaFragment) fragment);
            layaFragment.onCanExit();
            ISupportFragment preFragment = layaFragment.getPreFragment();
            // Stops the recursion when a fragment reports itself as its own predecessor.
            if (preFragment != null && preFragment != fragment) {
                checkLayaFragment(preFragment);
            }
            return true;
        } else if (fragment instanceof SupportFragment
                && !CheckPageUtil.instanceOfRoot(fragment)
                && checkLayaFragment(((SupportFragment) fragment).getPreFragment())) {
            return true;
        }

        return false;
    }

    public interface FinishFunction {
        void onToRootPageEnd();
    }

    /**
     * 关闭其他 Activity，并让 ContainerActivity 中的 Laya 返回首页
     */
    public static void finishActivityAndLayaToRootPage(FinishFunction function) {
        LoggerWriter.i(TAG, "finishActivityAndLayaToRootPage()");
        // Set before any activity is finished, so isOnCanExitControlled reports true throughout
        // the teardown.
        control = true;
        boolean hasLaya = false;
        List<Activity> activityList = ActivityUtils.getActivityList();
        ContainerActivity containerActivity = null;
        for (int i = 0; i < activityList.size(); i++) {
            Activity activity = activityList.get(i);
            if (activity instanceof ContainerActivity) {
                containerActivity = (ContainerActivity) activity;
                LiveClassStateInstance.getInstance().cleanAllView();
                // If several ContainerActivity instances exist, the last one in the list decides
                // both containerActivity and hasLaya.
                hasLaya = checkLayaFragment(containerActivity.getTopFragment());
            } else {
                activity.finish();
            }
        }

        // With no ContainerActivity, hasLaya stays false and the short-circuit avoids
        // dereferencing the null containerActivity. The else branch therefore runs only when a
        // Laya fragment is in the stack and the Laya view is not the root.
        if (!hasLaya || CheckPageUtil.instanceOfRoot(containerActivity.getLayaVase())) {
            LoggerWriter.i(TAG, "safeToRoot");
            LayaPopAssistor.control = false;
            LayaBoxWrapper.sendHideEvent();
            if (containerActivity != null) {
                containerActivity.popTo(KLConfigs.getRootFragmentClass(), false);
                containerActivity.resumeLaya();

                containerActivity.setLayaVisible(true);
                if (function != null) {
                    LoggerWriter.i(TAG, "function#onToRootPageEnd()");
                    containerActivity.resumeLaya();
                    function.onToRootPageEnd();
                }
            } else {
                KlzzLogWriter.i("finishActivityAndLayaToH5时未有 ContainerActivity");
            }
        } else {
            LoggerWriter.i(TAG, "hasLaya&instanceOfRoot");
            // When Laya is disabled there is nothing to unload, so the code skips the wait and
            // goes straight to onRelease.
            if (containerActivity.isLayaEnable()) {
                containerActivity.callExitPage();
                LoggerWriter.i(TAG, "等待Laya卸载");

                ContainerActivity finalContainerActivity = containerActivity;
                LayaInstance.getLiveData().observe(containerActivity, new Observer<LayaState>() {

                    // Makes the observer wait for the sequence RELEASED then STARTED. A STARTED
                    // value delivered before the release, including one replayed by LiveData on
                    // registration, is ignored, and the reload post fires only once.
                    boolean isRelease = false;

                    @Override
                    public void onChanged(LayaState layaState) {
                        if (layaState == LayaState.STATE_RELEASED && !isRelease) {
                            isRelease = true;
                            RxBus.getDefault().post("", "reload_laya_call_key");
                        } else if (layaState == LayaState.STATE_STARTED && isRelease) {
                            LayaInstance.getLiveData().removeObserver(this);
                            LayaPopAssistor.control = false;
                            onRelease(function, finalContainerActivity);
                        }
                    }
                });
            } else {
                LayaPopAssistor.control = false;
                onRelease(function, containerActivity);
            }
        }
    }

    /**
     * 关闭Activity暂留 Container
     *
     * @return 暂留的 container
     */
    public static ContainerActivity finishActivityToContainer() {
        List<Activity> activityList = ActivityUtils.getActivityList();
        ContainerActivity containerActivity = null;
        for (int i = 0; i < activityList.size(); i++) {
            Activity activity = activityList.get(i);
            if (activity instanceof ContainerActivity) {
                containerActivity = (ContainerActivity) activity;
            } else {
                activity.finish();
            }
        }
        return containerActivity;
    }

    public static boolean isOnCanExitControlled() {
        return control;
    }

    /**
     * Callers clear `control` before this runs. The callback is delayed 500 ms on the UI thread
     * and calls resumeLaya just before it fires.
     */
    private static void onRelease(FinishFunction function, ContainerActivity containerActivity) {
        LoggerWriter.i(TAG, "onRelease()");
        containerActivity.callExitPage();
        LayaBoxWrapper.sendHideEvent();
        containerActivity.popTo(KLConfigs.getRootFragmentClass(), false);

        if (function != null) {
            ViewUtils.runOnUiThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    LoggerWriter.i(TAG, "function#onToRootPageEnd()");
                    containerActivity.resumeLaya();
                    function.onToRootPageEnd();
                }
            }, 500);
        }
    }

    public static void releaseLayaThen(BaseLayaFragment fragment, Runnable runnable) {
        fragment.releaseLaya();
        // LiveData delivers its latest value to a newly active observer. If the state is already
        // STATE_RELEASED, the runnable therefore runs as soon as the fragment's lifecycle is
        // started.
        LayaInstance.getLiveData().observe(fragment, new Observer<LayaState>() {
            @Override
            public void onChanged(LayaState layaState) {
                if (layaState == LayaState.STATE_RELEASED) {
                    LayaInstance.getLiveData().removeObserver(this);
                    runnable.run();
                }
            }
        });
    }

    /**
     * 退出 Laya 页面，等 Laya 释放后再执行跳转
     */
    public static void releaseLayaThenGoto(BaseLayaFragment fragment, Runnable runnable) {
        // Keeps the flag raised from the exit request until Laya reports STATE_RELEASED.
        LayaPopAssistor.setOnCanExitControl(true);
        fragment.callExitPage();
        LayaInstance.getLiveData().observe(fragment, new Observer<LayaState>() {
            @Override
            public void onChanged(LayaState layaState) {
                LoggerWriter.d("hhh", "layaState" + layaState);
                if (layaState == LayaState.STATE_RELEASED) {
                    LayaInstance.getLiveData().removeObserver(this);
                    LayaPopAssistor.setOnCanExitControl(false);
                    runnable.run();
                }
            }
        });
    }

    public static void setOnCanExitControl(boolean control) {
        LayaPopAssistor.control = control;
    }
}
