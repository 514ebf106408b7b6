/*
 * Spaces items in rows of itemNum. The outer edges of a row get itemSpaceLeft, and each inner edge
 * gets half of itemSpaceCenter, so adjacent items sit one full itemSpaceCenter apart.
 */
package com.fendadex.obberen.pad.function;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemDecoration extends RecyclerView.ItemDecoration {
    private int itemSpaceLeft;
    private int itemNum;
    private int itemSpaceCenter;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // No offsets are set while itemNum is 0 or below, or while the list has no attached
        // children.
        if (parent.getChildCount() <= 0 || this.itemNum <= 0)
            return;
        // Example with itemNum 3, itemSpaceLeft 20 and itemSpaceCenter 10: position 3 gets left 20
        // and right 5, position 5 gets left 5 and right 20, and position 4 gets 5 on both sides.
        // An odd itemSpaceCenter loses one pixel to integer halving.
        if (position % this.itemNum == 0) {
            outRect.left = this.itemSpaceLeft;
            outRect.right = this.itemSpaceCenter / 2;
            return;
        }

        if (position % this.itemNum == this.itemNum - 1) {
            outRect.left = this.itemSpaceCenter / 2;
            outRect.right = this.itemSpaceLeft;
            return;
        }

        outRect.left = (this.itemSpaceCenter / 2);
        outRect.right = (this.itemSpaceCenter / 2);
    }
}
