/*
 * Adds View extensions for three effects: a looping pulse scale, a bobbing bubble driven by a
 * caller-held ValueAnimator, and a larger tap area. The bubble functions expect the caller to keep
 * the animator that startShareTipsAnim returns and pass it back on the next start and to stopAnim.
 * For tap areas, expand installs one MultiTouchDelegate on the parent. After layout, it records
 * the view's enlarged rectangle in that delegate's map, and the delegate then sends each gesture
 * to the first recorded view whose rectangle holds the down point.
 */
package com.fendadex.think.homework.utils

import android.animation.ValueAnimator
import android.graphics.Rect
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.ViewGroupUtils
import com.fendadex.common.log.LoggerWriter

/**
 * Scales from 80% to full size over 800 ms and back again, forever; no pivot is given, so it
 * scales about the view's top-left corner.
 */
fun View.scaleAnim() {
    val scaleAnimation = ScaleAnimation(0.8f, 1f, 0.8f, 1f)
    scaleAnimation.fillAfter = true
    scaleAnimation.repeatCount = ScaleAnimation.INFINITE
    scaleAnimation.repeatMode = ScaleAnimation.REVERSE
    scaleAnimation.interpolator = LinearInterpolator()
    scaleAnimation.duration = 400 * 2L
    this.startAnimation(scaleAnimation)
}

fun View.startShareTipsAnim(
    bubbleAnimator: ValueAnimator?
): ValueAnimator? {
    LoggerWriter.i("startShareTipsAnim bubbleAnimator = $bubbleAnimator this = $this")
    var bubbleAnimators = bubbleAnimator
    if (bubbleAnimators == null) {
        // The 21 values split 3000 ms into 20 steps of 150 ms, so the margin dips to -10 px and
        // back twice in the first 600 ms and then holds at 0 for 2400 ms: a short double bob, then
        // a pause.
        bubbleAnimators = ValueAnimator.ofInt(0, -10, 0, -10, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0).apply {
            repeatCount = ValueAnimator.INFINITE;              // 无限重复
            repeatMode = ValueAnimator.RESTART;
            interpolator = LinearInterpolator()
            duration = 3000L
            // Each frame casts layoutParams to ConstraintLayout.LayoutParams, so the view must sit
            // directly in a ConstraintLayout or the cast throws.
            addUpdateListener { animation ->
                val value = animation.animatedValue as Int
                // 使用MarginLayoutParams修改bottomMargin
                val params = this@startShareTipsAnim.layoutParams as ConstraintLayout.LayoutParams
                params.bottomMargin = value  // 注意：这是bottomMargin，不是topMargin
                // Assigning layoutParams back makes the view lay out again, so the new margin
                // shows.
                this@startShareTipsAnim.layoutParams = params
            }
        }
    }

    // A passed-in animator is reused as it is, and one that is already running is returned without
    // a restart, so repeated calls do not reset the bob.
    if (bubbleAnimators?.isRunning == true) {
        return bubbleAnimators
    }
    bubbleAnimators?.start()
    return bubbleAnimators
}

fun View.stopAnim(bubbleAnimator: ValueAnimator?) {
    LoggerWriter.i("stopAnim bubbleAnimator = $bubbleAnimator this = $this")
    // cancel stops on the current frame, so the bottom margin keeps the last value it received,
    // anywhere from -10 to 0.
    bubbleAnimator?.cancel()
}

/**
 * 扩大View的可点击区域
 * @param dx 水平扩大的像素
 * @param dy 垂直扩大的像素
 */
fun View.expand(dx: Int, dy: Int) {
    val parent = this.parent
    // Without a ViewGroup parent there is nowhere to install the delegate, so the call does
    // nothing.
    if (parent !is ViewGroup) return

    // 只设置一次 TouchDelegate，后续用 Map 管理多个 View
    if (parent.touchDelegate == null) {
        // The view passed here only satisfies the TouchDelegate constructor; targets come from
        // delegateViewMap.
        parent.touchDelegate = MultiTouchDelegate(null, this)
    }

    // 将当前 View 和它的扩展区域放入 Map
    post {
        // Runs after layout so the bounds are real; e.g. a 40x40 child at (100,100) with
        // expand(10, 10) becomes (90,90)-(150,150) in parent coordinates. The rect is not updated
        // if the view moves later.
        val rect = Rect()
        ViewGroupUtils.getDescendantRect(parent, this, rect)
        rect.inset(-dx, -dy) // 扩大区域

        // 将 View 和区域存入 Map
        val delegate = parent.touchDelegate as? MultiTouchDelegate
        // put replaces the rect of a view expanded twice; if the parent already holds some other
        // TouchDelegate, the cast gives null and nothing is stored.
        delegate?.delegateViewMap?.put(this, rect)
    }
}

// 多View区域管理的 TouchDelegate
private class MultiTouchDelegate(
    delegateRect: Rect? = null,
    delegateView: View
) : TouchDelegate(delegateRect, delegateView) {

    // Map 存储所有 View 及其扩展区域
    val delegateViewMap = mutableMapOf<View, Rect>()

    // 当前正在操作的 View
    private var delegateView: View? = null

    /**
     * The target is chosen on ACTION_DOWN and kept for the rest of the gesture, so move and up
     * events still go to it when they fall outside its rect.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        var handled = false

        val x = event.x.toInt()
        val y = event.y.toInt()

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // 找到包含触摸点的 View
                delegateView = findDelegateViewUnder(x, y)
            }

            MotionEvent.ACTION_CANCEL -> {
                delegateView = null
            }
        }

        // 将事件分发给找到的 View
        delegateView?.let {
            // Moving the event to the target's centre makes the target see every event as inside
            // its own bounds.
            event.setLocation(it.width / 2f, it.height / 2f)
            handled = it.dispatchTouchEvent(event)
        }

        return handled
    }

    // 在 Map 中查找包含指定坐标的 View
    private fun findDelegateViewUnder(x: Int, y: Int): View? {
        // mutableMapOf keeps insertion order, so where rects overlap, the view expanded first
        // wins.
        for ((view, rect) in delegateViewMap) {
            if (rect.contains(x, y)) {
                return view
            }
        }
        return null
    }
}
