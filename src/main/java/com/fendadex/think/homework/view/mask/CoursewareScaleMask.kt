/*
 * Builds a mask view from a caller-supplied layout. If that layout has an ib_scale button, tapping
 * it dismisses the mask, then runs the finish callback, then reports the click to the analytics
 * tracker.
 */
package com.fendadex.think.homework.view.mask

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import com.fendadex.think.homework.R
import com.fendadex.obberen.pad.ui.laya2.BaseLayaMask
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class CoursewareScaleMask(private val context: Context,
                          private val resourceId: Int,
                          private val finishCallback: () -> Unit)
    : BaseLayaMask() {
    override fun initMask(c: Context): View {
        // Inflated with no parent, so the root layout params declared in the XML are not applied
        // by this call.
        val view = LayoutInflater.from(c).inflate(resourceId, null)
        view.findViewById<View>(R.id.ib_scale)?.setOnClickListener {
            dismissSelf()
            finishCallback()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        return view
    }
}
