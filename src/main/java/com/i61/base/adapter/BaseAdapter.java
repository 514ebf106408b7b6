/*
 * Base RecyclerView adapter holding a data list plus an optional trailing footer row. View type 1
 * marks that footer; subclasses handle type 0 for data rows and fall back here for the footer.
 */
package com.i61.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.i61.base.R;
import com.i61.base.adapter.viewholder.FooterViewHolder;

import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter {

    protected LayoutInflater mInflater;
    protected List<T> data;
    private boolean showFooter;//显示底部
    private boolean isComplete;//底部是否完成

    public BaseAdapter() {

    }

    /**
     * Creates only the footer holder; any other type yields null here, so subclasses must create
     * type-0 holders themselves.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View footer = mInflater.inflate(R.layout.view_list_footer, parent, false);
            return new FooterViewHolder(footer);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        int size = data == null ? 0 : data.size();
        // The footer adds one row after the data, so 5 items with the footer shown gives 6.
        return showFooter ? size + 1 : size;
    }

    @Override
    public int getItemViewType(int position) {
        //显示底部 且 position是底部 item view type为1
        return showFooter && position == getItemCount() - 1 ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The footer shows a completed state when isComplete is set and a loading state otherwise.
        if (holder instanceof FooterViewHolder) {
            FooterViewHolder h = (FooterViewHolder) holder;
            if (isComplete) {
                h.setComplete();
            } else {
                h.setLoading();
            }
        }
    }


}
