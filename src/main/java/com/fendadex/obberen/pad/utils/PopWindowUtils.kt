/*
 * Shows two anchored popup windows: a message notice that can close itself after five seconds, and
 * a review record list built on ReviewRecordAdapter. Both choose tablet or phone layouts and
 * measure the inflated view with unspecified specs to learn its size before showing. Both make the
 * popup focusable and dismissable by an outside tap, and position it with showAsDropDown offsets
 * computed from the anchor.
 */
package com.fendadex.obberen.pad.utils

import android.app.Activity
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.i61.base.util.UiUtils
import com.i61.graphics.validator.utils.DisplayUtil
import com.fendadex.common.utils.AndroidUtils
import com.fendadex.obberen.pad.R
import com.fendadex.obberen.pad.adapter.ReviewRecordAdapter
import com.fendadex.obberen.pad.bean.HomeworkCommentInfo
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

object PopWindowUtils {

    fun showMsgNotice(activity: Activity?, showView: View?, content: String?, isAuto: Boolean):PopupWindow{
        val view = activity?.layoutInflater?.inflate(if (AndroidUtils.checkIsTable()) R.layout.pop_msg_notice else R.layout.pop_msg_notice_phone, null, false)
        // The height is fixed per device type, 456dp on a tablet and 478dp otherwise, while the
        // width wraps the content.
        val popupWindow = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, UiUtils.dp2px(if (AndroidUtils.checkIsTable()) 456f else 478f), true)
        // window外部可点击
        popupWindow.isOutsideTouchable = true //  设置可以获取到触摸焦点，让popupWindow失去焦点时消失
        popupWindow.isFocusable = true
        // 构造一个空的drawable给popupWindow，这个是必须的，不然点击外部不会消失
        popupWindow.setBackgroundDrawable(ColorDrawable(0))
        // Measuring before showing gives the content width used to centre the popup on the anchor.
        view?.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        val measuredWidth = view?.measuredWidth ?: 0
        val location = IntArray(2)
        showView?.getLocationInWindow(location)
        val width = (showView?.getWidth() ?: 0)
        val height = showView?.height
        // Centres the popup horizontally: anchor width 300 and content width 200 give 50 on a
        // tablet. A phone also adds the anchor's window x, so x 40 gives 90.
        val offsetX = if (AndroidUtils.checkIsTable()) (width - measuredWidth) / 2 else (width - measuredWidth) / 2 + location[0]
        val screenHeight = Resources.getSystem().displayMetrics.heightPixels
        // showAsDropDown places the popup below the anchor, so moving it up by the anchor's height
        // lines its top up with the anchor's top. A null showView throws here.
        val offY : Int = -height!!
        popupWindow.showAsDropDown(showView,offsetX,offY)
        val ivClose = view?.findViewById<ImageView>(R.id.iv_close)
        val tvContent = view?.findViewById<TextView>(R.id.tv_content)
        tvContent?.text = content
        ivClose?.setOnClickListener {
            if (popupWindow.isShowing) {
                popupWindow.dismiss()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }
        if (isAuto) {
            // Counts 5 s with one-second ticks that do nothing. onFinish dismisses only if the
            // popup is still showing, so an earlier close is harmless.
            val countDownTimer: CountDownTimer = object : CountDownTimer(5000, 1000) {
                override fun onTick(millisUntilFinished: Long) {}
                override fun onFinish() {
                    if (popupWindow.isShowing) {
                        popupWindow.dismiss()
                    }
                }
            }
            countDownTimer.start()
        }
        // The popup is returned so callers can dismiss it themselves.
        return popupWindow
    }

    fun showReviewRecord(activity: Activity?, showView: View?,data:List<HomeworkCommentInfo>?,chapterName:String?,liveId:Int?) {
        // The layout depends on the device type and on whether exactly two records are given.
        val view = activity?.layoutInflater?.inflate(
            if (AndroidUtils.checkIsTable()) if (data?.size == 2) R.layout.pop_review_record_2 else R.layout.pop_review_record else if (data?.size == 2) R.layout.pop_review_record_phone_2 else R.layout.pop_review_record_phone, null, false)
        val popupWindow = PopupWindow(view,  ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        // window外部可点击
        popupWindow.isOutsideTouchable = true //  设置可以获取到触摸焦点，让popupWindow失去焦点时消失
        popupWindow.isFocusable = true
        popupWindow.setBackgroundDrawable(ColorDrawable(0))
        view?.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        //点击区域距离底部的高度
        val popHeight = -(showView!!.height + view!!.measuredHeight + DisplayUtil.dip2px(activity, 6f))
        val offsetX = (showView.width - view.measuredWidth) / 2
        popupWindow.showAsDropDown(showView, offsetX, popHeight)
        val rvReviewRecord = view.findViewById<RecyclerView>(R.id.rv_review_record)
        // The adapter's callback dismisses the popup, and a null liveId becomes 0.
        val recyclerViewAdapter = ReviewRecordAdapter(activity, chapterName, liveId?:0) {
            popupWindow.dismiss()
        }
        rvReviewRecord?.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        rvReviewRecord?.adapter = recyclerViewAdapter
        // With null data the list is shown empty.
        if (data != null) {
            recyclerViewAdapter?.setData(data)
        }
    }

}
