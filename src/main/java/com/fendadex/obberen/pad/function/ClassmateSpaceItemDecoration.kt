/*
 * Adds a fixed gap after each RecyclerView item except the last, on the right when orientation is
 * 0 and at the bottom for any other value. getItemOffsets reads the adapter's item count on every
 * call, so the adapter must already be set, or the non-null assertion throws.
 */
package com.fendadex.obberen.pad.function

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class ClassmateSpaceItemDecoration(private val space: Int, private val orientation: Int = 0) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        if (orientation == 0) {
            // With 5 items, positions 0 to 3 get space and position 4 gets 0; a single item also
            // gets 0.
            outRect.right =
                if (parent.getChildAdapterPosition(view) != parent.adapter!!.itemCount - 1 && parent.adapter!!.itemCount != 1
                ) {
                    space
                } else {
                    0
                }
        } else {
            outRect.bottom =
                if (parent.getChildAdapterPosition(view) != parent.adapter!!.itemCount - 1 && parent.adapter!!.itemCount != 1
                ) {
                    space
                } else {
                    0
                }
        }
    }
}
