/*
 * Adds a left gap of space pixels to every RecyclerView item except the one at position 0, so
 * items sit space apart with no gap before the first.
 */
package com.belrotec.android.yosemite.ui.preview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        outRect.left = space;
        if (parent.getChildPosition(view) == 0) {
            outRect.left = 0;
        }
    }
}
