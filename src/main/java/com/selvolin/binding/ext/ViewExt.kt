/*
 * Null-safe View helpers: three set visibility and do nothing on a null receiver, and one plays a
 * short pulse animation.
 */
package com.selvolin.binding.ext

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View

fun View?.inVisible() {
    this?.apply {
        visibility = View.INVISIBLE
    }
}

fun View?.gone() {
    this?.apply {
        visibility = View.GONE
    }
}

fun View?.visible() {
    this?.apply {
        visibility = View.VISIBLE
    }
}


/**
 * Makes the view visible, then plays four steps in order, each combining an alpha change with a
 * scale change. Steps one and two take 120 ms each: alpha goes 1 to 0.9 and back while scale goes
 * 1 to 0.9 and back. Steps three and four take 200 ms each: alpha goes 1 to 0.5 and back while
 * scale stays at 1. The total is 640 ms.
 */
fun View?.switchAlphaAnim() {
    this?.let {
        it.visible()
    }

    val showAlphaObjectAnim1 = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.9f).apply {
        duration = 120
    }
    val showAlphaObjectAnim2 = ObjectAnimator.ofFloat(this, "alpha", 0.9f, 1f).apply {
        duration = 120
    }
    val disappearAlphaObjectAnim1 = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.5f).apply {
        duration = 200
    }
    val disappearAlphaObjectAnim2 = ObjectAnimator.ofFloat(this, "alpha", 0.5f, 1f).apply {
        duration = 200
    }


    val width = this?.width?.toFloat() ?: 0.toFloat()
    // Integer division: a height of 101 gives 50.
    val height = (this?.height ?: 0) / 2
    // The pivot is the middle of the right edge, so the scale-down pulls toward that edge. For
    // example, a 300x101 view gets pivot (300, 50).
    this?.pivotX = width
    this?.pivotY = height.toFloat()
    val showObjectAnim1 = ObjectAnimator.ofPropertyValuesHolder(
        this,
        PropertyValuesHolder.ofFloat("scaleX", 1f, 0.9f),
        PropertyValuesHolder.ofFloat("scaleY", 1f, 0.9f)
    ).apply {
        duration = 120
    }
    val showObjectAnim2 = ObjectAnimator.ofPropertyValuesHolder(
        this,
        PropertyValuesHolder.ofFloat("scaleX", 0.9f, 1f),
        PropertyValuesHolder.ofFloat("scaleY", 0.9f, 1f)
    ).apply {
        duration = 120
    }
    val disappearObjectAnim1 = ObjectAnimator.ofPropertyValuesHolder(
        this,
        PropertyValuesHolder.ofFloat("scaleX", 1f, 1f),
        PropertyValuesHolder.ofFloat("scaleY", 1f, 1f)
    ).apply {
        duration = 200
    }

    val disappearObjectAnim2 = ObjectAnimator.ofPropertyValuesHolder(
        this,
        PropertyValuesHolder.ofFloat("scaleX", 1f, 1f),
        PropertyValuesHolder.ofFloat("scaleY", 1f, 1f)
    ).apply {
        duration = 200
    }

    AnimatorSet().apply {
        playSequentially(
            AnimatorSet().apply {
                playTogether(showAlphaObjectAnim1, showObjectAnim1)
            },
            AnimatorSet().apply {
                playTogether(showAlphaObjectAnim2, showObjectAnim2)
            },
            AnimatorSet().apply {
                playTogether(disappearAlphaObjectAnim1, disappearObjectAnim1)
            },
            AnimatorSet().apply {
                playTogether(disappearAlphaObjectAnim2, disappearObjectAnim2)
            })
        start()
    }
}
