/*
 * Lifecycle callback that keeps the ActivityManager in sync. Created activities are added unless
 * their intent carries is_add_activity_list=true, resumed ones become the current activity, and
 * destroyed ones are cleared and removed. It also counts started minus stopped activities to track
 * foreground state, posting AppStateChangeEvent(true) on EventBus when the app comes back from the
 * background.
 */
package com.i61.base.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.braririo.log.LogUtil;
import com.i61.base.datastatistics.AppStateChangeEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 生命周期回调函数类
 */

public class ActivityLifecycle implements Application.ActivityLifecycleCallbacks {
    private ActivityManager mActivityManager;
    private OnActivityCreateInter onActivityCreateInter;
    public ActivityLifecycle(ActivityManager activityManager){
        this.mActivityManager = activityManager;
    }
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // A missing intent counts as not flagged, so that activity is still added.
        if (activity.getIntent() == null || !(activity.getIntent().getBooleanExtra("is_add_activity_list", false))) {
            mActivityManager.addActivity(activity);
        }
        // Runs after the manager bookkeeping, so the hook already sees the activity in the list.
        if (onActivityCreateInter != null) {
            onActivityCreateInter.onActivityCreate(activity);
        }
        LogUtil.debug("ActivityManager onActivityCreated = " + activity);
    }
    @Override
    public void onActivityStarted(Activity activity) {
        //应用打开的时候触发
        if (activityAcount == 0 && !isForeground){
            EventBus.getDefault().post(new AppStateChangeEvent(true));
        }
        activityAcount++;
        isForeground = true;
    }
    @Override
    public void onActivityResumed(Activity activity) {
        LogUtil.debug("ActivityManager setCurrentActivity = " + activity);
        mActivityManager.setCurrentActivity(activity);
    }
    @Override
    public void onActivityPaused(Activity activity) {
    }
    @Override
    public void onActivityStopped(Activity activity) {
        activityAcount--;
        if (activityAcount == 0){
            isForeground = false;
        }
    }
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
    @Override
    public void onActivityDestroyed(Activity activity) {
        LogUtil.debug("ActivityManager onActivityDestroyed = " + activity);
        // Clears the current activity only when it is this one, so a late destroy of an older
        // activity does not wipe a newer resumed one.
        if (ActivityManager.getCurrentActivity() == activity) {
            mActivityManager.setCurrentActivity(null);
        }
        mActivityManager.removeActivity(activity);
    }
    public interface OnActivityCreateInter {
        public void onActivityCreate(Activity activity);
    }

    /**
     * Started minus stopped; it reaches 0 when no activity is visible.
     */
    private int activityAcount;
    private boolean isForeground = true;

    /**
     * False once every started activity has stopped, true again when one starts.
     */
    public boolean isForeground() {
        return isForeground;
    }

}
