/*
 * Fills the next-stage part of a stage report. It shows a tip built from the next stage's subject,
 * course and live counts and its content, plus a grid of subject cards. The grid is hidden when
 * there are no subjects. Card backgrounds cycle through six drawables by position.
 */
package com.fendadex.think.evaluation.stage;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.fendadex.common.widget.grid.BaseGridAdapter;
import com.fendadex.common.widget.grid.GridLayout;
import com.fendadex.think.evaluation.R;
import com.fendadex.obberen.pad.bean.ReportStageBean;

import java.util.List;

public class StageReportNextViewHolder {

    private final TextView mNextTips;
    private final TextView mTitleTips;
    private final GridLayout mLayout;

    StageReportNextViewHolder(View view) {
        mNextTips = view.findViewById(R.id.tv_next_detail_stage);
        mTitleTips = view.findViewById(R.id.tv_next_tips_stage);
        mLayout = view.findViewById(R.id.grid_next_stage);
    }

    /**
     * getNextStage must return non-null, since its getters are called directly to fill the format
     * string.
     */
    public void initData(ReportStageBean reportStageBean) {
        ReportStageBean.NextStageBean nextStage = reportStageBean.getNextStage();
        String nextStr = StringUtils.getString(R.string.report_stage_next_tips,
                nextStage.getSubjectNumber(),
                nextStage.getCourseNumber(),
                nextStage.getLiveNumber(),
                nextStage.getContent());

        mNextTips.setText(nextStr);
        final List<ReportStageBean.NextStageSubjectBean> nextStageSubjects = reportStageBean.getNextStageSubject();
        // With no subjects, the grid leaves the layout while the title only turns invisible and
        // keeps its space.
        if (nextStageSubjects == null || nextStageSubjects.size() == 0) {
            mLayout.setVisibility(View.GONE);
            mTitleTips.setVisibility(View.INVISIBLE);
        } else {
            mLayout.setAdapter(new NextGridAdapter(nextStageSubjects));
            mTitleTips.setVisibility(View.VISIBLE);
        }

    }

    /**
     * prefix is the start of the position's block of six, so position minus prefix equals position
     * % 6. A remainder of 1 to 5 picks drawables one to five, and 0 picks six: position 0 gives
     * six, 7 gives one, 11 gives five, 12 gives six.
     */
    private int getDrawableResource(int position) {
        int prefix = (position / 6) * 6;

        if ((prefix + 1) == position) {
            return R.drawable.bg_grid_next_one;
        }
        if ((prefix + 2) == position) {
            return R.drawable.bg_grid_next_two;
        }
        if ((prefix + 3) == position) {
            return R.drawable.bg_grid_next_three;
        }
        if ((prefix + 4) == position) {
            return R.drawable.bg_grid_next_four;
        }
        if ((prefix + 5) == position) {
            return R.drawable.bg_grid_next_five;
        }
        return R.drawable.bg_grid_next_six;
    }

    /**
     * Wraps a subject list that initData has already checked to be non-null and non-empty.
     */
    protected class NextGridAdapter extends BaseGridAdapter {
        private final List<ReportStageBean.NextStageSubjectBean> mDatas;

        NextGridAdapter(List<ReportStageBean.NextStageSubjectBean> subjects) {
            mDatas = subjects;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getContentView(int position, ViewGroup viewGroup) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_stage_subject_next_grid, viewGroup, false);
            LinearLayout rootView = view.findViewById(R.id.ll_root_subject_grid);
            TextView tvName = view.findViewById(R.id.tv_name_subject_grid);
            TextView tvDetail = view.findViewById(R.id.tv_detail_subject_grid);
            rootView.setBackgroundResource(getDrawableResource(position));
            // The subject name is shown inside 《 》 brackets, with the target text below.
            tvName.setText("《" + mDatas.get(position).getSubjectName() + "》");
            tvDetail.setText(mDatas.get(position).getTarget());
            return view;
        }

        @Override
        public int getCount() {
            return mDatas.size();
        }


    }
}
