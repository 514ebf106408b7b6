/*
 * Logs every activity lifecycle callback at verbose level once an instance is registered with the
 * Application. Each of the seven overrides builds "<simple class name>: <callback name>" and
 * passes it to printLog. No state is kept between calls, so one instance can observe all
 * activities.
 */
package com.fendadex.common.inters;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.i61.module.log.LogUtil;

public class LifecycleCallbacksAdapter implements Application.ActivityLifecycleCallbacks {

    private String TAG = "ActivityLifecycle";

    /**
     * Every callback's message goes through this one helper under the fixed tag, so changing the
     * tag or the log level here changes it for all of them.
     */
    private void printLog(String msg) {
        LogUtil.v(TAG, msg);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        printLog(activity.getClass().getSimpleName() + ": onActivityCreated");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        printLog(activity.getClass().getSimpleName() + ": onActivityStarted");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        printLog(activity.getClass().getSimpleName() + ": onActivityResumed");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        printLog(activity.getClass().getSimpleName() + ": onActivityPaused");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        printLog(activity.getClass().getSimpleName() + ": onActivityStopped");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        printLog(activity.getClass().getSimpleName() + ": onActivitySaveInstanceState");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        printLog(activity.getClass().getSimpleName() + ": onActivityDestroyed");
    }
}
