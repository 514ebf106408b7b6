/*
 * A SurfaceView that, once given a fixed size, measures to exactly that size whatever its parent's
 * constraints, and sizes its surface buffer to match.
 */
package com.i61.camera

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView
import android.view.View

class FixedSizeSurfaceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : SurfaceView(context, attrs, defStyle) {

    var targetWidth = 0
    var targetHeight = 0

    /**
     * Zero or negative sizes throw IllegalArgumentException; valid sizes also set the holder's
     * buffer size and request a new layout.
     */
    fun setFixedSize(width: Int, height: Int) {
        require(width > 0 && height > 0) { "Size cannot be negative" }
        targetWidth = width
        targetHeight = height
        holder.setFixedSize(targetWidth, targetHeight)
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        val height = View.MeasureSpec.getSize(heightMeasureSpec)
        // Zero means no size has been set, so the sizes from the parent's spec are used.
        if (targetWidth == 0 || targetHeight == 0) {
            setMeasuredDimension(width, height)
        } else {
            setMeasuredDimension(targetWidth, targetHeight)
        }
    }

}
