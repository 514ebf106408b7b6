package com.belrotec.android.yosemite.utils;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * The load-more footer of the module's horizontal card lists: the library's loading and failed
 * views, and nothing at the end of the list.
 */
public class CustomLoadMoreView extends BaseLoadMoreView {
    private final SimpleLoadMoreView simple = new SimpleLoadMoreView();

    @Override
    public View getRootView(ViewGroup parent) {
        return simple.getRootView(parent);
    }

    @Override
    public View getLoadingView(BaseViewHolder holder) {
        return simple.getLoadingView(holder);
    }

    @Override
    public View getLoadComplete(BaseViewHolder holder) {
        return simple.getLoadComplete(holder);
    }

    @Override
    public View getLoadEndView(BaseViewHolder holder) {
        View end = simple.getLoadEndView(holder);
        end.setAlpha(0f);
        return end;
    }

    @Override
    public View getLoadFailView(BaseViewHolder holder) {
        return simple.getLoadFailView(holder);
    }
}
