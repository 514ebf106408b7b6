/*
 * Separates list items by a fixed space along the scroll axis and can draw a filled bar below each
 * child. getItemOffsets reads the layout orientation on every call. onDraw paints only when
 * dividerPaint is non-null.
 */
package com.fendadex.obberen.pad.function;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration
{
    private int space;

    private Paint dividerPaint;

    public SpacesItemDecoration(int space)
    {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // Any layout other than a horizontal LinearLayoutManager, including a null or vertical
        // one, is treated as vertical. GridLayoutManager counts as a LinearLayoutManager here.
        boolean isHorizontal = lm instanceof LinearLayoutManager && ((LinearLayoutManager) lm).getOrientation() == LinearLayoutManager.HORIZONTAL;
        // The first item gets space only on its trailing side, and every later item gets it on
        // both sides. Every pair of neighbours is therefore 2 × space apart, with no leading gap
        // before the first item and one trailing space after the last.
        if (parent.getChildAdapterPosition(view) == 0)
        {
            if (isHorizontal)
            {
                outRect.right = space;
            } else
            {
                outRect.bottom = space;
            }
        } else
        {
            if (isHorizontal)
            {
                outRect.left = outRect.right = space;
            } else
            {
                outRect.top = outRect.bottom = space;
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state)
    {
        super.onDraw(c, parent, state);

        if (dividerPaint != null)
        {
            int childCount = parent.getChildCount();
            int paddingLeft = parent.getPaddingLeft();
            int paddingRight = parent.getWidth() - parent.getPaddingRight();
            // Stops one short of childCount, so no bar follows the last attached child. Each bar
            // spans the padded width and runs from a child's bottom edge down by space pixels,
            // which fits vertical layouts.
            for (int i = 0; i < childCount - 1; i++)
            {
                View child = parent.getChildAt(i);
                c.drawRect(paddingLeft, child.getBottom(), paddingRight, child.getBottom() + space, dividerPaint);
            }
        }
    }
}
