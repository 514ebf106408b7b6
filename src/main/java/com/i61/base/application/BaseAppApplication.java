/*
 * Base Application that wires app-wide services at startup. It stores the application context
 * statically, builds the ActivityManager singleton and an ActivityLifecycle callback bound to it,
 * registers that callback, hands the manager the RxEventBus, and installs a global RxJava error
 * handler. onTerminate undoes the registration and releases the manager. attachBaseContext
 * installs MultiDex before onCreate runs, so subclasses must call super in both.
 */
package com.i61.base.application;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import androidx.multidex.MultiDex;

import com.braririo.log.LogUtil;
import com.i61.base.base.ActivityLifecycle;
import com.i61.base.base.ActivityManager;
import com.i61.base.event.RxEventBus;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.rxjava3.exceptions.UndeliverableException;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class BaseAppApplication extends Application {

    /**
     * Assigned in onCreate, so it is null for any code that runs before that.
     */
    protected static Application mApplication;


    protected ActivityManager mActivityManager;
    protected ActivityLifecycle mActivityLifecycle;

    /**
     * getContext returns this field, so it returns null until onCreate has run.
     */
    private static Context mContext;

    /**
     * 所有子类重写该方法是需要调用super.onCreate()
     */
    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        mApplication = this;
        mActivityManager = ActivityManager.getInstance(this);
        // The callback is built after the manager because it keeps that manager reference for all
        // add, remove and current-activity updates.
        mActivityLifecycle = new ActivityLifecycle(mActivityManager);
        registerActivityLifecycleCallback(mActivityLifecycle);
        mActivityManager.setRxEventBus(RxEventBus.getInstance());
        // Installed last; it replaces any RxJava error handler set earlier in the process.
        setRxJavaErrorHandler();
    }
    
    @Override
    public void onTerminate() {
        super.onTerminate();
        if (mActivityLifecycle != null){
            unregisterActivityLifecycleCallback(mActivityLifecycle);
        }
        if (mActivityManager != null){
            mActivityManager.release();
            mActivityManager = null;
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks callback){
        registerActivityLifecycleCallbacks(callback);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void unregisterActivityLifecycleCallback(Application.ActivityLifecycleCallbacks callback){
        unregisterActivityLifecycleCallbacks(callback);
    }

    public static Context getContext() {
        return mContext;
    }
    private void setRxJavaErrorHandler() {
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                LogUtil.log("RxJavaError: " + throwable.getMessage());
                // RxJava wraps errors that cannot reach a subscriber in UndeliverableException, so
                // the cause is unwrapped to match network failures by their real type. For
                // example, an UndeliverableException caused by SocketTimeoutException is dropped,
                // while one caused by IllegalStateException is reported.
                Throwable error = throwable instanceof UndeliverableException && throwable.getCause() != null
                        ? throwable.getCause() : throwable;
                if (error instanceof UnknownHostException || error instanceof SocketTimeoutException) {
                    //网络连接不上
                    return;
                } else {
                    // The original, still-wrapped throwable is reported, not the unwrapped cause.
                    CrashReport.postCatchedException(throwable);
                }
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so that classes in secondary dex files
        // can load.
        MultiDex.install(this);
    }
}
