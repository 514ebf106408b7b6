/*
 * Scroll view whose height can be capped by the maxHeightLimit attribute, which is read once
 * during construction.
 */
package com.i61.base.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView
import com.i61.base.R

class LimitHeightScrollView : ScrollView {
    /**
     * The maximum height of this view.
     */
    private var mMaxHeight = 0

    constructor(context: Context) : this(context, null)
    /**
     * Both shorter constructors chain to the three-argument one, so initialize runs for every
     * construction path.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {

    }
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initialize(context, attrs)
    }

    private fun initialize(context: Context, attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(
            attrs, R.styleable.LimitHeightScrollView)
        // Defaults to 0 when the attribute is absent. getLayoutDimension also accepts match_parent
        // and wrap_content, which give negative values.
        mMaxHeight = a.getLayoutDimension(R.styleable.LimitHeightScrollView_maxHeightLimit, mMaxHeight)
        a.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Only a positive cap replaces the parent's spec. AT_MOST lets the content be shorter, and
        // it ignores the parent's own height limit.
        val heightSpec = if (mMaxHeight > 0)
            MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST) else heightMeasureSpec
        super.onMeasure(widthMeasureSpec, heightSpec)
    }
}
