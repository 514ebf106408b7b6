/*
 * View helpers for visibility, top margin, throttled click streams, and reading or wrapping the
 * current click listener through reflection on the view's private listener holder.
 */
package com.braririo.util.extend

import android.view.View
import android.view.ViewGroup
import com.braririo.util.RxUtils
import com.braririo.util.reflect.ReflectUtils
import com.blankj.utilcode.util.SizeUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import io.reactivex.rxjava3.core.Observable
import java.lang.reflect.Method

val View.clickListener: View.OnClickListener?
    get() {
        val listenerInfo = getViewListenerInfo(this)?.invoke(this)
        if (listenerInfo != null) {
            val listener =
                ReflectUtils.getFieldValue(listenerInfo, "mOnClickListener")
            // Null when reflection finds no holder or field, or when the field holds no click
            // listener.
            if (listener is View.OnClickListener) return listener
        }
        return null
    }

/*
 * 获取view的监听器信息对象
 */
private fun getViewListenerInfo(v: View): Method? {
    return ReflectUtils.getDeclaredMethod(v, "getListenerInfo", true)
}

/**
 * 是否可见
 *
 */
var View.visible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        // GONE, not INVISIBLE, so a hidden view takes no space.
        visibility = (if (value) View.VISIBLE else View.GONE)
    }

fun View.isVOG(visible: Boolean) {
    visibility = (if (visible) View.VISIBLE else View.GONE)
}

fun View.setMarginTop(marginDp: Float) {
    // Throws unless the layout params are margin params; the dp value becomes pixels and the other
    // margins stay.
    val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
    layoutParams.setMargins(
        layoutParams.leftMargin,
        SizeUtils.dp2px(marginDp),
        layoutParams.rightMargin,
        layoutParams.bottomMargin
    )
}

/**
 * 将view点击转为rx订阅
 */
fun View.singleClick(duration: Long = 2): Observable<Boolean> {
    return RxUtils.clickView(this, duration)
}


fun View.wrapperOnClickListener(l: View.OnClickListener?) {
    // Read before the field is cleared, so the old listener stays callable.
    val onclickListener = clickListener

    getViewListenerInfo(this)?.invoke(this)?.also {
        ReflectUtils.setFieldValue(it, "mOnClickListener", null)
    }

    // Runs l, then the previous listener, then click tracking.
    setOnClickListener { v ->
        l?.onClick(v)
        onclickListener?.onClick(v)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
