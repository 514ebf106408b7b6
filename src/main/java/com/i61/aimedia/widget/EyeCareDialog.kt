/*
 * Shows a dialog holding one image, set from the caller's drawable resource id.
 */
package com.i61.aimedia.widget

import android.content.Context
import android.widget.ImageView
import com.i61.aimedia.R
import com.i61.base.widget.CommonDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 *  pad护眼弹框
 */
class EyeCareDialog(context: Context, drawableId: Int) : CommonDialog(context) {
    init {
        setContentView(R.layout.dialog_eye_care)
        val hintImg = findViewById<ImageView>(R.id.iv_hint)
        hintImg?.setImageResource(drawableId)
        // Tapping the image closes the dialog and then reports the tapped view to Sensors Data
        // click tracking.
        hintImg?.setOnClickListener {
            dismiss()
            /*埋点*/
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }
}
