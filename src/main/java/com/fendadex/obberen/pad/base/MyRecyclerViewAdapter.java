/*
 * Base list adapter that keeps its items in a lazily created list and reports each change to
 * RecyclerView with the matching notify call. getItemCount treats a missing list as empty. addItem
 * inserts inside the list and appends for any position at or past its end. setData stores the
 * caller's list itself, so later edits go to that list.
 */
package com.fendadex.obberen.pad.base;

import android.content.Context;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.fendadex.obberen.core.base.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class MyRecyclerViewAdapter<T> extends BaseRecyclerViewAdapter<MyRecyclerViewAdapter.ViewHolder> {

    private List<T> mDataSet;
    // 数据的页码，从 1 开始
    private int mPageNumber = 1;

    public MyRecyclerViewAdapter(Context pContext) {
        super(pContext);
    }

    @Override
    public int getItemCount() {
        return mDataSet == null ? 0 : mDataSet.size();
    }

    /**
     * 添加一个条目
     */
    public void addItem(T data) {
        if (mDataSet == null) {
            mDataSet = new ArrayList<>();
        }
        // Appends through the positional overload with the position set to the current size.
        addItem(mDataSet.size(), data);
    }

    /**
     * 增加一个条目，需要知道其位置
     */
    public void addItem(int position, T data) {
        if (mDataSet == null) {
            mDataSet = new ArrayList<>();
        }
        // Example: with 3 items, position 1 inserts before the old index 1; position 5 appends and
        // reports index 3.
        if (position < mDataSet.size()) {
            mDataSet.add(position, data);
        } else {
            mDataSet.add(data);
            position = mDataSet.size() - 1;
        }
        notifyItemInserted(position);
    }

    /**
     * 删除一个条目
     */
    public void removeItem(int position) {
        // Requires a list and 0 <= position < size, otherwise List.remove throws.
        mDataSet.remove(position);
        notifyItemRemoved(position);
    }

    public void clearData() {
        // Skips the full refresh when there is nothing to clear.
        if (mDataSet == null || mDataSet.size() == 0) return;
        mDataSet.clear();
        notifyDataSetChanged();
    }

    /**
     * 获得指定位置的条目
     */
    public T getItem(int position) {
        return mDataSet.get(position);
    }

    /**
     * 获得item视图缓存holder
     */
    public abstract class ViewHolder extends BaseRecyclerViewAdapter.ViewHolder {
        public ViewHolder(@LayoutRes int layoutId) {
            super(layoutId);
        }

        public ViewHolder(View pView) {
            super(pView);
        }
    }

    /**
     * Holder with an empty bind, for rows that need no data per position.
     */
    public class SimpleHolder extends MyRecyclerViewAdapter<T>.ViewHolder {

        public SimpleHolder(@LayoutRes int layoutId) {
            super(layoutId);
        }

        @Override
        public void onBindView(int position) {

        }
    }

    @Nullable
    public List<T> getData() {
        return mDataSet;
    }

    public void setData(List<T> mList) {
        // The list is stored by reference; passing null makes the adapter report zero items.
        this.mDataSet = mList;
        notifyDataSetChanged();
    }

    public interface Data {
        /**
         * 选中时展示的文字
         */
        String getSelectString();
    }
}
