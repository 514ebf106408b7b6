/*
 * Overlays a draggable hand-raise button on top of layaView and drives it through an integer state
 * held in handsUpStatus. initMask builds the overlay, then setupDragAndClick wires touch handling;
 * taps toggle between status 1 (setHandsUp) and status 2 (setHandsUping) and notify the
 * HandsUpClick listener, while other setters move to answering, answered, on-stage or stepped-down
 * states. Delayed runnables posted on the button return it to status 1, or hide it when
 * isForbidHandsUp is set, and most state changes report an analytics event built from the beans
 * given to setCourseBean.
 */
package com.fendadex.think.live.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.lottie.LottieAnimationView
import com.selvolin.binding.ext.gone
import com.selvolin.binding.ext.visible
import com.fendadex.common.log.LoggerWriter
import com.fendadex.common.utils.AndroidUtils
import com.fendadex.common.utils.NumberUtils
import com.fendadex.think.live.R
import com.fendadex.obberen.pad.arouter.RouterQuickAccess
import com.fendadex.obberen.pad.bean.CourseAdapterClassBean
import com.fendadex.obberen.pad.bean.GoClassBean
import com.fendadex.obberen.pad.common.event.SensorsDataSecondEvent
import com.fendadex.obberen.pad.ui.laya2.BaseLayaMask
import com.fendadex.obberen.pad.utils.FixUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import java.util.LinkedList

open class HandsUpMask(private val activity: Activity, private val layaView: View) : BaseLayaMask() {

    private val TAG = HandsUpMask::class.java.simpleName

    protected var clContainer: ConstraintLayout? = null
    protected var lavHands: LottieAnimationView? = null
    /**
     * Last raw Y seen by the touch listener; each drag step is measured from it and then it is
     * reset, so moves are incremental.
     */
    private var yDown = 0f
    private var yMove = 0f

    protected var listener: HandsUpClick? = null
        private set

    /**
     * True from ACTION_DOWN until the finger moves more than 10 px, deciding whether ACTION_UP
     * counts as a click.
     */
    private var isClick = false
    protected var handsUpTime = 10
        private set
    /**
     * Starts at 0, where taps only track; 1 is set by setHandsUp, 2 by setHandsUping, 4 by
     * setAnswering, 5 by setAnswered, 6 by setOnStage and 7 by stepDown.
     */
    protected var handsUpStatus = 0
    /**
     * Starts true, so setHandsUping does nothing and the timers hide the button until
     * setForbidHansUp(false) is called.
     */
    protected var isForbidHandsUp = true
        private set

    protected var courseBean: CourseAdapterClassBean? = null
        private set
    protected var classBean: GoClassBean? = null
        private set

    /**
     * Posted by setHandsUping; it acts only if the status is still 2 when it fires, so a later
     * state change leaves it without effect.
     */
    protected val handsAction = Runnable {
        if (activity != null && !activity.isFinishing && !activity.isDestroyed && handsUpStatus == 2) {
            printLog("setHandsUping 2")
            if (isForbidHandsUp) {
                setHandsUpGone()
            } else {
                setHandsUp()
            }
        }
    }

    /**
     * Sends event 15 with the state label plus course and class fields; a null bean gives null
     * values, while subject and courseID become the text "null" because toString is called on a
     * nullable value.
     */
    protected open fun exposureEvent(state: String) {
        SensorsDataSecondEvent.event(15,
                "courseCategoryId", classBean?.courseCategoryId,
                "coursewareCode", classBean?.coursewareCode,
                "coursewareID", courseBean?.courseResourceId,
                "roomId", classBean?.liveId,
                "studentId", NumberUtils.parserInt(RouterQuickAccess.loginService().uid),
                "teacherId", classBean?.teacherId,
                "button_statue", state,
                "courseStep", courseBean?.courseStep,
                "subject", courseBean?.subject.toString(),
                "courseName", courseBean?.chapterName,
                "courseID", courseBean?.liveId.toString()
        )
    }

