/*
 * Waits until the list has at least one child laid out, then sets the given ConstraintLayout
 * params' width to the first child's measured width and applies them to the RecyclerView. Until a
 * child exists, each global layout pass does nothing.
 */
package com.fendadex.think.live

import android.view.ViewTreeObserver

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

class AdjustRecyclerViewWidthListener(private val recyclerView: RecyclerView,private val layoutParams: ConstraintLayout.LayoutParams) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (recyclerView.childCount > 0) {
            val itemView = recyclerView.getChildAt(0)
            val width = itemView.measuredWidth
            layoutParams.width = width
            recyclerView.layoutParams = layoutParams

            // 移除布局树观察
            recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }
}
