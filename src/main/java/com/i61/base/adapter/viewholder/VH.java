/*
 * Generic RecyclerView holder that keeps its own SparseArray of views keyed by int id, created
 * empty for each holder.
 */
package com.i61.base.adapter.viewholder;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 通用的ViewHolder
 */
public class VH extends RecyclerView.ViewHolder {
    private SparseArray<View> mViews;

    public VH(View itemView) {
        super(itemView);
        mViews = new SparseArray<>();
    }
}