    /**
     * Same fields as exposureEvent but under event 16, sent after a tap changes state.
     */
    open fun handsClickEvent(state: String) {
        SensorsDataSecondEvent.event(16, "courseCategoryId", classBean?.courseCategoryId,
                "coursewareCode", classBean?.coursewareCode,
                "coursewareID", courseBean?.courseResourceId,
                "roomId", classBean?.liveId,
                "studentId", NumberUtils.parserInt(RouterQuickAccess.loginService().uid),
                "teacherId", classBean?.teacherId,
                "button_statue", state,
                "courseStep", courseBean?.courseStep,
                "subject", courseBean?.subject.toString(),
                "courseName", courseBean?.chapterName,
                "courseID", courseBean?.liveId.toString()
        )
    }

    interface HandsUpClick {
        fun onClick(status: Int)
    }

    fun setHandsUpClick(listener: HandsUpClick) {
        this.listener = listener
    }

    fun setForbidHansUp(isForbid: Boolean) {
        this.isForbidHandsUp = isForbid
    }

    fun setCourseBean(bean: CourseAdapterClassBean?, data: GoClassBean?) {
        this.courseBean = bean
        this.classBean = data
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initMask(c: Context): View {
        // Both layouts must contain cl_container and lav_hands, or the non-null assertions below
        // throw.
        val view = if (AndroidUtils.checkIsTable()) {
            LayoutInflater.from(c).inflate(R.layout.layout_handsup_pad, null)
        } else {
            LayoutInflater.from(c).inflate(R.layout.layout_handsup_phone, null)
        }
        clContainer = view.findViewById(R.id.cl_container)
        lavHands = view.findViewById(R.id.lav_hands)
        // The container copies layaView's size and window position, shifted horizontally by
        // FixUtils.fixLayaOffset, so layaView must already be laid out or the overlay gets zero
        // size.
        val location = IntArray(2)
        layaView.getLocationInWindow(location)
        val params = ConstraintLayout.LayoutParams(layaView.width, layaView.height)
        clContainer!!.layoutParams = params
        clContainer!!.x = location[0].toFloat() + FixUtils.fixLayaOffset(activity)
        clContainer!!.y = location[1].toFloat()
        setupDragAndClick()
        return view
    }

    protected open fun setupDragAndClick() {
        lavHands?.setOnTouchListener(View.OnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    yDown = event.rawY
                    isClick = true
                }
                MotionEvent.ACTION_MOVE -> {
                    yMove = event.rawY
                    val move = yMove - yDown
                    // A 10 px dead zone keeps small jitter from moving the button and still allows
                    // a tap.
                    if (Math.abs(move) > 10f) {
                        isClick = false
                        val y: Float = lavHands!!.y
                        val maxHeight: Float = clContainer!!.height.toFloat()
                        // Clamped to the container: with container height 600, button height 100,
                        // y 480 and move 50, the result 530 is cut to 500.
                        lavHands!!.y = (y + move).coerceAtMost(maxHeight - lavHands!!.height.toFloat()).coerceAtLeast(0f)
                        yDown = yMove
                    }
                }
                // Only a touch that never passed the dead zone becomes a click, which runs the
                // OnClickListener below.
                MotionEvent.ACTION_UP -> {
                    if (isClick) {
                        v.performClick()
                    }
                }
                else -> return@OnTouchListener false
            }
            return@OnTouchListener true
        })
        lavHands!!.setOnClickListener {
            // Status 1 tells the listener 1 and starts the raising timer; status 2 tells it 0 and
            // returns to status 1; any other status only tracks the click.
            if (handsUpStatus == 1) {
                listener?.onClick(1)
                setHandsUping()
                handsClickEvent("待举手")
            } else if (handsUpStatus == 2) {
                listener?.onClick(0)
                setHandsUp()
                handsClickEvent("取消举手")
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    fun setHandsUpTime(time: Int?) {
        // Null or non-positive values keep the previous time, 10 seconds by default.
        if (time != null && time > 0) {
            handsUpTime = time
        }
    }

    open fun setAnswering() {
        handsUpStatus = 4
        lavHands?.let {
            it.isEnabled = false
            it.visible()
            it.setAnimation("answering.json")
            it.loop(true)
            it.playAnimation()
        }
        printLog("setAnswering")
        exposureEvent("作答中")
    }

    fun isAnswerOrStage(): Boolean {
        printLog("isAnswerOrStage")
        return handsUpStatus == 4 || handsUpStatus == 6
    }

    open fun setAnswered() {
        handsUpStatus = 5
        printLog("setAnswered")
        lavHands?.let {
            it.visible()
            it.isEnabled = false
            it.setImageResource(R.mipmap.answered)
            // After one second the button returns to status 1, or is hidden when forbidden, but
            // only if no other state such as on-stage was set meanwhile.
            it.postDelayed({
                if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                    if (handsUpStatus == 4 || handsUpStatus == 5) {
                        printLog("setAnswered 2")
                        if (isForbidHandsUp) {
                            setHandsUpGone()
                        } else {
                            setHandsUp()
                        }
                    }
                }
            }, 1000)
        }
    }

    fun setOnStage() {
        handsUpStatus = 6
        lavHands.gone()
        printLog("setOnStage")
    }

    open fun setHandsUp(isSwitch: Boolean = false) {
        handsUpStatus = 1
        printLog("setHandsUp")
        lavHands?.let {
            // Cancels any pending raise timer so it cannot fire after the raise was withdrawn.
            it.removeCallbacks(handsAction)
            it.visible()
            it.isEnabled = true
            it.setImageResource(R.mipmap.hands_up)
        }
        exposureEvent("待举手")
    }

    open fun setHandsUping() {
        if (isForbidHandsUp) {
            return
        }
        handsUpStatus = 2
        printLog("setHandsUping")
        lavHands?.let {
            it.isEnabled = true
            it.visible()
            it.setAnimation("handsuping.json")
            it.loop(true)
            it.playAnimation()
            // Clearing first keeps a single pending timer; handsUpTime 10 posts it 10000 ms later.
            it.removeCallbacks(handsAction)
            it.postDelayed(handsAction, handsUpTime * 1000L)
        }
        exposureEvent("举手中")
    }

    fun setHandsUpGone() {
        // Hides the button without changing handsUpStatus.
        lavHands.gone()
        printLog("setHandsUpGone")
        exposureEvent("不可举手")
    }

    protected fun printLog(function: String) {
        LoggerWriter.d(TAG, "$function isForbidHandsUp: $isForbidHandsUp, handsUpStatus: $handsUpStatus")
    }

    fun stepDown() {
        printLog("stepDown")
        // When forbidden the button is hidden with status 7; otherwise only status 6 is left, and
        // setHandsUp then at once replaces the 7 with 1.
        if (isForbidHandsUp) {
            lavHands.gone()
            handsUpStatus = 7
        } else if (handsUpStatus == 6) {
            handsUpStatus = 7
            printLog("stepDown 2")
            setHandsUp()
        }
    }

    /**
     * Keeps insertion order and allows duplicates; removeAnsweredStudent drops only the first
     * matching uid.
     */
    private val answeringStudentList = LinkedList<Int>()

    open fun addAnsweringStudent(uid: Int) {
        answeringStudentList.add(uid)
    }

    open fun removeAnsweredStudent(uid: Int) {
        answeringStudentList.remove(uid)
    }

    open fun checkIsAnswering(uid: Int) : Boolean {
       return answeringStudentList.contains(uid)
    }

    /**
     * Returns the list itself, not a copy, so changes by callers show in checkIsAnswering.
     */
    open fun getAnsweringStudentList(): LinkedList<Int> {
        return answeringStudentList
    }

    fun getHandsUpView() : LottieAnimationView? {
        return lavHands
    }
}
