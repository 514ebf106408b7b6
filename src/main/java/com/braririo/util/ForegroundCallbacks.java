package com.braririo.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 前后台切换监听: 按已启动(started)的 Activity 个数判断 App 是否在前台
 */
public class ForegroundCallbacks implements Application.ActivityLifecycleCallbacks {

    private static ForegroundCallbacks sInstance;

    private final List<Listener> mListeners = new CopyOnWriteArrayList<>();
    private int mStartedCount;
    /**
     * 旋转屏幕等配置变化时 Activity 会先 stop 再 start, 此时不算切换前后台
     */
    private boolean mChangingConfig;

    private ForegroundCallbacks() {
    }

    /**
     * 取得单例, 第一次调用时注册到 Application
     */
    public static synchronized ForegroundCallbacks get(Context context) {
        if (sInstance == null) {
            sInstance = new ForegroundCallbacks();
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(sInstance);
        }
        return sInstance;
    }

    public boolean isForeground() {
        return mStartedCount > 0;
    }

    public void addListener(Listener listener) {
        mListeners.add(listener);
    }

    public void removeListener(Listener listener) {
        mListeners.remove(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (++mStartedCount == 1) {
            if (mChangingConfig) {
                mChangingConfig = false;
                return;
            }
            for (Listener listener : mListeners) {
                listener.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (mStartedCount > 0 && --mStartedCount == 0) {
            if (activity.isChangingConfigurations()) {
                mChangingConfig = true;
                return;
            }
            for (Listener listener : mListeners) {
                listener.onBecameBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }
}
