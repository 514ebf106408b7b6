/*
 * A ConstraintLayout that paints a mask colour over its own area except for a rectangular hole
 * over a chosen view. setupPotholeView stores that view and requests a redraw. Each onDraw reads
 * the view's hit rect, shrinks it by the configured inset, and clips that rectangle out before
 * filling. The colour and the inset come from XML attributes.
 */
package com.i61.ailesson.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Region
import android.os.Build
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.fendadex.think.homework.R

/**
 * MaskLayout是带有遮罩背景的父布局. 使用 setupPotholeView(view) 方法设置遮罩范围View
 */
class MaskLayout : ConstraintLayout {
    private lateinit var potholeRect: Rect
    private lateinit var mClipPath: Path
    private var maskColor = 0
    private var potholeShrinkSize = 0
    private var potholeView: View? = null

    constructor(context: Context) : this(context, null) {}
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context,
        attrs,
        defStyleAttr,
        0
    ) {}

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        initView(context, attrs, defStyleAttr, defStyleRes)
    }

    private fun initView(context: Context, attrs: AttributeSet?, defStyle: Int, defStyleRes: Int) {
        // ViewGroups skip onDraw by default, so without this the mask would never be painted.
        setWillNotDraw(false)
        potholeRect = Rect()
        mClipPath = Path()
        // When built without attrs, maskColor stays 0 and potholeShrinkSize stays 0, so MASK_COLOR
        // is never applied on that path.
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.MaskLayout, 0, 0)
            potholeShrinkSize =
                ta.getDimensionPixelSize(R.styleable.MaskLayout_shrinkPotholeSize, 0)
            maskColor = ta.getColor(R.styleable.MaskLayout_maskColor, MASK_COLOR)
            ta.recycle()
        }
    }

    private fun genClipPath() {
        mClipPath.reset()
        // The inset is applied to potholeRect in place, so it relies on onDraw refilling the rect
        // from getHitRect before every call. For example, a hit rect of (100,200,300,400) with an
        // inset of 10 becomes (110,210,290,390).
        potholeRect.left = potholeRect.left + potholeShrinkSize
        potholeRect.top = potholeRect.top + potholeShrinkSize
        potholeRect.right = potholeRect.right - potholeShrinkSize
        potholeRect.bottom = potholeRect.bottom - potholeShrinkSize
        mClipPath.addRect(RectF(potholeRect), Path.Direction.CW)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas == null || potholeView == null) {
            return
        }
        // Saving here and restoring after the fill keeps the clip from affecting children, which
        // dispatchDraw paints after onDraw.
        canvas.save()
        // getHitRect reports the view's bounds in its parent's coordinates, so the hole lines up
        // when the pothole view is a direct child of this layout.
        potholeView!!.getHitRect(potholeRect)
        genClipPath()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            canvas.clipOutPath(mClipPath)
        } else {
            canvas.clipPath(mClipPath, Region.Op.DIFFERENCE)
        }
        canvas.drawColor(maskColor)
        canvas.restore()
    }

    /**
     * 设置遮罩范围view
     */
    fun setupPotholeView(view: View) {
        potholeView = view
        postInvalidate()
    }

    companion object {
        private const val MASK_COLOR = 0xcc101112.toInt()
    }
}
