/*
 * Overlay that shows a student video in a container laid exactly over layaView. initMask inflates
 * a pad or phone layout, keeps the video view, container and card, then sizes and positions the
 * container from layaView. The visibility setters then gate pause and start, which act only while
 * the container is visible.
 */
package com.fendadex.think.playback.widget

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.kk.taurus.playerbase.widget.BaseVideoView
import com.fendadex.common.utils.AndroidUtils
import com.fendadex.obberen.pad.ui.laya2.BaseLayaMask
import com.fendadex.obberen.pad.utils.FixUtils
import com.vip.think.playback.R

class UpStageMask(private val activity: Activity, private val layaView: View): BaseLayaMask() {

    private var mContainerView: ConstraintLayout? = null
    private var mVideoView: BaseVideoView? = null
    private var mCvContainer: CardView? = null

    override fun initMask(c: Context): View {

        // AndroidUtils.checkIsTable() picks the pad layout when true and the phone layout
        // otherwise; cl_container is dereferenced with !! below, so either layout needs it.
        val inflate = if(AndroidUtils.checkIsTable())
            LayoutInflater.from(c).inflate(R.layout.layout_up_stage_pad,null)
        else
            LayoutInflater.from(c).inflate(R.layout.layout_up_stage_phone,null)

        mVideoView = inflate.findViewById(R.id.vv_playback_student)

        mContainerView = inflate.findViewById(R.id.cl_container)

        mCvContainer = inflate.findViewById(R.id.cv_container)

        // Window coordinates of layaView, shifted on x only by FixUtils.fixLayaOffset; for example
        // pos (100, 40) with an offset of 20 puts the container at x 120, y 40.
        val pos = IntArray(2)
        layaView.getLocationInWindow(pos)

        // The size is read at this moment, so if layaView has not been laid out yet its width and
        // height are 0.
        val param =FrameLayout.LayoutParams(layaView!!.width, layaView!!.height)

        mContainerView!!.layoutParams = param
        mContainerView!!.x = (pos[0]+ FixUtils.fixLayaOffset(activity)).toFloat()
        mContainerView!!.y = pos[1].toFloat()

        return inflate
    }

    fun setContainerGone() {
        mContainerView?.visibility = View.GONE
    }

    fun setContainerVisible() {
        mContainerView?.visibility = View.VISIBLE
    }

    fun setPause() {
        // Pause and start are skipped while the container is hidden, and also before initMask has
        // run, since the fields are still null.
        if (mContainerView?.visibility == View.VISIBLE) {
            mVideoView?.pause()
        }
    }

    fun start() {
        if (mContainerView?.visibility == View.VISIBLE) {
            mVideoView?.start()
        }
    }

    fun getVideoContainer(): CardView? {
        return mCvContainer
    }
}
