/*
 * A FrameLayout overlay that inflates a status layout and switches between hidden,
 * network-unavailable, custom-prompt and no-login panels. Callers choose a panel with
 * setViewStatus and pass the title, image and button texts. Button taps go to the StatusListener
 * or ClickListener and are also reported to Sensors Data tracking. The click handlers read the
 * listener fields when tapped, so a listener set after setViewStatus still receives the tap.
 */
package com.i61.base.ui

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.i61.base.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * Status view
 */
class ViewStatus : FrameLayout {
    /**
     * The state values setViewStatus accepts. Any other value only records the state and stops the
     * animation, and it leaves all visibility unchanged.
     */
    companion object {
        const val VIEW_STATUS_INIT = 0
        const val VIEW_STATUS_NETWORK_UNAVAILABLE = 1
        const val VIEW_STATUS_CUSTOM_PROMPT = 2
        const val VIEW_STATUS_NO_LOGIN = 3
    }

    /**
     * The last state passed to setViewStatus, recorded even when it matches no branch.
     */
    private var mViewStatus: Int = 0//view current state
    private var mStatusListener: StatusListener? = null
    private var mClickListener: ClickListener? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : this(
        context,
        attributeSet,
        0
    )

    constructor(
        context: Context, attributeSet: AttributeSet?, defaultStyle: Int
    ) : this(
        context, attributeSet, defaultStyle, 0
    )

    constructor(
        context: Context,
        attributeSet: AttributeSet?,
        defaultStyle: Int,
        defaultStyleRes: Int
    ) : super(
        context, attributeSet, defaultStyle, defaultStyleRes
    ) {
        // Every constructor chains here, so the layout is inflated once, after the FrameLayout is
        // set up.
        this.initTypeValue(context, attributeSet)
        this.initView(context)
    }

    private fun initTypeValue(context: Context, attributeSet: AttributeSet?) {

    }

    private fun initView(context: Context) {
        // Passing true attaches the inflated views as children of this view, which lets
        // setViewStatus find them by id.
        LayoutInflater.from(context).inflate(R.layout.lay_view_status, this, true)
        // A click listener makes the overlay clickable, so it consumes taps instead of passing
        // them to views behind it.
        setOnClickListener {
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    fun setClickListener(listener: ClickListener?) {
        mClickListener = listener
    }

    fun setStatusListener(listener: StatusListener?) {
        mStatusListener = listener
    }


    /**
     * The texts default to null, which leaves the text views empty. picResId is used only in the
     * custom-prompt state.
     */
    fun setViewStatus(
        viewStatus: Int,
        stringText: String? = null,
        @DrawableRes picResId: Int = 0,
        btnStringText: String? = null
    ) {
        mViewStatus = viewStatus
        // Stops any animation left from the no-login state; only that state starts it again.
        findViewById<LottieAnimationView>(R.id.iv_key_value)?.cancelAnimation()
        when (viewStatus) {
            // Hides both the overlay itself and its inner container.
            VIEW_STATUS_INIT -> {
                visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.view_status).visibility = View.GONE
            }

            VIEW_STATUS_NETWORK_UNAVAILABLE -> {
                visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.view_status).visibility = View.VISIBLE
                findViewById<View>(R.id.view_network_unavailable).visibility = View.VISIBLE
                findViewById<View>(R.id.view_app_key_value).visibility = View.GONE
                findViewById<TextView>(R.id.tv_network_unavailable).text = stringText
                // Setting the listener again on each call replaces the previous handler, so
                // repeated calls do not add extra retry callbacks.
                findViewById<TextView>(R.id.btn_network_unavailable_reload).setOnClickListener {
                    mStatusListener?.onLoadRetry();
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }

            VIEW_STATUS_CUSTOM_PROMPT -> {
                visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.view_status).visibility = View.VISIBLE
                findViewById<View>(R.id.view_app_key_value).visibility = View.VISIBLE
                findViewById<View>(R.id.view_network_unavailable).visibility = View.GONE
                findViewById<LottieAnimationView>(R.id.iv_key_value).setImageResource(picResId)
                findViewById<TextView>(R.id.tv_key_value_title).text = stringText
                findViewById<TextView>(R.id.btn_key_value).text = btnStringText
                // A null or empty button text hides the button; for example, "" gives GONE and
                // "Retry" gives VISIBLE.
                if (TextUtils.isEmpty(btnStringText)) {
                    findViewById<TextView>(R.id.btn_key_value).visibility =
                        View.GONE
                } else {
                    findViewById<TextView>(R.id.btn_key_value).visibility =
                        View.VISIBLE
                    findViewById<TextView>(R.id.btn_key_value).text = btnStringText
                }
                findViewById<TextView>(R.id.btn_key_value).setOnClickListener {
                    mClickListener?.onClickCustom()
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }

            VIEW_STATUS_NO_LOGIN -> {
                visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.view_status).visibility = View.VISIBLE
                findViewById<View>(R.id.view_app_key_value).visibility = View.VISIBLE
                findViewById<View>(R.id.view_network_unavailable).visibility = View.GONE
                // This state plays the animation already defined in the layout and ignores
                // picResId.
                findViewById<LottieAnimationView>(R.id.iv_key_value)?.playAnimation()
                findViewById<TextView>(R.id.tv_key_value_title).text = stringText
                findViewById<TextView>(R.id.btn_key_value).text = btnStringText
                // This follows the same rule as the custom prompt: empty text gives GONE, and any
                // other text gives VISIBLE.
                val btnVisibility = TextUtils.isEmpty(btnStringText).let {
                    if (!it) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
                findViewById<TextView>(R.id.btn_key_value).visibility = btnVisibility
                findViewById<TextView>(R.id.btn_key_value).setOnClickListener {
                    mClickListener?.onClickCustom()

                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }
        }
    }
}
