/*
 * Lists the students of a team ranking, each row showing the name and the reward count. The row
 * for the current user (isSelf) uses one color resource for both texts, and every other row uses
 * another. The item layout is chosen once in the constructor from the screen ratio and is shared
 * by every holder.
 */
package com.fendadex.obberen.pad.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.base.MyRecyclerViewAdapter;
import com.fendadex.obberen.pad.bean.TeamDetailBean;
import com.fendadex.obberen.pad.config.Constants;

/**
 * 排行适配器
 */
public class LiveTeamLeftAdapter extends MyRecyclerViewAdapter<TeamDetailBean.GroupBean.StudentBean> {

    private boolean isWhiteColor;
    private int layoutId;

    public LiveTeamLeftAdapter(Context context, boolean isWhiteColor, float screenRatio) {
        super(context);
        this.isWhiteColor = isWhiteColor;
        // A ratio below LIVE_LAYOUT_16_9 selects the standard row, and an equal or larger ratio
        // selects the 16:9 row.
        if (screenRatio < Constants.LIVE_LAYOUT_16_9) {
            layoutId = R.layout.item_live_team_left;
        } else {
            layoutId = R.layout.item_live_team_left_16_9;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder();
    }

    class Holder extends ViewHolder {

        TextView tvItemName, tvItemStarNum;

        Holder() {
            super(layoutId);
        }

        @Override
        public void onBindView(int position) {
            tvItemName = (TextView) findViewById(R.id.tv_item_name);
            tvItemStarNum = (TextView) findViewById(R.id.tv_item_star_num);

            TeamDetailBean.GroupBean.StudentBean teamDetailBean = getItem(position);

            tvItemName.setText(teamDetailBean.getName());
            // Appending "" makes the reward text rather than a number passed to setText.
            tvItemStarNum.setText(teamDetailBean.getReward() + "");
            // Colors are looked up through the adapter's getResources on each bind, so a recycled
            // row always switches colors with the current item.
            tvItemName.setTextColor(LiveTeamLeftAdapter.this.getResources().getColor(teamDetailBean.isSelf() ? R.color.C_EB3D3D : R.color.C_666666));
            tvItemStarNum.setTextColor(LiveTeamLeftAdapter.this.getResources().getColor(teamDetailBean.isSelf() ? R.color.C_EB3D3D : R.color.C_666666));
        }

    }
}
