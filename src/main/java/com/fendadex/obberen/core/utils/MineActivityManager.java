/*
 * An eagerly created singleton that remembers the most recently set Activity through a weak
 * reference, so holding it never keeps that Activity from being garbage collected.
 */
package com.fendadex.obberen.core.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class MineActivityManager {

    private WeakReference<Activity> mCurrentActivityWeakRef;
    private static MineActivityManager mInstance = new MineActivityManager();

    public static MineActivityManager getInstance() {
        return mInstance;
    }

    private MineActivityManager() {
    }

    /**
     * Returns null if nothing was set, if null was set, or if the Activity has been collected.
     */
    public Activity getCurrentActivity() {
        Activity activity=null;
        if(mCurrentActivityWeakRef!=null){
             activity = mCurrentActivityWeakRef.get();
        }
        return activity;
    }

    public void setCurrentActivity(Activity activity) {
        if(mCurrentActivityWeakRef!=null){
            mCurrentActivityWeakRef.clear();
        }
        mCurrentActivityWeakRef = new WeakReference<>(activity);
    }
}
