/*
 * A base for vlayout DelegateAdapter sections. Each section gets its LayoutHelper from the
 * constructor and one layout resource from getItemId(). That resource is inflated for every holder
 * and also stored as the VH's type. Binding is left to viewBindData. VH caches the child views it
 * looks up so repeated binds avoid findViewById.
 */
package com.i61.base.base.adapter;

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

public abstract class BaseAdapter extends DelegateAdapter.Adapter<BaseAdapter.VH> implements View.OnClickListener{

    private Context context;
   private BaseLayoutHelper helper;

    public BaseAdapter(Context context, BaseLayoutHelper helper) {
        this.context = context;
        this.helper = helper;
    }

    /**
     * Only records the click for Sensors analytics. Subclasses that register this listener on
     * their views must override it to act on the click.
     */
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
        viewBindData(holder, position);
    }

    public abstract void viewBindData(VH vh, int position);
    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemId() with no arguments is this class's layout resource. It is a separate overload
        // from RecyclerView.Adapter.getItemId(int), which takes a position.
        View view = LayoutInflater.from(context).inflate(
                getItemId(), parent, false);
        return new VH(view, getItemId());
    }

    public abstract int getItemId();

    public static class VH extends RecyclerView.ViewHolder {

        /**
         * Holds the layout resource id passed at creation, and -1 until the constructor sets it.
         */
        private int mViewHolderType = -1;
        private SparseArray<View> mViews;

        public VH(View itemView, int mViewHolderType) {
            super(itemView);
            this.mViewHolderType = mViewHolderType;
            this.mViews = new SparseArray<>();
        }


        /**
         * The first call for an id searches the item view and caches the result. The unchecked
         * cast means asking for the wrong view type fails with ClassCastException at the caller.
         */
        public <T extends View> T getView(int idId) {
            View view = mViews.get(idId);
            if (view == null) {
                view = itemView.findViewById(idId);
                mViews.put(idId, view);
            }
            return (T) view;
        }
    }


}
