/*
 * Gives every item of a RecyclerView the same gap on each side, read from a map keyed
 * "top_decoration", "left_decoration", "right_decoration" and "bottom_decoration". A missing key
 * leaves that side of outRect as it was passed in. The map is kept as given, not copied.
 */
package com.belrotec.android.yosemite.ui.EditUserInfo;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

public class RecyclerViewSpacesItemDecoration extends RecyclerView.ItemDecoration  {
    private Map<String, Integer> mSpaceValueMap;

    public RecyclerViewSpacesItemDecoration(Map<String, Integer> map) {
        this.mSpaceValueMap = map;
    }

    /**
     * Item position is ignored, so neighbours each add their own side: with 10 on every side,
     * adjacent items end up 20 apart while outer edges get 10.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        if (mSpaceValueMap.get("top_decoration") != null) {
            outRect.top = mSpaceValueMap.get("top_decoration");
        }
        if (mSpaceValueMap.get("left_decoration") != null) {
            outRect.left = mSpaceValueMap.get("left_decoration");
        }
        if (mSpaceValueMap.get("right_decoration") != null) {
            outRect.right = mSpaceValueMap.get("right_decoration");
        }
        if (mSpaceValueMap.get("bottom_decoration") != null) {
            outRect.bottom = mSpaceValueMap.get("bottom_decoration");
        }
    }
}
