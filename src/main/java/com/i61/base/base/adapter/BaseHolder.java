/*
 * A ViewHolder base that subclasses fill through setData and clear in onRelease.
 * BaseRecyclerViewAdapter calls onRelease when a holder is recycled. Clicks on views that use this
 * holder as their listener go to the OnViewClickListener with the holder's position, then get
 * recorded for analytics.
 */
package com.i61.base.base.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class BaseHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener{

    protected OnViewClickListener mOnViewClickListener;

    /**
     * BaseRecyclerViewAdapter sets this listener when it creates a holder. The second argument is
     * the holder's position.
     */
    public interface OnViewClickListener {
        void onViewClick(View view, int whichOne);
    }


    protected BaseHolder() {
        super(null);
    }

    public abstract void setData(T t, int position);

    protected void onRelease() {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Without a listener the click is still tracked, but nothing else happens.
        if (mOnViewClickListener != null)
            mOnViewClickListener.onViewClick(v, getPosition());

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setOnItemClickListener(OnViewClickListener onViewClickListener) {
        this.mOnViewClickListener = onViewClickListener;
    }
}
