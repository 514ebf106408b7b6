/*
 * TextureView for video that sizes itself during measure. With a non-fit-parent aspect ratio it
 * takes the dimensions RenderMeasure computes from the video size and the specs. With fit-parent
 * it keeps the default measure in portrait, but in landscape it shrinks to the largest box of the
 * screenRate ratio that fits the screen. updateVideoSize feeds RenderMeasure and triggers a new
 * layout, while setAspectRatio only stores the mode, so the mode applies at the next measure pass.
 */
package com.i61.aicourse.ui.view.video

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView
import com.braririo.log.LogUtil
import com.blankj.utilcode.util.ScreenUtils

class AutoVideoTextureView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : TextureView(context, attrs, defStyleAttr) {
    private val mRenderMeasure: RenderMeasure = RenderMeasure()
    private var screenRate: Float = 1.7786666f

    private var screenHeight = -1
    private var screenWidth = -1

    private fun setWidthSize() {
        if (ScreenUtils.isLandscape()) {
            screenHeight = ScreenUtils.getAppScreenHeight()
            val appScreenWidth = ScreenUtils.getAppScreenWidth()
            screenWidth = appScreenWidth
            // Swap so screenWidth is always the longer side, whatever order the screen sizes come
            // back in.
            if (screenHeight > screenWidth) {
                screenWidth = screenHeight
                screenHeight = appScreenWidth
            }
            LogUtil.log("AutioTextureView.screenWidth: " + screenWidth + ", screenheight: " + screenHeight)
            var width = screenWidth
            var height = screenHeight
            // Wider screens are limited by height and narrower ones by width: 2400x1080 gives
            // 1920x1080, and 1920x1200 gives 1920x1079 after truncation.
            if (width / height.toFloat() > screenRate) {
                width = (height * screenRate).toInt()
            } else {
                height = (width / screenRate).toInt()
            }
            LogUtil.log("AutioTextureView.width: $width , height: $height")
            setMeasuredDimension(width, height)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // 当不采用全屏的时候进行处理
        if (mRenderMeasure.currAspectRatio != AspectRatio.AspectRatio_FIT_PARENT) {
            mRenderMeasure.doMeasure(widthMeasureSpec, heightMeasureSpec)
            setMeasuredDimension(mRenderMeasure.measureWidth, mRenderMeasure.measureHeight)
        } else {
            // 当横屏的时候，进行屏幕适配处理，
            setWidthSize()
        }
    }

    fun setAspectRatio(aspectRatio: AspectRatio) {
        mRenderMeasure.aspectRatio = aspectRatio
    }

    fun updateVideoSize(videoWidth: Int, videoHeight: Int) {
        mRenderMeasure.setVideoSize(videoWidth, videoHeight)
        requestLayout()
    }
}
