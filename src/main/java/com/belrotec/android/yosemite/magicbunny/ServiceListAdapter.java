/*
 * Shows ServiceItem entries as rows inflated from item_service, one row per entry and one view
 * type. Each row shows the entry's icon and name.
 */
package com.belrotec.android.yosemite.magicbunny;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fendadex.common.log.LoggerWriter;
import com.belrotec.android.yosemite.R;

import java.util.ArrayList;
import java.util.List;

public class ServiceListAdapter extends RecyclerView.Adapter<ServiceListAdapter.ItemViewHolder> {
    private static final String TAG = "ServiceAdapter";
    private List<ServiceItem> mDataList = new ArrayList<>();

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        LoggerWriter.d(TAG, "onBindViewHolder pos:" + position);
        ServiceItem serviceItem = mDataList.get(position);
        // resId is used as an image resource, and name is set as the row text.
        holder.serviceImage.setImageResource(serviceItem.resId);
        holder.serviceName.setText(serviceItem.name);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * Looks up both views by id once per holder, so binding only sets their values.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView serviceImage;
        public TextView serviceName;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            serviceImage = itemView.findViewById(R.id.serviceImage);
            serviceName = itemView.findViewById(R.id.serviceName);
        }

    }

    /**
     * Plain data holder: name is shown as text, and resId is an image resource id.
     */
    public static class ServiceItem {
        public String name;
        public int resId;
    }
}
