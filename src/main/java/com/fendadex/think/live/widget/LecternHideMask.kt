/*
 * Overlays a draggable button on top of layaView and, when it is tapped, hands the res list given
 * at construction to the ResumeClick listener. initMask inflates a pad or phone layout, sizes the
 * container to layaView, places it at layaView's window location and wires touch handling that
 * tells a drag from a tap.
 */
package com.fendadex.think.live.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.Button

import androidx.constraintlayout.widget.ConstraintLayout

import com.fendadex.common.utils.AndroidUtils
import com.fendadex.think.live.R
import com.fendadex.obberen.pad.ui.laya2.BaseLayaMask
import com.fendadex.obberen.pad.utils.FixUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class LecternHideMask(private val activity: Activity, private val layaView: View, private val res: List<String>?) : BaseLayaMask() {

    private val TAG = LecternHideMask::class.java.simpleName

    private var lavHands: Button? = null
    private var yDown = 0f
    private var yMove = 0f

    private var listener: ResumeClick? = null

    /**
     * True from ACTION_DOWN until the finger moves more than 10 px; only while it stays true does
     * ACTION_UP trigger the click.
     */
    private var isClick = false

    interface ResumeClick {
        fun onClick(status: List<String>?)
    }

    fun setResumeClick(listener: ResumeClick) {
        this.listener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initMask(c: Context): View {
        // Both layouts must contain cl_container and btn_hands; a missing container makes the
        // later calls on clContainer throw.
        val view = if (AndroidUtils.checkIsTable()) {
            LayoutInflater.from(c).inflate(R.layout.layout_lectern_hide_pad, null)
        } else {
            LayoutInflater.from(c).inflate(R.layout.layout_lectern_hide_pad_phone, null)
        }
        val clContainer = view.findViewById<ConstraintLayout>(R.id.cl_container)
        lavHands = view.findViewById(R.id.btn_hands)
        lavHands?.setOnTouchListener(View.OnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    yDown = event.rawY
                    isClick = true
                }
                MotionEvent.ACTION_MOVE -> {
                    yMove = event.rawY
                    val move = yMove - yDown
                    // Moves within 10 px are treated as jitter; larger ones drag the button,
                    // clamped between 0 and container height minus button height, and reset yDown
                    // so the next step is relative.
                    if (Math.abs(move) > 10f) {
                        isClick = false
                        val y: Float = lavHands!!.y
                        val maxHeight: Float = clContainer.height.toFloat()
                        lavHands!!.y = (y + move).coerceAtMost(maxHeight - lavHands!!.height.toFloat()).coerceAtLeast(0f)
                        yDown = yMove
                    }
                }
                MotionEvent.ACTION_UP -> {
                    if (isClick) {
                        v.performClick()
                    }
                }
                else -> return@OnTouchListener false
            }
            return@OnTouchListener true
        })
        val location = IntArray(2)
        layaView.getLocationInWindow(location)
        // The container takes layaView's current size and window position plus
        // FixUtils.fixLayaOffset horizontally, so layaView should already be laid out.
        val params = ConstraintLayout.LayoutParams(layaView.width, layaView.height)
        clContainer.layoutParams = params
        clContainer.x = location[0].toFloat() + FixUtils.fixLayaOffset(activity)
        clContainer.y = location[1].toFloat()

        lavHands?.setOnClickListener {
            // res is passed unchanged, possibly null; with no listener set the tap is only
            // tracked.
            listener?.onClick(res)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        return view
    }
}
