/*
 * Shows stage tests as rows of a title, an icon and a button, and keeps its own copy of the list
 * given to setDataList. Each bound button carries its row position as a tag. Clicks go through
 * this adapter's own onClick, which passes that position to the registered item listener.
 */
package com.belrotec.android.yosemite.ui.test;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.models.test.StageListBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the one click listener for every row button, so a single instance serves all rows.
 */
public class StageTestListAdapter extends RecyclerView.Adapter<StageTestListAdapter.ItemViewHolder> implements View.OnClickListener {
    private final Context mContext;
    /**
     * Adapter-owned list that callers' lists are copied into, so clearing a caller's list later
     * does not change what is shown.
     */
    private final List<StageListBean.StageTestListDTO> mDataList = new ArrayList<>();

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public StageTestListAdapter(Context context) {
        this.mContext = context;

    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // Reads the position stored as the tag in onBindViewHolder. With no listener set this
            // step is skipped, but the click is still tracked below.
            int position = (Integer) v.getTag();
            mOnItemClickListener.onClick(position, v);
        } SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    public void setDataList(List<StageListBean.StageTestListDTO> stageTestListDTOList) {
        mDataList.clear();
        mDataList.addAll(stageTestListDTOList);
        notifyDataSetChanged();
    }

    //给RecyclerView Item Click设置监听
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView tvStageTitle;
        private final ImageView ivStageIcon;
        private final ImageView ivStageBtn;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);

            tvStageTitle = itemView.findViewById(R.id.tv_stage_title);
            ivStageIcon = itemView.findViewById(R.id.iv_stage_icon);
            ivStageBtn = itemView.findViewById(R.id.iv_stage_btn);
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onClick(int position, View view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        StageListBean.StageTestListDTO stageTestListDTO = mDataList.get(position);
        holder.tvStageTitle.setText(stageTestListDTO.getName());
        // State 0 shows the test button and stage icon, and any other state shows the report
        // button and icon.
        if (stageTestListDTO.getState() == 0) {
            holder.ivStageBtn.setImageResource(R.mipmap.btn_test);
            holder.ivStageIcon.setImageResource(R.mipmap.icon_stage_test);
        } else {
            holder.ivStageBtn.setImageResource(R.mipmap.btn_report);
            holder.ivStageIcon.setImageResource(R.mipmap.icon_report);
        }
        // The tag and listener are set again on each bind because holders are recycled, so the tag
        // always matches the row now shown.
        holder.ivStageBtn.setTag(position);
        holder.ivStageBtn.setOnClickListener(this);
    }

    @NonNull
    @Override
    public StageTestListAdapter.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; the parent still
        // supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stage_test, parent, false);
        return new ItemViewHolder(view);
    }
}
