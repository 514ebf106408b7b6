package com.belrotec.android.yosemite.base.lrecyclerview.interfaces;

/**
 * Called when the user pulls an {@code LRecyclerView} down at its top.
 */
public interface OnRefreshListener {
    void onRefresh();
}
