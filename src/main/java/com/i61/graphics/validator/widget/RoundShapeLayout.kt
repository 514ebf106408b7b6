/*
 * Clips this RelativeLayout's drawing, background and children included, to a rectangle whose
 * bottom corners are rounded by mRadius. draw rebuilds the path only when the size changes, then
 * clips between save and restoreToCount.
 */
package com.i61.graphics.validator.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.RelativeLayout

import com.i61.graphics.validator.R

/**
 * 只有底部两个角是圆角的RelativeLayout
 */
class RoundShapeLayout @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {

    // 圆角半径
    private var mRadius = 0f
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
            // The first four zeros are the top-left and top-right x/y radii, so those corners stay
            // square. The last four round bottom-right and bottom-left.
            mPath?.addRoundRect(
                RectF(0f, 0f, mWidth.toFloat(), mHeight.toFloat()),
                floatArrayOf(
                    0f, 0f, 0f, 0f, mRadius,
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
        // Restoring removes the clip, so the parent's later drawing is not affected.
        canvas.restoreToCount(count)
    }

    fun setCornerRadius(radius: Float) {
        // The radius is only stored. It takes effect when the path is rebuilt at the next size
        // change.
        mRadius = radius
    }

}
