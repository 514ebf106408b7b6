/*
 * Handles two expandable text blocks in the report's end section, each with a label and an arrow
 * icon that both toggle it. The label's current text stores the state: if it shows the put-away
 * text, the block is expanded.
 */
package com.fendadex.think.evaluation.grade;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.fendadex.think.evaluation.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class RateEndViewHolder implements View.OnClickListener {

    private TextView mTvStudyShow;
    private TextView mTvShowAway;
    private TextView mTvWhy;
    private TextView mTvStudyResult;
    private ImageView mIvShowAway;
    private ImageView mIvStudyShow;
    private FrameLayout mContent;

    RateEndViewHolder(View pView) {
        mContent = pView.findViewById(R.id.fl_stub_demo_info);
        mTvShowAway = pView.findViewById(R.id.tv_show_away_rate);
        mIvShowAway = pView.findViewById(R.id.iv_show_away_rate);
        mTvWhy = pView.findViewById(R.id.tv_why_rate);
        mTvStudyShow = pView.findViewById(R.id.tv_study_show_away_rate);
        mIvStudyShow = pView.findViewById(R.id.iv_study_show_away_rate);
        mTvStudyResult = pView.findViewById(R.id.tv_study_result_rate);
        mTvShowAway.setOnClickListener(this);
        mIvShowAway.setOnClickListener(this);
        mTvStudyShow.setOnClickListener(this);
        mIvStudyShow.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        String putAway = StringUtils.getString(R.string.common_put_away);
        String showAway = StringUtils.getString(R.string.common_show_away);
        int id = v.getId();
        // If the block is expanded, it collapses to 3 lines, the label changes to the show text,
        // and the arrow turns 180° one way. Otherwise the block opens to unlimited lines and the
        // arrow turns back.
        if (id == R.id.tv_show_away_rate || id == R.id.iv_show_away_rate) {
            boolean show = mTvShowAway.getText().equals(putAway);
            mTvWhy.setMaxLines(show ? 3 : Integer.MAX_VALUE);
            mTvShowAway.setText(show ? showAway : putAway);
            mIvShowAway.animate().rotationBy(show ? 180f : -180f).setDuration(400).start();
        } else if (id == R.id.tv_study_show_away_rate || id == R.id.iv_study_show_away_rate) {
            // Same toggle for the study result block, using its own label, icon and text.
            boolean showStudy = mTvStudyShow.getText().equals(putAway);
            mTvStudyResult.setMaxLines(showStudy ? 3 : Integer.MAX_VALUE);
            mTvStudyShow.setText(showStudy ? showAway : putAway);
            mIvStudyShow.animate().rotationBy(showStudy ? 180f : -180f).setDuration(400).start();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
