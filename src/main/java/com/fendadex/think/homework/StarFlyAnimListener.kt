/*
 * Runs the later phases of a star's flight after the animator it listens to ends. Phase two moves
 * the star from the middle point to the end point over 600 ms while it rotates and scales to
 * scaleValue. Phase three then pulses the scale to 1.5 times and back over 300 ms. The star is
 * removed from container when phase three ends or when any phase is cancelled.
 */
package com.fendadex.think.homework

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView

internal class StarFlyAnimListener(
    private val endX: Float,
    private val middleX: Float,
    private val endY: Float,
    private val middleY: Float,
    private val star: ImageView,
    private val phase1TranslateX: Float,
    private val phase1TranslateY: Float,
    private val scaleValue: Float,
    private val container: ViewGroup
) : AnimatorListenerAdapter() {
    /**
     * Android calls onAnimationEnd after onAnimationCancel, so this flag keeps phase two from
     * starting for a star that was already removed.
     */
    private var cancelled = false

    override fun onAnimationStart(animation: Animator) {
        // Reset on each start so that a reused animator can run phase two again after an earlier
        // cancel.
        cancelled = false
    }

    override fun onAnimationCancel(animation: Animator) {
        cancelled = true
        container.removeView(star)
    }

    override fun onAnimationEnd(animation: Animator) {
        if (cancelled) return
        //阶段二：从中间移动到终点x，y，同时旋转并缩放到scaleValue
        val endPhase2TranslateX = endX - middleX
        val endPhase2TranslateY = endY - middleY
        val startX = ObjectAnimator.ofFloat(
            star, "translationX", phase1TranslateX,
            phase1TranslateX + endPhase2TranslateX
        )
        startX.duration = 600
        startX.interpolator = LinearInterpolator()
        val startY =
            ObjectAnimator.ofFloat(
                star, "translationY", phase1TranslateY,
                phase1TranslateY + endPhase2TranslateY
            )
        startY.duration = 600
        // X moves linearly while Y accelerates, so the star follows a curve instead of a straight
        // line.
        startY.interpolator = AccelerateInterpolator()
        // Scale starts from 1.2 whatever the star's current scale is.
        val scaleXAnim = ObjectAnimator.ofFloat(star, "scaleX", 1.2f, scaleValue)
        scaleXAnim.duration = 600
        val scaleYAnim = ObjectAnimator.ofFloat(star, "scaleY", 1.2f, scaleValue)
        scaleYAnim.duration = 600
        // Adds a half turn during the move, from 180 to 360 degrees.
        val rotationAnim = ObjectAnimator.ofFloat(star, "rotation", 180f, 360f)
        rotationAnim.duration = 600
        val phase2AnimSet = AnimatorSet()
        phase2AnimSet.playTogether(
            startX,
            startY,
            scaleXAnim,
            scaleYAnim,
            rotationAnim
        )
        phase2AnimSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                container.removeView(star)
            }

            override fun onAnimationEnd(animation: Animator) {
                //阶段三：放大到1.5倍再恢复，结束后移除星星
                val phase3ScaleXAnim = ObjectAnimator.ofFloat(
                    star, "scaleX", scaleValue, scaleValue * 1.5f,
                    scaleValue
                )
                // Example: with scaleValue 0.5 the scale goes 0.5 to 0.75 and back to 0.5.
                phase3ScaleXAnim.duration = 300
                val phase3ScaleYAnim = ObjectAnimator.ofFloat(
                    star, "scaleY", scaleValue, scaleValue * 1.5f,
                    scaleValue
                )
                phase3ScaleYAnim.duration = 300
                val phase3AnimSet = AnimatorSet()
                phase3AnimSet.playTogether(phase3ScaleXAnim, phase3ScaleYAnim)
                phase3AnimSet.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationCancel(animation: Animator) {
                        container.removeView(star)
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // Removal happens whether phase three ends or is cancelled, so the star
                        // never stays in the container.
                        container.removeView(star)
                    }
                })
                phase3AnimSet.start()
            }
        })
        phase2AnimSet.start()
    }
}
