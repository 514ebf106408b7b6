/*
 * Shows a dialog that cannot be cancelled and warns that storage is short, in one of two text
 * modes. Callers register close, negative and positive listeners, then call refreshData to fill
 * the texts for the chosen mode before showing it. Each button first dismisses the dialog, then
 * calls its stored listener if one is set, then records the click for tracking.
 */
package com.i61.aimedia.widget

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.braririo.util.ContextHolder
import com.braririo.util.extend.isVOG
import com.i61.aimedia.R
import com.i61.base.widget.CommonDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 下载和安装时，空间不足提示
 */
class LackSpaceHintDialog(context: Context) : CommonDialog(context) {
    /**
     * Each listener is null until its setter is called; a null listener leaves only the dismiss
     * and the tracking on click.
     */
    private var onCloseListener: View.OnClickListener? = null
    private var onNegativeClickListener: View.OnClickListener? = null
    private var onPositiveClickListener: View.OnClickListener? = null

    private var mIvClose: ImageView? = null

    private var mTvTitle: TextView? = null
    private var mTvContent: TextView? = null
    private var mTvNegative: TextView? = null
    private var mTvPositive: TextView? = null

    init {
        setContentView(R.layout.dialog_lack_space_hint)
        // Back press and outside taps are both blocked, so the dialog closes only through its
        // three clickable views.
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        // Views are looked up once here and may be null, so every later use goes through safe
        // calls.
        mIvClose = findViewById(R.id.iv_close)
        mTvTitle = findViewById(R.id.tv_title)
        mTvContent = findViewById(R.id.tv_content)
        mTvNegative = findViewById(R.id.tv_negative)
        mTvPositive = findViewById(R.id.tv_positive)

        // Click handlers read the listener fields when clicked, so setters called after
        // construction still take effect.
        initListener()
    }

    private fun initListener() {
        // Dismiss comes before the callback, so a listener that reopens or shows another dialog
        // runs after this one is closed.
        mIvClose?.setOnClickListener {
            dismiss()
            onCloseListener?.onClick(it)
            /*埋点*/
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        mTvNegative?.setOnClickListener {
            dismiss()
            onNegativeClickListener?.onClick(it)
            /*埋点*/
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        mTvPositive?.setOnClickListener {
            dismiss()
            onPositiveClickListener?.onClick(it)
            /*埋点*/
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * 刷新数据
     * @param lackOfSpace true 表示设备剩余空间不足，false 表示离线包下载时空间不足
     */
    fun refreshData(lackOfSpace: Boolean) {
        // Strings come from the ContextHolder context's resources, not from the dialog's own
        // context.
        val res = ContextHolder.getContext().resources
        var title: String
        var content: String
        var negativeStr: String
        var positiveStr: String

        // With true, the texts ask to clean device space and leave the negative button empty; with
        // false, they offer a one-time cleanup or always-on automatic cache cleanup.
        if (lackOfSpace) {
            // 设备剩余空间不足
            title = res.getString(R.string.clean_device_space)
            content = res.getString(R.string.device_space_not_enough_pls_clean_and_try_again)
            negativeStr = ""
            positiveStr = res.getString(R.string.confirm_clean_device_space)
        } else {
            // 离线包下载前空间不足
            title = res.getString(R.string.clean_app_cache)
            content = res.getString(R.string.download_space_not_enough_hint)
            negativeStr = res.getString(R.string.agree_to_clean_this_time)
            positiveStr = res.getString(R.string.always_agree_to_auto_clean_cache)
        }

        mTvTitle?.text = title
        mTvContent?.text = content
        mTvNegative?.text = negativeStr
        mTvPositive?.text = positiveStr
        // The negative button and the close icon get the negation of the flag, so with lackOfSpace
        // true both receive false.
        mTvNegative?.isVOG(!lackOfSpace)
        mIvClose?.isVOG(!lackOfSpace)
    }


    /**
     * 设置右上角关闭按钮的点击监听
     * @param onCloseListener OnClickListener
     */
    fun setOnCloseListener(onCloseListener: View.OnClickListener?) {
        this.onCloseListener = onCloseListener
    }

    /**
     * 设置反面按钮的点击监听
     * @param onNegativeClickListener
     */
    fun setOnNegativeClickListener(onNegativeClickListener: View.OnClickListener?) {
        this.onNegativeClickListener = onNegativeClickListener
    }

    /**
     * 设置正面按钮的点击监听
     * @param onPositiveClickListener
     */
    fun setOnPositiveClickListener(onPositiveClickListener: View.OnClickListener?) {
        this.onPositiveClickListener = onPositiveClickListener
    }
}
