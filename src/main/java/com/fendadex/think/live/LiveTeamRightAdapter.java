/*
 * Shows one row per team group in a list: a circular head image, the star total, and a microphone
 * button whose icon reflects the group's voice state. The constructor picks one of three row
 * layouts from the screen ratio. Each bind records the row's star ImageView in starImageViews
 * under the group id, so other code can find it by group. Microphone taps go to the listener set
 * through setOnCheckedChangeListener, and setVoiceImgAlpha sets an alpha that later binds apply to
 * the button.
 */
package com.fendadex.think.live;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.fendadex.common.image.CircleTransformation;
import com.fendadex.obberen.pad.base.MyRecyclerViewAdapter;
import com.fendadex.obberen.pad.bean.TeamDetailBean;
import com.fendadex.obberen.pad.config.Constants;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;

public class LiveTeamRightAdapter extends MyRecyclerViewAdapter<TeamDetailBean.GroupBean> {
    /**
     * Maps each group id to the star view currently bound to it, and is kept in step with view
     * recycling in onBindView.
     */
    public Map<Integer, ImageView> starImageViews = new HashMap<>();
    int layoutId;
    private OnClickVoiceListener mChangeListener;
    /**
     * Zero, the field's default, means no alpha is applied to the microphone button.
     */
    private int alpha;
    private float screenRatio;

    public LiveTeamRightAdapter(Context context, float ratio) {
        super(context);
        screenRatio = ratio;
        // Below LIVE_LAYOUT_16_9 uses the base layout. From LIVE_LAYOUT_16_9 inclusive up to
        // LIVE_LAYOUT_19_9 exclusive uses the 16_9 layout, and anything else uses the 19_9 layout.
        // A ratio exactly equal to LIVE_LAYOUT_16_9 therefore gets the 16_9 layout.
        layoutId = screenRatio < Constants.LIVE_LAYOUT_16_9 ? R.layout.item_live_team_right :
                (screenRatio >= Constants.LIVE_LAYOUT_16_9 && screenRatio < Constants.LIVE_LAYOUT_19_9 ? R.layout.item_live_team_right_16_9
                        : R.layout.item_live_team_right_19_9);
    }

    public void setOnCheckedChangeListener(OnClickVoiceListener listener) {
        mChangeListener = listener;
    }

    public void setVoiceImgAlpha(int alpha) {
        this.alpha = alpha;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new Holder();
    }

    public interface OnClickVoiceListener {
        void onClickVoice(TeamDetailBean.GroupBean item, int position);
    }

    class Holder extends MyRecyclerViewAdapter<TeamDetailBean.GroupBean>.ViewHolder {
        private ImageView ivHead;
        private TextView tvStarNum;
        private ImageButton ib_voice;
        private ImageView ivItemStar;

        Holder() {
            super(layoutId);
        }

        @Override
        public void onBindView(int position) {
            ivHead = findViewById(R.id.iv_head);
            tvStarNum = findViewById(R.id.tv_star_num);
            ib_voice = findViewById(R.id.ib_voice);
            ivItemStar = findViewById(R.id.iv_item_star);
            TeamDetailBean.GroupBean item = getItem(position);
            // A recycled holder keeps its star view, so its old group entry is dropped first.
            // values().remove deletes the first entry mapping to this view, and the view is then
            // stored under the new group id.
            starImageViews.values().remove(ivItemStar);
            starImageViews.put(item.getGroupId(), ivItemStar);
            //头像
            Glide.with(ivHead.getContext())
                    .load(item.getImg())
                    .transform(new CircleTransformation())
                    .placeholder(R.drawable.ic_live_team_placeholder)
                    .error(R.drawable.ic_live_team_placeholder)
                    .into(ivHead);
            //星星数量
            tvStarNum.setText("" + item.getTotalReward());

            // Only ratios below LIVE_LAYOUT_16_9 use the smaller icons; both wider layouts use the
            // _max icons.
            if (screenRatio < Constants.LIVE_LAYOUT_16_9)
                ib_voice.setImageResource(item.isOpenVoice() ? R.drawable.ic_live_microphone_open :
                        R.drawable.ic_live_microphone_close);
            else
                ib_voice.setImageResource(item.isOpenVoice() ? R.drawable.ic_live_microphone_open_max :
                        R.drawable.ic_live_microphone_close_max);

            //麦克风点击
            ib_voice.setOnClickListener(view -> {
                if (mChangeListener != null) {
                    // item and position are captured at bind time, so the callback reports the row
                    // as it was last bound.
                    mChangeListener.onClickVoice(item, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });

            // Once a nonzero alpha is set, every later bind applies it again; rows bound before
            // setVoiceImgAlpha keep their previous alpha until they are bound again.
            if (alpha != 0) {
                ib_voice.setImageAlpha(alpha);
            }
        }
    }
}
