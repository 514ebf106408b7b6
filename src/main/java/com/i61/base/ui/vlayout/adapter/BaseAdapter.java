/*
 * Base vlayout delegate adapter that subclasses fill in with an item layout resource and a binding
 * method. The layout helper given to the constructor is handed to the DelegateAdapter, each holder
 * wraps one view inflated from that resource, and binding is passed on to the subclass.
 */
package com.i61.base.ui.vlayout.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.BaseLayoutHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class BaseAdapter extends DelegateAdapter.Adapter<BaseAdapter.VH> implements View.OnClickListener {
    private BaseLayoutHelper helper;
    private Context context;

    public BaseAdapter(BaseLayoutHelper helper) {
        this.helper = helper;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return helper;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // Binding is left wholly to the subclass.
        viewBindData(holder, position);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context is stored only here, so it stays null until the first holder is created.
        context = parent.getContext();
        // This is the no-argument abstract overload, not RecyclerView's getItemId(int). The same
        // layout is used for every viewType, and attachToRoot is false because RecyclerView
        // attaches the item view itself.
        View item = LayoutInflater.from(context).inflate(getItemId(), parent, false);
        return new VH(item);
    }

    /** Layout resource inflated for each item. */
    public abstract int getItemId();

    public abstract void viewBindData(VH holder, int position);


    public static class VH extends RecyclerView.ViewHolder {

        private SparseArray<View> mViews;

        public VH(View itemView) {
            super(itemView);
            mViews = new SparseArray<>();
        }

    }

}
