/*
 * Spaces grid items with fixed gaps chosen by column. The first column gets no left gap and the
 * last column no right gap, middle columns get both, and every item gets the same top and bottom
 * gaps.
 */
package com.fendadex.obberen.pad.function;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class EvenItemDecoration extends RecyclerView.ItemDecoration {
    private final int mLeftSpace,mTopSpace,mRightSpace,mBottomSpace;
    public EvenItemDecoration(int leftSpace, int topSpace, int rightSpace, int bottomSpace){
        this.mLeftSpace = leftSpace;
        this.mTopSpace = topSpace;
        this.mRightSpace = rightSpace;
        this.mBottomSpace = bottomSpace;

    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager != null) {
            // Requires a GridLayoutManager. An item's column is its adapter position modulo the
            // span count.
            int totalSpanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            int childAdapterPosition = parent.getChildAdapterPosition(view);
            int layoutCount = childAdapterPosition % totalSpanCount;
            // Example with 3 spans: position 4 gives 4 % 3 = 1, a middle column, so both side gaps
            // apply, and position 5 gives 2, the last column. With a single span every item lands
            // in this first-column branch and keeps mRightSpace. An adapter position of -1 gives
            // -1 in Java and takes the middle branch.
            if (layoutCount == 0) {
                //第一列的
                outRect.left = 0;
                outRect.right = mRightSpace;
            } else if (layoutCount == totalSpanCount - 1) {
                //最后一列的
                outRect.left = mLeftSpace;
                outRect.right = 0;
            } else {
                //中间每一列
                outRect.left = mLeftSpace;
                outRect.right = mRightSpace;
            }
            outRect.top = mTopSpace;
            outRect.bottom = mBottomSpace;
        }
    }

}
