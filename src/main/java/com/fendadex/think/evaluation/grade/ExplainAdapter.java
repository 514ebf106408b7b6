/*
 * Lists level details in a RecyclerView, one inflated row per entry showing its name and
 * description. Each row gets an icon that cycles through three drawables by position, and every
 * row but the last shows a divider. setData swaps in a new list and rebinds all rows.
 */
package com.fendadex.think.evaluation.grade;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fendadex.think.evaluation.R;
import com.fendadex.obberen.pad.bean.ReportDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link R.layout#item_checkpoint_explain}
 */
public class ExplainAdapter extends RecyclerView.Adapter {

    private Context mContext;

    /**
     * Starts empty, so the adapter shows no rows before setData is called.
     */
    private List<ReportDataBean.LevelDetailBean> detailBeans = new ArrayList<>();

    public ExplainAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return detailBeans.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ExplainHoler.
        ExplainHoler explainHoler = (ExplainHoler) holder;
        ReportDataBean.LevelDetailBean levelDetailBean = detailBeans.get(position);
        explainHoler.bindData(levelDetailBean, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_checkpoint_explain, viewGroup, false);
        return new ExplainHoler(view);
    }

    public void setData(List<ReportDataBean.LevelDetailBean> detailBeans) {
        // Keeps the caller's list itself, not a copy, so later edits by the caller show up on the
        // next bind; a null list would make getItemCount throw.
        this.detailBeans = detailBeans;
        notifyDataSetChanged();
    }

    private class ExplainHoler extends RecyclerView.ViewHolder {

        private ImageView ivIcon;
        private TextView tvItem;
        private TextView tvDesc;
        private View dividerView;

        public ExplainHoler(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_checkpoint_explain_item);
            tvItem = itemView.findViewById(R.id.tv_checkpoint_explain_item);
            tvDesc = itemView.findViewById(R.id.tv_checkpoint_explain_item_des);
            dividerView = itemView.findViewById(R.id.divider_explain);
        }

        public void bindData(ReportDataBean.LevelDetailBean levelDetailBean, int position) {
            tvItem.setText(levelDetailBean.levelName);
            tvDesc.setText(levelDetailBean.desc);

            // getItemCount here is the adapter's, so only the final row hides its divider, and a
            // recycled row shows it again when bound elsewhere.
            if(position == getItemCount() - 1){
                dividerView.setVisibility(View.GONE);
            } else {
                dividerView.setVisibility(View.VISIBLE);
            }

            // Icons repeat every three rows: position 0 gives base, 1 gives apply, 2 gives comp, 3
            // gives base again and 4 gives apply.
            switch (position % 3) {
                case 1:
                    ivIcon.setImageResource(R.drawable.icon_checkpoint_explain_apply);
                    break;
                case 2:
                    ivIcon.setImageResource(R.drawable.icon_checkpoint_explain_comp);
                    break;
                default:
                    ivIcon.setImageResource(R.drawable.icon_checkpoint_explain_base);
                    break;
            }
        }
    }
}
