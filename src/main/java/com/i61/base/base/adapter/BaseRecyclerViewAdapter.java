/*
 * Binds the list mInfos into BaseHolder subclasses. Subclasses supply the layout and holder for
 * each view type. Each new holder is wired so that a click on it becomes an item click carrying
 * the view, view type, data item and position. Recycled holders get onRelease before RecyclerView
 * reuses them.
 */
package com.i61.base.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseHolder<T>> {

    /**
     * Keeps only the most recently created holder; each onCreateViewHolder call replaces it.
     */
    private BaseHolder<T> mHolder;

    protected List<T> mInfos;

    protected OnRecyclerViewItemClickListener mOnItemClickListener;

    public interface OnRecyclerViewItemClickListener<T>  {
       void onItemClick(View view, int viewType,T data, int position);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener onItemClickListener) {
        this.mOnItemClickListener=onItemClickListener;
    }

    @Override
    public void onBindViewHolder(BaseHolder<T>holder, int position) {
        holder.setData(mInfos.get(position), position);
    }

    @Override
    public int getItemCount() {
        // mInfos must be set before the adapter is attached, since the size is read directly.
        return mInfos.size();
    }

    @Override
    public void onViewRecycled(@NonNull BaseHolder<T>holder) {
        // Lets the holder drop its resources before the framework puts it back in the pool.
        holder.onRelease();
        super.onViewRecycled(holder);
    }

    @Override
    public BaseHolder<T> onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Inflates without attaching to the parent (false), because RecyclerView adds the view
        // itself.
        mHolder = getHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false), viewType);
        mHolder.setOnItemClickListener(new BaseHolder.OnViewClickListener() {
            @Override
            public void onViewClick(View view, int position) {
                // The click is skipped when the holder has no position (NO_POSITION, for example
                // while detached) or the list is empty. The view type is the one captured when
                // this holder was created.
                if (mOnItemClickListener != null && mInfos.size() > 0 && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(view,viewType, mInfos.get(position),position);
                }
            }
        });
        return mHolder;
    }

    public abstract BaseHolder<T> getHolder(View v, int viewType);

    public abstract int getLayoutId(int viewType);
}
