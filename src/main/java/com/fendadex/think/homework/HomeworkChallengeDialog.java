package com.fendadex.think.homework;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.FragmentActivity;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.fendadex.common.dialog.CommonDialog$Builder;
import com.fendadex.common.download.ResourceConfigBean;
import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.common.widget.grid.BaseGridAdapter;
import com.fendadex.common.widget.grid.GridLayout;
import com.fendadex.obberen.pad.bean.AnswerViewBean;
import com.fendadex.obberen.pad.bean.HomeWorkDetailBean;
import com.fendadex.obberen.pad.bean.HomeworkResultBean;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.common.event.MTA2_4Event;
import com.fendadex.obberen.pad.common.event.SensorsDataEvent;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import java.util.ArrayList;
import java.util.List;
import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * Homework challenge dialog ({@link Builder}).
 */
public final class HomeworkChallengeDialog {

    /**
     * 作业挑战
     */

    public static final class Builder
            extends CommonDialog$Builder<Builder>
            implements View.OnClickListener {

        private ConstraintLayout mRoot;
        private TextView mTvDetails;
        private TextView mTvDuration;
        private GridLayout mGlLayout;
        private TextView mTvReward;
        private ArrayList<AnswerViewBean> mList;
        private int mListSize;
        private int mFinishChallenge;
        private int mRightCounts;
        private HomeWorkDetailBean mDetails;

        public Builder(FragmentActivity activity, HomeworkResultBean resultBean, HomeWorkDetailBean details, int size) {
            super(activity);
            setContentView(R.layout.dialog_homework_challenge);
            setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            setHeight(WindowManager.LayoutParams.MATCH_PARENT);

            initViews();
            initData(resultBean, details, size);

            // Runs after initData so mDetails is already set; a null detail sends an empty subject.
            SensorsDataEvent.event(88,
                    "page_name", "内容巩固-挑战题弹窗页面",
                    "subject", mDetails != null ? mDetails.getSubjectTypeName() : "");
        }

        @SuppressLint("StringFormatMatches")
        private void initData(HomeworkResultBean resultBean, HomeWorkDetailBean details, int size) {
            HomeworkResultBean.ChallengeBean challenge = resultBean.getChallenge();

            mList = new ArrayList<>();
            int index = 0;
            mFinishChallenge = resultBean.getChallenge().getFinishChallenge();
            for (HomeworkResultBean.QuestionListBean bean : resultBean.getQuestionList()) {
                AnswerViewBean answerViewBean = new AnswerViewBean();
                answerViewBean.setMineUrl(bean.getAnswerImg());
                answerViewBean.setAnswerUrl(bean.getTrueImg());
                answerViewBean.setAnswerDesc(bean.getAnswerDesc());
                answerViewBean.setPosition(index++);
                answerViewBean.setAnswerResult(bean.getStatus() == 1);
                // The total counts regular plus challenge questions. Regular entries take positions
                // 0..n-1 here, and the grid appends challenge entries after them. For example, 5
                // regular and 3 challenge questions give a total of 8, with challenge positions 5–7.
                answerViewBean.setTotal(resultBean.getQuestionList().size() + challenge.getQuestionList().size());
                answerViewBean.setGuideVideoPath(bean.getGuideVideoPath());
                answerViewBean.setGuideVoicePath(bean.getGuideVoicePath());
                answerViewBean.setAnswerHistory(bean.getAnswerHistory());
                answerViewBean.setShowRetry(true);
                answerViewBean.setOnlineWorkId(bean.getOnlineWorkId());
                answerViewBean.setGameUrl(bean.getGameUrl());
                answerViewBean.setTitle(bean.getTitle());
                mList.add(answerViewBean);
            }
            mDetails = details;
            mListSize = size;

            mTvDuration.setText(
                    StringUtils.getString(R.string.homework_challenge_duration,
                            StringUtils.null2Length0(challenge.getTime())));

            // Capped at six columns, and the grid width is cell size times columns. For example, 8
            // questions on a tablet give 6 × 95dp = 570dp. Zero questions give a width of 0, which
            // ConstraintSet treats as match-constraint.
            int numColumns = Math.min(challenge.getQuestionList().size(), 6);
            ConstraintSet set = new ConstraintSet();
            set.clone(mRoot);
            set.constrainWidth(mGlLayout.getId(),
                    AutoSizeUtils.dp2px(getContext(), AndroidUtils.checkIsTable() ? 95 : 60) * numColumns);
            // The width must be applied to the root before the grid gets its adapter so the cells lay
            // out in the constrained width.
            set.applyTo(mRoot);
            mGlLayout.setGridColumns(numColumns);
            mGlLayout.setAdapter(new GridAdapter(challenge.getQuestionList(),this));

            if (mFinishChallenge == 1) {
                MTA2_4Event.event(44);
                // Shown only once the challenge is finished: the question count and the "over"
                // percentage in the highlight color.
                SpanUtils.with(mTvDetails)
                        .append(StringUtils.getString(R.string.homework_challenge_over_foreground))
                        .append(String.valueOf(challenge.getQuestionList().size()))
                        .setForegroundColor(ColorUtils.getColor(R.color.text_FF6C4F))
                        .append(StringUtils.getString(R.string.homework_challenge_over_middle))
                        .append(challenge.getOver().replaceAll("%", "") + "%")
                        .setForegroundColor(ColorUtils.getColor(R.color.text_FF6C4F))
                        .append(StringUtils.getString(R.string.homework_challenge_over_end)).create();
            } else {
                MTA2_4Event.event(43);
                SpanUtils.with(mTvDetails)
                        .append(StringUtils.getString(R.string.homework_challenge_over_person_foreground))
                        .append(challenge.getFinish().replaceAll("%", "") + "%")
                        .setForegroundColor(ColorUtils.getColor(R.color.text_FF6C4F))
                        .append(StringUtils.getString(R.string.homework_challenge_over_person_end)).create();
                // The reward line stays visible only for a finished challenge.
                findViewById(R.id.tv_get_reward_challenge).setVisibility(View.GONE);
            }

            // An unfinished challenge shows 0 questions and x0 stars. A finished one shows the
            // question count and a fixed x20.
            SpanUtils.with(mTvReward)
                    .append(StringUtils.getString(R.string.homework_challenge_count_foreground))
                    .append(mFinishChallenge == 1 ? String.valueOf(challenge.getQuestionList().size()) : "0")
                    .setForegroundColor(ColorUtils.getColor(R.color.text_FF6C4F))
                    .append(StringUtils.getString(R.string.homework_challenge_count_end))
                    .appendImage(R.drawable.icon_challenge_star)
                    .append("x" + (mFinishChallenge == 1 ? 20 : 0))
                    .setForegroundColor(ColorUtils.getColor(R.color.text_FF6C4F)).create();
        }

        private void initViews() {
            mRoot = findViewById(R.id.cl_root);
            mTvDetails = findViewById(R.id.tv_details_challenge);
            mTvDuration = findViewById(R.id.tv_duration_challenge);
            mGlLayout = findViewById(R.id.gl_layout_challenge);
            mTvReward = findViewById(R.id.tv_reward_challenge);
            findViewById(R.id.iv_close_challenge).setOnClickListener(this);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Only grid cells open the answer detail, but every click, including close, dismisses the
            // dialog afterwards.
            if (v.getId() == R.id.tv_index_grid) {
                // 答题详情
                FragmentActivity topActivity = (FragmentActivity) ActivityUtils.getTopActivity();
                ArrayList<ResourceConfigBean> resourceConfigBeans = mDetails != null ? mDetails.getResources() : new ArrayList<>();
                int index = (int) v.getTag();
                KlzzNavigator.getInstance(topActivity).toReportAnswerDetail(mList, index, resourceConfigBeans, 0, "");
                // b track
                if (mList != null && mList.size() > index) {
                    boolean answerResult = mList.get(index).getAnswerResult();
                    SensorsDataEvent.event(88,
                            "button_name", answerResult ? "对题按钮" : "错题按钮",
                            "title_attribute", "挑战题",
                            "subject", mDetails != null ? mDetails.getSubjectTypeName() : "");
                }
            }
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        protected class GridAdapter extends BaseGridAdapter {
            List<HomeworkResultBean.QuestionListBean> mDataList;
            View.OnClickListener mListener;
            private int mSize;

            public GridAdapter(List<HomeworkResultBean.QuestionListBean> dataList, View.OnClickListener listener) {
                this.mDataList = dataList;
                this.mListener = listener;
                // mSize is taken when the adapter is built, after initData has filled mList, so it
                // equals the regular question count and is the offset for every challenge entry.
                mSize = mList.size();
            }

            private void initAnswerList(HomeworkResultBean.QuestionListBean bean, int index, boolean isTrue) {
                AnswerViewBean answerViewBean = new AnswerViewBean();
                answerViewBean.setMineUrl(bean.getAnswerImg());
                answerViewBean.setAnswerUrl(bean.getTrueImg());
                answerViewBean.setAnswerDesc(bean.getAnswerDesc());
                answerViewBean.setPosition(mSize + index);
                answerViewBean.setAnswerResult(isTrue);
                answerViewBean.setTotal(mSize + getCount());
                answerViewBean.setGuideVideoPath(bean.getGuideVideoPath());
                answerViewBean.setGuideVoicePath(bean.getGuideVoicePath());
                answerViewBean.setAnswerHistory(bean.getAnswerHistory());
                answerViewBean.setShowRetry(true);
                answerViewBean.setOnlineWorkId(bean.getOnlineWorkId());
                answerViewBean.setGameUrl(bean.getGameUrl());
                answerViewBean.setTitle(bean.getTitle());
                mList.add(answerViewBean);
            }

            @Override
            public View getContentView(int position, ViewGroup parent) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_homework_challenge_grid, parent, false);
                TextView tvIndex = view.findViewById(R.id.tv_index_grid);
                ImageView ivResult = view.findViewById(R.id.iv_result_grid);

                HomeworkResultBean.QuestionListBean bean = mDataList.get(position);
                boolean isTrue = bean.getStatus() == 1;
                String pos = String.valueOf(position + 1);
                // Pads single digits to two characters: position 2 shows "03", while 11 shows "12".
                tvIndex.setText(pos.length() == 1 ? "0" + pos : pos);
                // The tag indexes mList. It points at this cell's own entry only if cells are built
                // once each, in position order, so initAnswerList appends at mSize + position.
                tvIndex.setTag(mSize + position);
                // Cells are clickable and show a right/wrong mark only after the challenge is
                // finished; otherwise the mark keeps its space but is hidden.
                if (mFinishChallenge == 1) {
                    tvIndex.setOnClickListener(mListener);
                    if (isTrue) {
                        mRightCounts++;
                    }
                    ivResult.setImageResource(isTrue ? R.drawable.ic_right_result : R.drawable.ic_wrong_result);
                } else {
                    ivResult.setVisibility(View.INVISIBLE);
                }

                // Every call appends a new entry to mList, and each correct answer adds to
                // mRightCounts only while the challenge is finished.
                initAnswerList(bean, position, isTrue);

                return view;
            }

            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }
        }
    }
}
