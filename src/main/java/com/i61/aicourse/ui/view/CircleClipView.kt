/*
 * View that clips all of its drawing, background and content alike, to the largest circle centered
 * in its bounds. It does this by setting a canvas clip path before delegating to View.draw.
 */
package com.i61.aicourse.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

class CircleClipView : View {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context,
        attrs,
        defStyleAttr,
        0
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    private var path: Path = Path()

    override fun draw(canvas: Canvas?) {
        // Radius is half the smaller side: a 200x120 view gets radius 60 centered at (100, 60).
        var radius = width / 2f
        val radiusH = height / 2f
        if (radius >= radiusH) {
            radius = radiusH
        }
        // A zero-size view skips clipping and draws normally.
        if (radius > 0) {
            // 只保留当前尺寸的圆，避免每次绘制累积
            path.reset()
            path.addCircle(width / 2f, height / 2f, radius, Path.Direction.CW)
            canvas?.clipPath(path)
        }
        super.draw(canvas)
    }

}
