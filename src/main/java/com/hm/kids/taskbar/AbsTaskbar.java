/*
 * Base for a taskbar attached to an activity. The constructor keeps the window decor view as the
 * root layout, then posts lazyInitView to the main looper so the two subclass hooks run on a later
 * pass. The switch popup is built before the task-info popup. One main-thread Handler is created
 * on first use and shared by both post variants.
 */
package com.hm.kids.taskbar;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class AbsTaskbar implements ITaskbar {
    private Handler mHandler;
    protected View rootLayout;

    public AbsTaskbar(Activity act) {
        initView(act);
    }

    private void initView(Activity act) {
        // 获取activity的rootView
        rootLayout = act.getWindow().getDecorView();
        // 任务栏放到rootView加载后再初始化
        post(()->lazyInitView(act));

    }

    /**
     * 在rootView加载后再初始化任务栏控件
     *
     * @param act
     */
    @Override
    public void lazyInitView(Activity act) {
        initSwitchPop(act);
        initTaskbarPop(act);
    }

    /**
     * 任务栏切换界面弹窗
     *
     * @param act
     */
    protected abstract void initSwitchPop(Activity act);

    /**
     * 创建任务信息弹窗
     */
    protected abstract void initTaskbarPop(Activity act);

    protected void post(Runnable runnable) {
        if (null == mHandler) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        mHandler.post(runnable);
    }

    /**
     * delayMillis is a boxed Long, so passing null throws when it is unboxed for postDelayed.
     */
    protected void post(Runnable runnable, Long delayMillis) {
        if (null == mHandler) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        mHandler.postDelayed(runnable, delayMillis);
    }
}
