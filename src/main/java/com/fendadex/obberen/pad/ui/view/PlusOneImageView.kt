/*
 * A tappable gift icon that shrinks briefly on every tap. When the tap comes at least interval
 * milliseconds after the last accepted tap, it also plays the text view's fly-and-fade animation
 * and passes giftId to the callback set through onSendGift. Taps that come too soon instead add a
 * short-lived hint image to the Activity's decor view, placed relative to this view and to
 * direction. The last accepted tap time lives in the companion object, so every instance shares
 * one throttle window.
 */
package com.fendadex.obberen.pad.ui.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ViewUtils
import com.fendadex.common.inters.AnimationAdapter
import com.fendadex.common.utils.AndroidUtils
import com.fendadex.obberen.pad.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class PlusOneImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context,attrs,defStyleAttr) {
    private val iconImageView:ImageView
    private val plusOneTextView:TextView
    var interval = 0L
    var giftId = 0
    var direction = 0
    init {
        // Inflates the layout with this view as parent and attaches it, so the icon and text views
        // become children of this ConstraintLayout. The styled attributes are then read once and
        // recycled.
        val rootView = LayoutInflater.from(context).inflate(R.layout.layout_knowledge_gift, this,true)
        val ta = context.obtainStyledAttributes(attrs, R.styleable.PlusOneImageView)
        val iconSrc = ta.getResourceId(R.styleable.PlusOneImageView_iconSrc, 0)
        // -1 marks an attribute that was not set, and the checks below then keep the layout's own
        // size.
        val img_width = ta.getDimensionPixelSize(R.styleable.PlusOneImageView_imgWidth,-1)
        val add_one_width = ta.getDimensionPixelSize(R.styleable.PlusOneImageView_addOneSize,-1)
        direction = ta.getInt(R.styleable.PlusOneImageView_tipsDirection,0)
        ta.recycle()
        iconImageView = rootView.findViewById(R.id.iconImageView)
        iconImageView.setImageResource(iconSrc)
        if(img_width != -1){
            val layoutParams = iconImageView.layoutParams
            // The single imgWidth value sets both width and height, so the icon is always square
            // when the attribute is given.
            layoutParams.width = img_width
            layoutParams.height = img_width
            iconImageView.layoutParams = layoutParams
        }
        plusOneTextView = rootView.findViewById(R.id.plusOneTextView)
        // addOneSize is already a pixel dimension, so it is applied with COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        if(add_one_width != -1) plusOneTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, add_one_width.toFloat())
        this.setOnClickListener {
            // The press animation runs on every tap, accepted or not.
            startScaleAnim(iconImageView,50)
            val now = System.currentTimeMillis()
            // lastClickTime only moves on accepted taps, so the window is measured from the last
            // accepted one. With interval 1000, taps at 0, 600 and 1000 ms are accepted, too quick
            // and accepted.
            if (now - lastClickTime < interval) {
                showTooQuickToast(it)
            } else {
                lastClickTime = now
                playAnimation()
                mSendAction?.invoke(giftId)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Set after the listener is attached but before any tap can arrive, so the effective
        // default window is one second; callers may change it afterwards.
        interval = 1000L
    }

    companion object{
        /**
         * Shared by all instances, so an accepted tap on one gift view also throttles taps on the
         * others.
         */
        private var lastClickTime:Long = 0
    }
    private var mSendAction : ((Int) ->Unit)?=null
    /**
     * Each call reloads the animation and shows the text, and the listener hides the text again
     * when the animation ends. Starting a new animation replaces any that is still running.
     */
    private fun playAnimation(delayMillis:Long = 0){
        ViewUtils.runOnUiThreadDelayed({
            plusOneTextView.visibility = View.VISIBLE
            val anim = AnimationUtils.loadAnimation(context,R.anim.fly_and_fade)
            anim.setAnimationListener(object : AnimationAdapter() {
                override fun onAnimationEnd(animation: Animation) {
                    plusOneTextView.visibility = View.GONE
                }
            })
            plusOneTextView.startAnimation(anim)
        },delayMillis)
    }

    private fun showTooQuickToast(v: View) {
        val point = IntArray(2)
        v.getLocationInWindow(point)
        val width = SizeUtils.dp2px(57f)
        val height = SizeUtils.dp2px(30f)
        // Position is in window coordinates. On a tablet the hint starts at 70 percent of this
        // view's width: x 200 and width 100 give 270. On a phone, direction 0 puts it 6dp right of
        // the left edge and any other value half a width to the left.
        val left:Int = if (AndroidUtils.checkIsTable())  point[0] + (v.width * 0.7).toInt()
        else {
            when (direction) {
                0 -> {
                    point[0] + SizeUtils.dp2px(6f)
                }
                else -> point[0] - v.width/2
            }
        }
        val margin: Int = if (AndroidUtils.checkIsTable()) v.height / 2 else v.height / 6
        // The hint's bottom edge sits margin pixels below this view's top, where margin is half
        // the height on a tablet and a sixth on a phone. On a phone, top 500, height 120 and a
        // 60px hint give 460.
        val top:Int = point[1] - height + margin
        val params = FrameLayout.LayoutParams(width, height)
        params.leftMargin = left
        params.topMargin = top
        // Only a context that is an Activity yields a decor view; otherwise no hint is shown. The
        // params are FrameLayout params so the margins place the image inside the decor view.
        val decor = ((v.context) as? Activity)?.window ?.decorView
        val parent = decor as? ViewGroup
        if (parent != null) {
            val imageView = ImageView(v.context)
            imageView.setImageResource(if (direction == 0) R.drawable.bg_click_too_quick else R.drawable.bg_click_too_quick_right)
            imageView.layoutParams = params
            parent.addView(imageView)
            // The hint image is removed from the decor view after 800 ms.
            imageView.postDelayed({
                parent.removeView(imageView)
            },800)
        }
    }


    private fun startScaleAnim(view: View,time: Long = 800) {
        // Scales about the centre to 85 percent and, with one reversed repeat, back to full size,
        // so a call with time 50 takes 100 ms in all. fillAfter holds that final full-size frame.
        val animation = ScaleAnimation(1f, 0.85f, 1f, 0.85f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        animation.fillAfter = true
        animation.repeatMode = Animation.REVERSE
        animation.repeatCount = 1
        animation.interpolator = LinearInterpolator()
        animation.duration = time
        view.startAnimation(animation)
    }

    fun onSendGift(onSendAction:(Int)->Unit){
        mSendAction = onSendAction
    }

    /**
     * super.setEnabled(false) keeps touches from firing this view's click listener, and the icon
     * is given the same enabled state.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        iconImageView.isEnabled = enabled
    }

}
