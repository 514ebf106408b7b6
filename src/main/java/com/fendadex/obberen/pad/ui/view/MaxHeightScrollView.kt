/*
 * A ScrollView whose height is capped at the max_height attribute, 100 dp if unset. The cap
 * applies while the content is smaller, so the view wraps its content up to the cap and scrolls
 * beyond it.
 */
package com.fendadex.obberen.pad.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ScrollView

import com.blankj.utilcode.util.SizeUtils
import com.fendadex.obberen.pad.R

/**
 * 最大高度滚动视图
 */
class MaxHeightScrollView : ScrollView {
    private val maxHeight: Int

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Ignores the parent's height spec entirely, so the cap holds even when the parent offers
        // more or less space.
        val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView)
        maxHeight = typedArray.getDimensionPixelSize(R.styleable.MaxHeightScrollView_max_height, SizeUtils.dp2px(100f))
        typedArray.recycle()
    }
}
