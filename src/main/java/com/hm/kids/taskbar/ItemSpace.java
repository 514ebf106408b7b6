/*
 * RecyclerView decoration that adds mBottomOffset below the last adapter item and mHeadOffset
 * above items of view type HEAD. It recomputes the offsets for every view on each layout pass.
 */
package com.hm.kids.taskbar;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class ItemSpace extends RecyclerView.ItemDecoration {
    private int mHeadOffset;
    private int mBottomOffset;

    public ItemSpace(int headOffset, int bottomOffset) {
        this.mBottomOffset = bottomOffset;
        this.mHeadOffset = headOffset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        //底部的偏移
        int itemCount = state.getItemCount();
        int childViewCount = parent.getChildAdapterPosition(view);
        // With 5 items, only position 4 gets the bottom gap. A view whose adapter position is
        // unknown gets -1 and therefore no gap.
        if (itemCount > 0 && childViewCount == itemCount - 1) {
            outRect.set(0, 0, 0, mBottomOffset);
        } else {
            outRect.set(0, 0, 0, 0);
        }
        //顶部的偏移
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Without an adapter, the top offset stays at the 0 set above.
        if (adapter == null) return;
        // Position 0 never gets a top gap, even when its view type is HEAD.
        if (childViewCount == 0) {
            outRect.top = 0;
        } else if (adapter.getItemViewType(childViewCount) == Constant.ItemViewType.HEAD) {
            outRect.top = mHeadOffset;
        } else {
            outRect.top = 0;
        }
    }
}
