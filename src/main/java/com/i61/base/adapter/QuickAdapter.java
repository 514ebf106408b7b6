/*
 * RecyclerView adapter base where subclasses give only a row layout id and a bind callback. Type-0
 * rows are inflated into a VH and passed the matching data item, while footer rows go back to
 * BaseAdapter. Click handling only reports the click to the Sensors Data tracking helper.
 */
package com.i61.base.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.i61.base.adapter.viewholder.VH;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class QuickAdapter<T> extends BaseAdapter<T> implements View.OnClickListener {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 is a data row, inflated from the subclass layout; any other type is left to
        // BaseAdapter, which builds the footer.
        if (viewType == 0) {
            int itemId = getItemId();
            View view = mInflater.inflate(itemId, parent, false);
            return new VH(view);
        }else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        if (itemViewType == 0){
            // The position indexes data directly, which works because the footer is always the
            // last row.
            viewBindData((VH)holder,data.get(position),position);
        }else {
            super.onBindViewHolder(holder, position);
        }
    }

    /**
     * Layout resource id for data rows; this overload takes no position, unlike the adapter's
     * getItemId(int).
     */
    public abstract int getItemId();

    public abstract void viewBindData(VH viewHolder,T item,int pos);

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
