/*
 * Builds the back-button overlay: initMask inflates layout_back and wires its back icon so a tap
 * calls onBack on the listener given to the constructor, or does nothing when that listener is
 * null.
 */
package com.fendadex.think.playback.widget

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.fendadex.obberen.pad.ui.laya2.BaseLayaMask
import com.vip.think.playback.R

class BackMask(private val activity: Activity, private val onBackListener: OnBackListener?): BaseLayaMask() {
    override fun initMask(c: Context): View {

       return LayoutInflater.from(c).inflate(R.layout.layout_back,null).also {
           it.findViewById<View>(R.id.iv_playback_back).setOnClickListener({ v ->
               onBackListener?.onBack()
           })
       }

    }

    interface OnBackListener {
        fun onBack()
    }
}
