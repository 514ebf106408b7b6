package com.i61.base.base;

import android.app.Activity;
import android.app.Application;

import com.blankj.utilcode.util.ActivityUtils;
import com.i61.base.event.RxEventBus;

import java.util.LinkedList;
import java.util.List;

/**
 * 记录应用内存活的Activity及当前(前台)Activity
 */
public class ActivityManager {
    private static volatile ActivityManager instance;
    private static Activity currentActivity;

    private final Application application;
    private final List<Activity> activities = new LinkedList<>();
    private RxEventBus rxEventBus;

    private ActivityManager(Application application) {
        this.application = application;
    }

    public static ActivityManager getInstance(Application application) {
        if (instance == null) {
            synchronized (ActivityManager.class) {
                if (instance == null) {
                    instance = new ActivityManager(application);
                }
            }
        }
        return instance;
    }

    /**
     * 未通过ActivityLifecycle记录时, 取应用栈顶的Activity
     */
    public static Activity getCurrentActivity() {
        Activity activity = currentActivity;
        return activity != null ? activity : ActivityUtils.getTopActivity();
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public synchronized void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void setRxEventBus(RxEventBus rxEventBus) {
        this.rxEventBus = rxEventBus;
    }

    public synchronized void release() {
        activities.clear();
        currentActivity = null;
        rxEventBus = null;
        instance = null;
    }
}
