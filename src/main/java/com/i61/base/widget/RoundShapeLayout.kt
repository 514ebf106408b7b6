/*
 * Relative layout that clips its drawing, children included, to a rounded rectangle whose top-left
 * corner stays square. init sets a fixed background color, creates the path and takes the radius
 * from a dimension resource. On each draw, the path is rebuilt only if the size has changed since
 * the last draw, and the canvas is clipped to it around super.draw.
 */
package com.i61.base.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.braririo.util.ContextHolder
import com.i61.base.R

class RoundShapeLayout : RelativeLayout {
    /**
     * 裁剪的路径
     */
    private var mPath: Path? = null
    /**
     * 圆角半径
     */
    private var mRadius = 0f

    /**
     * 控件宽度
     */
    private var mWidth = 0

    /**
     * 控件高度
     */
    private var mHeight = 0
    private fun init() {
        this.setBackgroundColor(ContextHolder.getContext().resources.getColor(R.color.color_FFF7DF))
        mPath = Path()
        mPath?.fillType =Path.FillType.EVEN_ODD
        setCornerRadius(ContextHolder.getContext().resources.getDimension(R.dimen.dp_20))
    }

    /**
     * 控制路径更改：尺寸变化时重建裁剪路径（左上角不做圆角）
     */
    private fun checkPathChanged() {
        // The cached size starts at 0x0, so the first draw at a real size builds the path.
        if (this.width == mWidth && this.height == mHeight) {
            return
        } else {
            mWidth = this.width
            mHeight = this.height
        }
        mPath?.reset()
        // The radii array holds x,y pairs per corner, clockwise from top-left. The first pair is
        // zero, which leaves that corner square.
        mPath?.addRoundRect(
            RectF(
                0F,
                0F,
                mWidth.toFloat(),
                mHeight.toFloat()
            ),
            floatArrayOf(0f, 0f, mRadius, mRadius, mRadius, mRadius, mRadius, mRadius),
            Path.Direction.CW
        )
    }

    constructor(context: Context) : super(context) {
        init()
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    fun setCornerRadius(radius: Float) {
        mRadius = radius
    }

    override fun draw(canvas: Canvas) {
        // Saving and restoring keeps the clip from affecting whatever draws on this canvas
        // afterward.
        val save = canvas.save()
        checkPathChanged()
        canvas.clipPath(mPath!!)
        super.draw(canvas)
        canvas.restoreToCount(save)
    }
}
