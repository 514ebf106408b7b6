/*
 * A TextureView that, once given a fixed size, measures to that size and ignores its parent's
 * measure spec; Camera1Recorder uses it as its preview view finder.
 */
package com.i61.camera

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView
import android.view.View

class FixedSizeTextureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : TextureView(context, attrs, defStyle) {

    var targetWidth = 0
    var targetHeight = 0

    /**
     * Zero or negative sizes throw IllegalArgumentException; unlike the SurfaceView variant, no
     * buffer size is set here.
     */
    fun setFixedSize(width: Int, height: Int) {
        require(width > 0 && height > 0) { "Size cannot be negative" }
        targetWidth = width
        targetHeight = height
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        val height = View.MeasureSpec.getSize(heightMeasureSpec)
        // Until setFixedSize runs, both targets are zero and the sizes from the parent's spec are
        // used.
        if (targetWidth == 0 || targetHeight == 0) {
            setMeasuredDimension(width, height)
        } else {
            setMeasuredDimension(targetWidth, targetHeight)
        }
    }

}
