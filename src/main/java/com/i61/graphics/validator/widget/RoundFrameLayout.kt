/*
 * Clips this FrameLayout's drawing, background and children alike, to a rectangle with all four
 * corners rounded by mRadius. draw rebuilds the path only when the size changes, then clips
 * between save and restoreToCount.
 */
package com.i61.graphics.validator.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout

import com.i61.graphics.validator.R

/**
 * 四个角都是圆角的FrameLayout
 */
class RoundFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    // 圆角半径
    private var mRadius = 0f
    /**
     * This is the size the path was last built for. Starting at 0 forces a build on the first draw
     * with a nonzero size.
     */
    private var mWidth = 0
    private var mHeight = 0
    private var mPath: Path? = null

    init {
        init()
    }

    private fun init() {
        this.setBackgroundColor(context.resources.getColor(R.color.graphics_color_FF8147))
        mPath = Path()
        mPath?.fillType = Path.FillType.EVEN_ODD
        setCornerRadius(context.resources.getDimension(R.dimen.captcha_drag_cover_corners))
    }

    private fun checkPathChanged() {
        if (width != mWidth || height != mHeight) {
            mWidth = width
            mHeight = height
            mPath?.reset()
            // The eight radii are x/y pairs for top-left, top-right, bottom-right and bottom-left.
            mPath?.addRoundRect(
                RectF(0f, 0f, mWidth.toFloat(), mHeight.toFloat()),
                floatArrayOf(
                    mRadius, mRadius, mRadius, mRadius, mRadius,
                    mRadius, mRadius, mRadius
                ),
                Path.Direction.CW
            )
        }
    }


    override fun draw(canvas: Canvas) {
        val count = canvas.save()
        checkPathChanged()
        canvas.clipPath(mPath!!)
        super.draw(canvas)
        canvas.restoreToCount(count)
    }

    fun setCornerRadius(radius: Float) {
        // The radius is only stored. The path takes it up at its next rebuild, after a size
        // change.
        mRadius = radius
    }

}
