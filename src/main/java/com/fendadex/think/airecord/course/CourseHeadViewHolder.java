/*
 * Fills the report header: total score, avatar, correctness figures, answer time, and a grid with
 * one cell per question. initData writes the text views and installs GridAdapter. Each cell the
 * grid renders appends an AnswerViewBean to mList and a ScoreSelectBean (correct flag, score,
 * time) to mScoreTimeLong. onClick handles two kinds of click: a cell's check icon opens the
 * answer view at that cell's position, and the score-table icon builds mScoreList from the stored
 * table on the first click and shows it in a dialog. Because that list is then cached, it reflects
 * only the cells rendered before the first click.
 */
package com.fendadex.think.airecord.course;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonArray;
import com.fendadex.common.widget.grid.BaseGridAdapter;
import com.fendadex.common.widget.grid.GridLayout;
import com.fendadex.think.airecord.R;
import com.fendadex.obberen.pad.bean.AnswerViewBean;
import com.fendadex.obberen.pad.bean.ReportCampDataBean;
import com.fendadex.obberen.pad.bean.UserBeanDoKV;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.ui.dialog.ScoreDetailsDialog.Builder;
import com.fendadex.obberen.pad.ui.dialog.ScoreDetailsDialog.ScoreSelectBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class CourseHeadViewHolder implements View.OnClickListener {

    private final TextView mFraction;
    private final TextView mGradeRate;
    private final TextView mGradeRight;
    private final TextView mGradeWrong;
    private final TextView mStudyTime;
    private final ImageView mHeadImg;
    private final GridLayout mLayout;
    /**
     * Set by initData; when null or empty, a score-table click shows a no-data toast instead of
     * the dialog.
     */
    private JsonArray mScoreTable;
    /**
     * Answer beans in render order; the whole list goes to the answer view together with the
     * clicked position.
     */
    private ArrayList<AnswerViewBean> mList;
    /**
     * One entry per rendered cell, recreated whenever a new GridAdapter gets a non-null list;
     * initScoreList reads entry i-1 for table row i.
     */
    private List<ScoreSelectBean> mScoreTimeLong;
    /**
     * Flattened dialog cells, built on the first score-table click and reused on every later
     * click.
     */
    private List<ScoreSelectBean> mScoreList;
    /**
     * Column count of the score table, taken from the first non-null row and then applied to every
     * row; it is also passed to the dialog.
     */
    private int mFloors;


    CourseHeadViewHolder(View root) {
        mFraction = root.findViewById(R.id.tv_fraction_course);
        mHeadImg = root.findViewById(R.id.iv_head_topic_flag);
        mGradeRate = root.findViewById(R.id.tv_grade_rate_report);
        mGradeRight = root.findViewById(R.id.tv_grade_right_report);
        mGradeWrong = root.findViewById(R.id.tv_grade_wrong_report);
        mStudyTime = root.findViewById(R.id.tv_answer_time_camp);
        mLayout = root.findViewById(R.id.gl_answer_course);
        // Only the score-table icon is wired here; the cell check icons get this listener through
        // GridAdapter.
        root.findViewById(R.id.iv_score_table_course).setOnClickListener(this);
    }

    /**
     * Styles a figure at the start of text: characters [0, index) become bold at 55 px, and the
     * colour span reaches one character further to cover index itself. index must be 0 or more,
     * because setSpan throws when an end lies before its start.
     */
    private SpannableStringBuilder getGradeSpanBuilder(String text, int index) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        ForegroundColorSpan fcs = new ForegroundColorSpan(ColorUtils.getColor(R.color.color_8D8F90));
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(55);
        ssb.setSpan(fcs, 0, index + 1,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(styleSpan, 0, index,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(absoluteSizeSpan, 0, index,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return ssb;
    }

    /**
     * A null answer list leaves the grid without a new adapter, so mScoreTimeLong and mList keep
     * their earlier contents; the score table is stored either way.
     */
    private void initLayout(List<ReportCampDataBean.AnswerInfoBean> data, int evaId, JsonArray scoreTable) {
        if (data != null) {
            mLayout.setAdapter(new GridAdapter(data, evaId, this));
        }
        mScoreTable = scoreTable;
    }

    /**
     * Flattens the score table row by row for the dialog. Row 0 has no question, so its cells are
     * never selected. Row i is matched against question i-1, using the last question when there
     * are more rows than questions. When no grid cells exist yet, no cells are selected.
     */
    private void initScoreList(JsonArray scoreTable) {
        mScoreList = new ArrayList<>(scoreTable.size());
        for (int i = 0; i < scoreTable.size(); i++) {
            // A JSON-null row adds no cells but still uses up a question index, because i keeps
            // counting.
            JsonArray asJsonArray = scoreTable.get(i).isJsonNull() ? null : scoreTable.get(i).getAsJsonArray();
            ScoreSelectBean content = null;
            if (i > 0 && mScoreTimeLong != null && !mScoreTimeLong.isEmpty()) {
                int index = i - 1;
                if (index >= mScoreTimeLong.size()) {
                    index = mScoreTimeLong.size() - 1;
                }
                content = mScoreTimeLong.get(index);
            }
            if (asJsonArray != null) {
                // mFloors is set only while it is 0, so it is fixed by the first non-null row and
                // is not reset between calls.
                if (mFloors == 0) {
                    mFloors = asJsonArray.size();
                }
                for (int j = 0; j < mFloors; j++) {
                    String content_temp = asJsonArray.get(j).isJsonNull() ? "" : asJsonArray.get(j).getAsString();
                    // A "-1" cell ends the row early, so the dialog gets fewer cells than mFloors
                    // for that row.
                    if ("-1".equals(content_temp)) {
                        break;
                    } else {
                        ScoreSelectBean bean = new ScoreSelectBean();
                        bean.setContent(StringUtils.null2Length0(content_temp));
                        // Empty cells, and rows with no matching question, are added unselected.
                        if (TextUtils.isEmpty(content_temp) || content == null) {
                            mScoreList.add(bean);
                        } else {
                            // For plain cells, the last column is selected for a wrong answer, and
                            // the second-to-last for a correct answer whose score is 0 or less.
                            // getSelect holds the correct flag set in getContentView. Example with
                            // mFloors 4: a wrong answer selects column 3, and a correct zero-score
                            // answer selects column 2.
                            if (!content_temp.contains("-")) {
                                if ((j == mFloors - 1 && !content.getSelect())
                                        || (j == mFloors - 2 && content.getSelect() && content.getScore() <= 0F)) {
                                    bean.setSelect(true);
                                }
                                mScoreList.add(bean);
                            } else {
                                // Range cells apply only to correct answers; for a wrong answer
                                // they stay unselected.
                                if (!content.getSelect()) {
                                    mScoreList.add(bean);
                                } else {
                                    // Example: "10-30秒" becomes "10-30" and splits into 10 and 30.
                                    // A time of 25 selects the cell, and so do 10 and 30, because
                                    // both bounds are inclusive.
                                    content_temp = content_temp.replaceAll("秒", "").replaceAll("s", "");
                                    //规避数字分段表达式没有XX-XX的左右结构，导致解析出错数组越界和转型出错
                                    String[] split = content_temp.split("-");
                                    boolean checkNumeric = split.length >= 2 && RegexUtils.isMatch("-?\\d+(\\.\\d+)?", split[0]) && RegexUtils.isMatch("-?\\d+(\\.\\d+)?", split[1]);
                                    if (checkNumeric) {
                                        bean.setSelect(content.getTimeLong() >= Double.parseDouble(split[0]) && content.getTimeLong() <= Double.parseDouble(split[1]));
                                        mScoreList.add(bean);
                                    } else {
                                        // A range with non-numeric bounds is added unselected, so
                                        // parseDouble is never reached.
                                        mScoreList.add(bean);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    void initData(ReportCampDataBean data, int evaId) {
        //总成绩
        SpannableStringBuilder ssb = new SpannableStringBuilder(data.getScore());
        // The unit character is appended last so that the 52 px span can target only the final
        // character.
        ssb.append("分");
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(52);
        ssb.setSpan(absoluteSizeSpan, ssb.length() - 1, ssb.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mFraction.setText(ssb);
        RequestOptions options = new RequestOptions()
                .circleCrop()
                .placeholder(R.drawable.ic_report_head);
        // The avatar path comes from stored user data; the placeholder shows until the image
        // loads, and circleCrop makes it round.
        String url = UserBeanDoKV.newInstance().getData().getAvatarPath();
        Glide.with(ActivityUtils.getTopActivity())
                .load(url)
                .apply(options)
                .into(mHeadImg);
        //正确率
        String rate = StringUtils.getString(R.string.report_grade_correct, data.getTrueP() + "%");
        // The index is the position of "%", so the number is enlarged and bold while the percent
        // sign is only coloured.
        mGradeRate.setText(getGradeSpanBuilder(rate, rate.indexOf("%")));
        //答题正确
        String right = StringUtils.getString(R.string.report_grade_right, String.valueOf(data.getTrueCount()));
        // Passing one before the newline leaves the character just before the newline coloured but
        // not enlarged.
        mGradeRight.setText(getGradeSpanBuilder(right, right.indexOf("\n") - 1));
        //答题错误
        String wrong = StringUtils.getString(R.string.report_grade_wrong, String.valueOf(data.getFalseCount()));
        mGradeWrong.setText(getGradeSpanBuilder(wrong, wrong.indexOf("\n") - 1));
        //答题用时
        mStudyTime.setText(StringUtils.getString(R.string.report_answer_time, data.getTimeLongSum()));
        // The grid cells fill mScoreTimeLong and mList as they render; the score table is kept for
        // the later dialog click.
        initLayout(data.getAnswerInfo(), evaId, data.getScoreTable());
    }


    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_rate_report) {
            // The tag is the cell position set in getContentView.
            int tag = (int) v.getTag();
            KlzzNavigator.getInstance((FragmentActivity) ActivityUtils.getTopActivity()).toAnswerView(mList, tag, null);
        } else if (id == R.id.iv_score_table_course) {
            if (mScoreTable == null || mScoreTable.size() <= 0) {
                ToastUtils.showShort(R.string.common_no_data);
            } else {
                // This call also sets mFloors, which is then passed to the dialog.
                if (mScoreList == null) {
                    initScoreList(mScoreTable);
                }
                new Builder((FragmentActivity) ActivityUtils.getTopActivity(), mScoreList, mFloors).show();
            }
        }
        // Click tracking runs for every click, including clicks that only show the toast.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Besides supplying cells, rendering each cell fills the outer holder's mScoreTimeLong and
     * mList.
     */
    protected class GridAdapter extends BaseGridAdapter {
        private List<ReportCampDataBean.AnswerInfoBean> mArrayData;
        private View.OnClickListener mListener;
        private int mEvaId;

        GridAdapter(List<ReportCampDataBean.AnswerInfoBean> arrayData, int evaId, View.OnClickListener listener) {
            this.mArrayData = arrayData;
            mListener = listener;
            mEvaId = evaId;
            // The lists are recreated only for a non-null list; with a null list getCount returns
            // 0.
            if (arrayData != null) {
                mScoreTimeLong = new ArrayList<>(mArrayData.size());
                mList = new ArrayList<>(mArrayData.size());
            }
        }

        @Override
        public int getCount() {
            return mArrayData != null ? mArrayData.size() : 0;
        }

        /**
         * Appends in render order, so a bean's place in mList matches its position only when cells
         * render in order from 0.
         */
        private void initAnswerList(ReportCampDataBean.AnswerInfoBean answerInfoBean, int index, boolean flag) {
            AnswerViewBean bean = new AnswerViewBean();
            bean.setTitle(answerInfoBean.getTargetPointName());
            bean.setMineUrl(answerInfoBean.getAnswerImgUrl());
            bean.setAnswerUrl(answerInfoBean.getTrueImgUrl());
            bean.setAnswerDesc(answerInfoBean.getAnswerDesc());
            bean.setPosition(index);
            bean.setAnswerResult(flag);
            bean.setEvdId(mEvaId);
            bean.setTotal(getCount());
            bean.setGuideVideoPath(answerInfoBean.getGuideVideoPath());
            mList.add(bean);
        }

        @Override
        public View getContentView(int position, ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_correct_rate_report_grid, parent, false);
            ReportCampDataBean.AnswerInfoBean answerInfoBean = mArrayData.get(position);
            final int flag = answerInfoBean.getAnswer();
            TextView index = view.findViewById(R.id.tv_index_report);
            TextView rate = view.findViewById(R.id.tv_rate_report);
            ImageView check = view.findViewById(R.id.iv_rate_report);
            index.setText(String.valueOf(position + 1));
            //分数
            String score = String.valueOf(answerInfoBean.getScore());
            if (score.endsWith(".00")) {
                score = score.replaceAll(".00", "");
            }
            if (score.endsWith(".0")) {
                score = score.replaceAll("\\.0", "");
            }
            if (score.endsWith("0") && score.contains(".")) {
                score = score.replaceAll("0", "");
            }
            rate.setText(StringUtils.getString(R.string.report_rate, score));
            // An answer value of 1 counts as correct; any other value counts as wrong.
            boolean isCorrect = flag == 1;
            //分时段打分，根据bean对象生成相应需要的信息
            ScoreSelectBean bean = new ScoreSelectBean();
            bean.setSelect(isCorrect);
            bean.setScore(answerInfoBean.getScore());
            bean.setTimeLong(answerInfoBean.getTimeLong());
            // Appended on every render call, so initScoreList sees the cells in the order the grid
            // asked for them.
            mScoreTimeLong.add(bean);
            check.setImageResource(isCorrect ? R.drawable.ic_gou : R.drawable.ic_cha);
            check.setTag(position);
            // The listener is the outer holder, whose onClick reads the position tag.
            check.setOnClickListener(mListener);
            initAnswerList(answerInfoBean, position, isCorrect);
            return view;
        }
    }

}
