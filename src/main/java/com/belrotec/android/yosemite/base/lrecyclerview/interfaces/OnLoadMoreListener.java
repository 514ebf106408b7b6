package com.belrotec.android.yosemite.base.lrecyclerview.interfaces;

/**
 * Called when an {@code LRecyclerView} is scrolled to its last item.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
