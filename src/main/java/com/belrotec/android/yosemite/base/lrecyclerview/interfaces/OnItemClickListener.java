package com.belrotec.android.yosemite.base.lrecyclerview.interfaces;

import android.view.View;

/**
 * A click on an item of an {@code LRecyclerViewAdapter}.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
