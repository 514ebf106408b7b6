/*
 * ViewPager whose swiping can be switched off with canSlide. When canSlide is false, both touch
 * hooks return false, so the pager neither intercepts nor handles touches.
 */
package com.i61.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class ViewPagerSlide : ViewPager {
    var canSlide=true
    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet?)
        : super(context, attributeSet)
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if(canSlide) super.onInterceptTouchEvent(ev) else false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if(canSlide) super.onTouchEvent(ev) else false
    }
}
