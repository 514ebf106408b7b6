/*
 * Wraps a PlaybackProgressView as an overlay mask and hands its play toggle, schedule text, seek
 * bar, rest-jump view, maximum and tag markers through to callers. initMask first routes the
 * view's jump-rest callback to this mask's listener, then returns the view it creates.
 */
package com.fendadex.think.playback.widget

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.SeekBar
import android.widget.TextView
import com.fendadex.think.playback.bean.PlayBackTag
import com.fendadex.think.playback.bean.ProgressConfig
import com.fendadex.obberen.pad.ui.laya2.BaseLayaMask

class ProgressMask(private val activity: Activity,private val layaView: View): BaseLayaMask() {
    /**
     * Created lazily on first use, so whichever of initMask or a getter runs first builds it
     * against layaView.
     */
    private val progressView: PlaybackProgressView by lazy {
        PlaybackProgressView(activity, ProgressConfig(layaView, activity))
    }


    private var progressMaskListener: ProgressMaskListener? = null

    override fun initMask(c: Context): View? {
        progressView.setJumpRestListener(object : PlaybackProgressView.JumpRestListener{
            // The listener field is read when the event fires, so a listener set after initMask
            // still receives it.
            override fun onJumpRest() {
               progressMaskListener?.onProgressMaskJumpRest()
            }

        })
        return progressView.createView()
    }

    /**
     * Each getter asserts non-null with !!, so a null control from the progress view throws
     * NullPointerException here.
     */
    fun getPlayView(): CheckBox {
        return progressView.getPlayView()!!
    }

    fun getScheduleView(): TextView {
        return progressView.getScheduleView()!!
    }

    fun getProgressView(): SeekBar {
        return  progressView.getProgressView()!!
    }

    fun setJumoRestVisible(isVisible: Boolean) {
        progressView.setJumpRestView(isVisible)
    }

    fun setProgressMaskListener(listener: ProgressMaskListener){
        progressMaskListener = listener
    }

    interface ProgressMaskListener {
        fun onProgressMaskJumpRest()
    }

    fun setProgressMax(max: Long) {
        progressView.setProgressMax(max)
    }

    fun updateTagUI(list: ArrayList<PlayBackTag>) {
        progressView.updateTagUI(list)
    }
}
