/*
 * Gives each item of a horizontal linear list an equal left gap, sized so that three cards and
 * four equal gaps fill the parent width.
 */
package com.fendadex.obberen.pad.function;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 卡片项间隔计算装饰器
 */
public class CardItemWidthDecoration extends RecyclerView.ItemDecoration
{
    /**
     * Computed once from the first child with a measured width and then cached. Zero means not yet
     * computed, and no offset is applied until the value is non-zero.
     */
    private int mSpaceWidth;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // 横向布局
        if (lm != null && lm instanceof LinearLayoutManager)
        {
            // 如果是横向布局，也就是表示可显示3个卡片
            LinearLayoutManager llm = (LinearLayoutManager) lm;
            if (llm.getOrientation() == LinearLayoutManager.HORIZONTAL)
            {
                int parentWidth = parent.getMeasuredWidth();
                int childWidth = view.getMeasuredWidth();
                if (childWidth > 0 && mSpaceWidth == 0)
                {
                    // Example: a parent of 1000 and a child of 300 give (1000 - 900) / 4 = 25 px.
                    // Three left gaps plus three cards make 975, which leaves the same 25 after
                    // the last card. Integer division drops any remainder.
                    mSpaceWidth = (parentWidth - childWidth * 3) / 4;
                }
            }
        }
        // Once cached, the gap is applied on every later call, whatever the layout manager or
        // orientation is at that time.
        if (mSpaceWidth != 0)
        {
            outRect.left = mSpaceWidth;
        }
    }
}
