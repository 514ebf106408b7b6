/*
 * Adds to exposure tracking a flag for whether the app has just returned from the background. The
 * constructor registers with the default EventBus, so AppStateChangeEvent posts reach
 * onResumeFromBackstage from construction onward. The handler overwrites the flag each time, so it
 * reflects only the latest event.
 */
package com.i61.base.datastatistics;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public  class DataStatisticsUtil extends ExposureSectionStatistics {

    private String TAG = "DataStatisticsUtil";
    /**
     * 模块id
     */

    protected Set<Integer> lastExposureBlockId;
    boolean isResumeFromBackstage = false;

    public DataStatisticsUtil() {
        EventBus.getDefault().register(this);
        lastExposureBlockId = new HashSet<>();
    }


    /**
     * With the default thread mode, EventBus runs this on the thread that posted the event.
     */
    @Subscribe()
    public void onResumeFromBackstage(AppStateChangeEvent appStateChangeEvent) {
        this.isResumeFromBackstage = appStateChangeEvent.isResumeFromBackstage();
        Log.e(TAG, "从后台回来了");
    }




}
