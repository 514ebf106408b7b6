/*
 * Fills the head section of an AI course report: score, avatar and name, category and quoted
 * title, correct-rate ring, correct count, time spent, and a numbered grid with a right or wrong
 * mark per answer. initData fills the views and then builds the grid adapter. As the adapter
 * creates each cell, it appends a score entry to mScoreTimeLong and an answer-view entry to mList
 * on this holder. Tapping a mark calls this holder's onClick, which opens the answer view with
 * mList and the tapped cell's position, so mList is only complete once the grid has built every
 * cell.
 */
package com.fendadex.think.airecord.report;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonArray;
import com.fendadex.common.utils.NumberUtils;
import com.fendadex.common.widget.CirCleScheduleProgressView;
import com.fendadex.common.widget.grid.BaseGridAdapter;
import com.fendadex.common.widget.grid.GridLayout;
import com.fendadex.think.airecord.R;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.bean.AnswerViewBean;
import com.fendadex.obberen.pad.bean.ReportCampDataBean;
import com.fendadex.obberen.pad.bean.UserBeanDoKV;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.ui.dialog.ScoreDetailsDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class CourseAiHeadViewHolder implements View.OnClickListener {

    private final TextView mFraction;
    private final TextView mNameView;
    private final ImageView mHeadImg;
    private final CirCleScheduleProgressView mGradeRate;
    private final TextView mGradeRight;
    private final TextView mMinutesTime;
    private final TextView mSecondsTime;
    private final GridLayout mLayout;

    private TextView mCateName;
    private TextView mTitleView;

    /**
     * 成绩单数据
     */
    private JsonArray mScoreTable;

    /**
     * Per-cell right/wrong, score and time entries. A new list is created by each new GridAdapter
     * and filled in getContentView.
     */
    private List<ScoreDetailsDialog.ScoreSelectBean> mScoreTimeLong;
    /**
     * Answer-view entries passed to the navigator on click and indexed by grid position. Like
     * mScoreTimeLong, it is replaced by each new GridAdapter and filled cell by cell.
     */
    private ArrayList<AnswerViewBean> mList;

    CourseAiHeadViewHolder(View view) {

        mFraction = view.findViewById(R.id.tv_fraction_course);
        mHeadImg = view.findViewById(R.id.iv_head_topic_flag);
        mGradeRate = view.findViewById(R.id.tv_grade_rate_report);
        mGradeRight = view.findViewById(R.id.tv_grade_right_report);
        mMinutesTime = view.findViewById(R.id.tv_answer_time_minutes);
        mSecondsTime = view.findViewById(R.id.tv_answer_time_seconds);
        mLayout = view.findViewById(R.id.gl_answer_course);

        mCateName = view.findViewById(R.id.tv_course_ai_report_cate);
        mTitleView = view.findViewById(R.id.tv_course_ai_report_title);
        mNameView = view.findViewById(R.id.tv_course_ai_report_name);
    }

    /**
     * 设置阵型的数据
     */

    private void initLayout(List<ReportCampDataBean.AnswerInfoBean> array, int evaId, JsonArray jsonArray) {
        // With a null answer list no adapter is set, so mList and mScoreTimeLong keep whatever
        // they held. The score table is stored either way.
        if (array != null) {
            mLayout.setAdapter(new GridAdapter(array, evaId, this));
        }

        mScoreTable = jsonArray;
    }

    /**
     * 设置一些必需信息
     * */

    void initData(ReportCampDataBean reportBean, int evaId) {

        mFraction.setText(String.valueOf(reportBean.getScore()));

        RequestOptions options = new RequestOptions()
                .circleCrop()
                .placeholder(R.drawable.ic_report_head);
        String url = RouterQuickAccess.loginService().getAvatar();
        // The avatar is loaded with a circle crop through the current top activity, showing a
        // placeholder until it arrives.
        Glide.with(ActivityUtils.getTopActivity()).load(url).apply(options).into(mHeadImg);

        mNameView.setText(UserBeanDoKV.newInstance().getData().getName());



        mCateName.setText(reportBean.getCateName());

        // The title is wrapped in literal double quotes, so a title Shapes is shown as "Shapes".
        mTitleView.setText("\"" + reportBean.getTitle() + "\"");

        // The ring's progress is only set for a non-empty rate string, but the ring is shown in
        // every case.
        if (!TextUtils.isEmpty(reportBean.getTrueP())) {
            mGradeRate.setProgress(NumberUtils.parserFloat(reportBean.getTrueP()));
        }

        mGradeRate.show();

        mGradeRight.setText(String.valueOf(reportBean.getTrueCount()));
        // The total time is split on colons, and only exactly three parts are handled; otherwise
        // both time views keep their current text. For example, "01:05:30" gives 1*60+5 = 65 in
        // the minutes view and 30 in the seconds view. A non-numeric part makes parseInt throw
        // NumberFormatException.
        String[] array = reportBean.getTimeLongSum().split(":");
        if (array.length == 3) {
            int minute = Integer.parseInt(array[0]);
            int second = Integer.parseInt(array[1]);
            int count = Integer.parseInt(array[2]);
            mMinutesTime.setText(String.valueOf(minute * 60 + second));
            mSecondsTime.setText(String.valueOf(count));
        }

        initLayout(reportBean.getAnswerInfo(), evaId, reportBean.getScoreTable());
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {

        // Only the answer mark image reacts. Its tag holds the Integer position set in
        // getContentView, which is used as the index into mList. The top activity must be a
        // FragmentActivity for the cast to succeed.
        if (v.getId() == R.id.iv_now_rate_report) {
            KlzzNavigator.getInstance((FragmentActivity) ActivityUtils.getTopActivity())
                    .toAnswerView(mList, (int) v.getTag(), null);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    protected class GridAdapter extends BaseGridAdapter {

        private List<ReportCampDataBean.AnswerInfoBean> mArrayData;
        private View.OnClickListener mListener;
        private int mEvaId;

        /**
         * As an inner class, the constructor replaces the holder's shared lists with new ones
         * sized to the answer count, dropping anything an earlier adapter collected.
         */
        GridAdapter(List<ReportCampDataBean.AnswerInfoBean> array, int evaId, View.OnClickListener listener) {
            mArrayData = array;
            mListener = listener;
            mEvaId = evaId;

            if (array != null) {
                mScoreTimeLong = new ArrayList<>(mArrayData.size());
                mList = new ArrayList<>(mArrayData.size());
            }
        }

        @Override
        public int getCount() {
            return mArrayData != null ? mArrayData.size() : 0;
        }


        private void initAnswerList(ReportCampDataBean.AnswerInfoBean bean, int position, boolean isTrue) {
            AnswerViewBean data = new AnswerViewBean();
            data.setTitle(bean.getTargetPointName());
            data.setMineUrl(bean.getAnswerImgUrl());
            data.setAnswerUrl(bean.getTrueImgUrl());
            data.setAnswerDesc(bean.getAnswerDesc());
            data.setPosition(position);
            data.setAnswerResult(isTrue);
            data.setEvdId(mEvaId);
            // Each entry carries the full answer count alongside its own position.
            data.setTotal(getCount());
            data.setGuideVideoPath(bean.getGuideVideoPath());
            mList.add(data);
        }


        @Override
        public View getContentView(int position, ViewGroup root) {
            View contentView = LayoutInflater.from(root.getContext())
                    .inflate(R.layout.item_correct_rate_report_grid_big_mode, root, false);
            ReportCampDataBean.AnswerInfoBean bean = mArrayData.get(position);
            int answer = bean.getAnswer();

            TextView top = contentView.findViewById(R.id.tv_now_rate_report);
            ImageView bottom = contentView.findViewById(R.id.iv_now_rate_report);
            // Numbers are zero-padded to two digits: position 0 shows 01, position 8 shows 09 and
            // position 9 shows 10.
            top.setText(position < 9 ? "0" + (position + 1) : String.valueOf(position + 1));

            boolean isRight;
            // Only an answer value of 1 counts as right. Any other value shows the cross mark and
            // is recorded as wrong.
            isRight = answer == 1;

            ScoreDetailsDialog.ScoreSelectBean selectBean = new ScoreDetailsDialog.ScoreSelectBean();
            selectBean.setSelect(isRight);
            selectBean.setScore(bean.getScore());
            selectBean.setTimeLong(bean.getTimeLong());
            // Entries are appended in the order cells are created. The list index therefore
            // matches the grid position only when each position is built once and in order.
            mScoreTimeLong.add(selectBean);

            bottom.setImageResource(isRight ? R.drawable.ic_gou_big : R.drawable.ic_cha_big);
            bottom.setTag(position);
            bottom.setOnClickListener(mListener);

            initAnswerList(bean, position, isRight);
            return contentView;
        }
    }
}
