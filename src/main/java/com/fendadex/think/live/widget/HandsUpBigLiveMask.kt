/*
 * Runs a raise-hand button laid over a given view in big live class mode, as a state machine kept
 * in the inherited handsUpStatus: 1 waiting to raise, 2 raising, 4 answering, 5 answered. initMask
 * builds and places the overlay and wires the click handler. Clicks move between states 1 and 2.
 * setAnswering and setAnswered set states 4 and 5, and setAnswered falls back to 1, or hides the
 * mask, after a second. Each state change swaps the image or Lottie animation and sends a tracking
 * event.
 */
package com.fendadex.think.live.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.lottie.LottieAnimationView
import com.selvolin.binding.ext.switchAlphaAnim
import com.selvolin.binding.ext.visible
import com.fendadex.common.utils.AndroidUtils
import com.fendadex.think.live.R
import com.fendadex.obberen.pad.common.event.SensorsDataSecondEvent
import com.fendadex.obberen.pad.utils.FixUtils

class HandsUpBigLiveMask(private val activity: Activity, private val layaView: View) : HandsUpMask(activity,layaView) {
    private val TAG = HandsUpBigLiveMask::class.java.simpleName

    @SuppressLint("ClickableViewAccessibility")
    override fun initMask(c: Context): View {
        // Picks the pad or phone layout from AndroidUtils.checkIsTable; both layouts need
        // cl_container and lav_hands.
        val view = if (AndroidUtils.checkIsTable()) {
            LayoutInflater.from(c).inflate(R.layout.layout_handsup_biglive_pad, null)
        } else {
            LayoutInflater.from(c).inflate(R.layout.layout_handsup_biglive_phone, null)
        }
        clContainer = view.findViewById<ConstraintLayout>(R.id.cl_container)
        lavHands = view.findViewById<LottieAnimationView>(R.id.lav_hands)
        val location = IntArray(2)
        // Window coordinates put the container over layaView; x is shifted by
        // FixUtils.fixLayaOffset, y is used as is.
        layaView.getLocationInWindow(location)
        var lp = ConstraintLayout.LayoutParams(layaView.width, layaView.height)
        clContainer!!.layoutParams = lp//宽高与layaView一致
        clContainer!!.x = (location[0] + FixUtils.fixLayaOffset(activity)).toFloat()
        clContainer!!.y = location[1].toFloat()
        // Must run after lavHands is assigned, because setupDragAndClick dereferences it with !!.
        setupDragAndClick()
        return view
    }

    override fun setAnswered() {
        handsUpStatus = 5
        printLog("setAnswered")
        lavHands?.let {
            it.setImageResource(R.mipmap.answered_biglive)
            // After 1000 ms it falls back only if status is still 4 or 5, so a setAnswering call
            // within that second is also ended.
            it.postDelayed({
                // Skips view work once the activity is finishing or destroyed.
                if(activity == null || activity.isFinishing || activity.isDestroyed){
                    return@postDelayed
                }
                // still answering or answered
                if(handsUpStatus == 4 || handsUpStatus == 5){
                    printLog("setAnswered 2")
                    if(isForbidHandsUp){
                        setHandsUpGone()
                    }else{
                        setHandsUp(false)
                    }
                }
            }, 1000)
        }
    }
    override fun setAnswering() {
        handsUpStatus = 4
        lavHands?.let {
            it.visible()
            it.setAnimation("answering_biglive.json")
            it.loop(true)
            it.playAnimation()
        }
        printLog("setAnswering")
        exposureEvent("作答中")
    }

    override fun setHandsUp(isSwitch: Boolean) {
        handsUpStatus = 1
        printLog("setHandsUp")
        lavHands?.let {
            // Drops any handsAction still pending from setHandsUping, so a cancelled raise does
            // not fire later.
            it.removeCallbacks(handsAction)
            it.isEnabled = true
            // With isSwitch the image changes 440 ms after switchAlphaAnim starts; without it the
            // view is made visible and the image is set at once.
            if (isSwitch) {
                it.switchAlphaAnim()
                it.postDelayed({
                    it.setImageResource(R.mipmap.hands_up_biglive)
                }, 440)
            } else {
                it.visible()
                it.setImageResource(R.mipmap.hands_up_biglive)
            }
        }
        exposureEvent("待举手")
    }

    override fun setHandsUping() {
        // When forbidden the status is left alone, although a click in status 1 has already
        // notified the listener.
        if(isForbidHandsUp){
            return
        }
        handsUpStatus = 2
        printLog("setHandsUping")
        lavHands?.let {
            it.isEnabled = true
            it.switchAlphaAnim()
            it.postDelayed({
                it.setAnimation("handsuping_biglive.json")
                it.loop(true)
                it.playAnimation()
            },440)
            // Removing before posting keeps one pending handsAction; handsUpTime is multiplied
            // into milliseconds, so 15 gives a 15000 ms delay.
            it.removeCallbacks(handsAction)
            it.postDelayed(handsAction, (handsUpTime * 1000).toLong())
        }
        exposureEvent("举手中")
    }

    override fun setupDragAndClick() {
        super.setupDragAndClick()
        lavHands!!.setOnClickListener {
            // Clicks act only in status 1, which raises and calls onClick(1), or status 2, which
            // cancels and calls onClick(0); they are ignored while answering or answered.
            if (handsUpStatus == 1) {
                listener?.onClick(1)
                setHandsUping()
                handsClickEvent("举手")
            } else if (handsUpStatus == 2) {
                listener?.onClick(0)
                setHandsUp(true)
                handsClickEvent("取消举手")
            }
        }
    }

    override fun exposureEvent(state: String) {
        // Sends event 24 with alternating key and value entries; values are null when classBean or
        // courseBean is null.
        SensorsDataSecondEvent.event(24,
            mutableListOf(
                "\$element_name","举手",
                "button_statue",state,
                "courseCategoryId",classBean?.courseCategoryId,
                "courseName",courseBean?.chapterName,
                "courseStep",courseBean?.courseStep,
                "coursewareCode",classBean?.coursewareCode,
                "coursewareID",courseBean?.cnId,
                "classroom_id",classBean?.roomId,
                "subject",courseBean?.subjectName,
                "teacherId",classBean?.teacherId,
                "zbjmode","大直播课"
            ).toTypedArray()
        )
    }

    override fun handsClickEvent(state: String) {
        // Sends event 25 on each handled click, with the same key and value pairs as exposureEvent
        // in a different order.
        SensorsDataSecondEvent.event(25,
            mutableListOf(
                "\$element_name","举手",
                "button_statue",state,
                "courseCategoryId",classBean?.courseCategoryId,
                "courseName",courseBean?.chapterName,
                "courseStep",courseBean?.courseStep,
                "coursewareCode",classBean?.coursewareCode,
                "coursewareID",courseBean?.cnId,
                "classroom_id",classBean?.roomId,
                "zbjmode","大直播课",
                "teacherId",classBean?.teacherId,
                "subject",courseBean?.subjectName
            ).toTypedArray()
        )
    }

}
