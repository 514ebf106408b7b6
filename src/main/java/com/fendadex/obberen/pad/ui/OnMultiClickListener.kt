/*
 * Click listener that forwards a click to onMultiClick only if at least 500 ms have passed since
 * the last forwarded click, while every click, forwarded or not, is still reported to the Sensors
 * tracker.
 */
package com.fendadex.obberen.pad.ui

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

abstract class OnMultiClickListener : View.OnClickListener {
    companion object {
        // 两次点击的最小间隔时间
        const val MIN_CLICK_DELAY_TIME = 500
    }

    private var mLastClickTime: Long = 0

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - mLastClickTime >= MIN_CLICK_DELAY_TIME) {
            // The time updates only for forwarded clicks, so clicks at 0, 300 and 600 ms forward
            // the first and third.
            mLastClickTime = currentTime
            onMultiClick(v)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    abstract fun onMultiClick(v: View)
}
