package com.belrotec.android.yosemite.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendadex.common.log.LoggerWriter;

/**
 * A LinearLayoutManager that survives the adapter changing under a layout pass (RecyclerView's
 * "Inconsistency detected" error) instead of crashing.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LoggerWriter.e("WrapContentLinearLayoutManager", "onLayoutChildren: " + e.getMessage());
        }
    }
}
