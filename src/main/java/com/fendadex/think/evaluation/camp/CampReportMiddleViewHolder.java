/*
 * Builds the middle of a camp report: a grid of per-question result cells, a radar chart of
 * per-point scores, and two buttons that open a score-detail dialog and a knowledge-grasp dialog.
 * initData keeps the raw JSON tables, installs a GridAdapter and feeds the radar chart. As the
 * adapter creates each cell, it appends to the outer mScoreTimeLong and mList. The cell icons and
 * both buttons route clicks to onClick. The dialog lists are built on first tap and then reused;
 * initScoreList reads mScoreTimeLong, so the grid cells must have been created before the
 * score-detail button is tapped.
 */
package com.fendadex.think.evaluation.camp;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fendadex.common.widget.chart.ChartEntry;
import com.fendadex.common.widget.chart.RadarChartView;
import com.fendadex.common.widget.grid.BaseGridAdapter;
import com.fendadex.common.widget.grid.GridLayout;
import com.fendadex.think.evaluation.R;
import com.fendadex.obberen.pad.bean.AnswerViewBean;
import com.fendadex.obberen.pad.bean.ReportCampDataBean;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.ui.dialog.ScoreDetailsDialog;
import com.fendadex.obberen.pad.ui.dialog.ScoreDetailsDialog.ScoreSelectBean;

import java.util.ArrayList;
import java.util.List;

public class CampReportMiddleViewHolder implements View.OnClickListener {

    private final GridLayout mGridLayout;
    private final RadarChartView mRadarChart;

    /**
     * mList holds one answer-view bean per created grid cell, in creation order; a tapped cell's
     * index selects its entry.
     */
    private ArrayList<AnswerViewBean> mList;
    //答题时长
    private List<ScoreSelectBean> mScoreTimeLong;
    //分数详情
    private List<ScoreSelectBean> mScoreList;
    //分数表
    private JsonArray mScoreDetail, mScoreTable;
    //分数表行数
    private int mFloors;
    //知识掌握
    private List<String> mAbleList;

    /**
     * The holder itself is the listener for both buttons; the grid icons get the same listener
     * through the adapter.
     */
    CampReportMiddleViewHolder(View view) {
        mGridLayout = view.findViewById(R.id.grid_view_report);
        mRadarChart = view.findViewById(R.id.radar_camp);

        view.findViewById(R.id.iv_rate_detail_camp).setOnClickListener(this);
        view.findViewById(R.id.iv_knowledge_grasp_camp).setOnClickListener(this);
    }

    /**
     * 知识掌握二维数据初始化
     *
     * @param jsonArray scoreDetailData
     */
    private void initAbleList(JsonArray jsonArray) {
        // Builds a flat row-major table of five columns: five header strings, then five values per
        // detail item. Example: two items give 15 entries. It runs only while mAbleList is null.
        if (mAbleList == null) mAbleList = new ArrayList<>();
        mAbleList.add(StringUtils.getString(R.string.report_topic_model));
        mAbleList.add(StringUtils.getString(R.string.report_topic_model_total_score));
        mAbleList.add(StringUtils.getString(R.string.report_topic));
        mAbleList.add(StringUtils.getString(R.string.report_topic_total_score));
        mAbleList.add(StringUtils.getString(R.string.report_topic_get_score));

        // Each element must be a JSON object, or getAsJsonObject throws. Fields missing from it
        // come back as "" through the bean getters.
        for (int j = 0; j < jsonArray.size(); j++) {
            JsonObject jsonObject = jsonArray.get(j).getAsJsonObject();
            ScoreDetailBean scoreDetailBean = GsonUtils.getGson().fromJson(jsonObject, ScoreDetailBean.class);
            mAbleList.add(scoreDetailBean.getName());
            mAbleList.add(scoreDetailBean.getPointMaxScore());
            mAbleList.add(scoreDetailBean.getQuestionName());
            mAbleList.add(scoreDetailBean.getQuestionMaxScore());
            mAbleList.add(scoreDetailBean.getScore());
        }
    }

    /**
     * Adds one chart entry per info bean; the axis maximum is the largest maxScore seen. The
     * percent is truncated: score 7, max 9 gives 77.7, so the label shows "77%". Marks the label
     * from its newline to its end for the chart.
     */
    private void initRadarData(List<ReportCampDataBean.InfoBean> infoBeanList) {
        List<ChartEntry> chartDatas = new ArrayList<>(5);
        float maxAxis = 0;
        for (ReportCampDataBean.InfoBean infoBean : infoBeanList) {
            float max = infoBean.getMaxScore();
            float score = infoBean.getScore();
            maxAxis = Math.max(maxAxis, max);
            String value = StringUtils.getString(R.string.report_radar_item, infoBean.getName(), ((int) (score / max * 100) + "%"));
            ChartEntry chartEntry = new ChartEntry(value, score, max);
            chartEntry.setSpanStart(value.indexOf("\n"));
            chartEntry.setSpanEnd(value.length());
            chartDatas.add(chartEntry);
        }
        mRadarChart.setMaxAxis(maxAxis);
        mRadarChart.setDataList(chartDatas);
    }


    /**
     * 答题卡列表评分信息初始化
     *
     * @param jsonArray scoreTableData
     */
    private void initScoreList(JsonArray jsonArray) {
        // Flattens the score table row by row. mFloors comes from the first non-null row, and
        // later rows need at least that many elements. Each row i > 0 is judged against question i
        // - 1 in mScoreTimeLong, clamped to the last entry (three entries, i = 5 gives index 2).
        // Row 0 has no previous question, so its cells stay unselected.
        mScoreList = new ArrayList<>(jsonArray.size());
        for (int i = 0; i < jsonArray.size(); i++) {
            JsonArray item = jsonArray.get(i).isJsonNull() ? null : jsonArray.get(i).getAsJsonArray();
            ScoreSelectBean previous = null;
            if (i > 0) {
                // When the table has more than one row, mScoreTimeLong needs at least one entry
                // here, or the clamped index is -1.
                int index = i - 1 < mScoreTimeLong.size() ? i - 1 : mScoreTimeLong.size() - 1;
                previous = mScoreTimeLong.get(index);
            }
            if (item != null) {
                if (mFloors == 0) mFloors = item.size();
                for (int j = 0; j < mFloors; j++) {
                    ScoreSelectBean sid;
                    String score = item.get(j).isJsonNull() ? "" : item.get(j).getAsString();
                    // "-1" ends the row early, so that row adds fewer than mFloors cells.
                    if ("-1".equals(score)) break;
                    sid = new ScoreSelectBean();
                    sid.setContent(StringUtils.null2Length0(score));
                    if (!TextUtils.isEmpty(score) && previous != null) {
                        // A plain score cell is selected when it is the last column and the
                        // previous answer was wrong, or the second-to-last column and the previous
                        // answer was right with a score of 0 or less. Example: with mFloors 4
                        // after a wrong answer, only j = 3 is selected.
                        if (!score.contains("-")) {
                            if ((j == mFloors - 1 && !previous.getSelect()) || ((j == mFloors - 2 && previous.getSelect() && previous.getScore() <= 0)))
                                sid.setSelect(true);
                            mScoreList.add(sid);
                        } else {
                            // A range cell is selected only after a right answer and only when
                            // timeLong is within the inclusive bounds. Example: "10-20秒" becomes
                            // ["10", "20"], and timeLong 15 selects it; a non-numeric bound leaves
                            // the cell unselected.
                            if (!previous.getSelect()) {
                                mScoreList.add(sid);
                            } else {
                                score = score.replaceAll("秒", "");
                                score = score.replaceAll("s", "");
                                String[] result = score.split("-");
                                if (result.length >= 2) {
                                    boolean isFloat0 = RegexUtils.isMatch("-?\\d+(\\.\\d+)?", result[0]);
                                    boolean isFloat1 = RegexUtils.isMatch("-?\\d+(\\.\\d+)?", result[1]);
                                    if (isFloat0 && isFloat1)
                                        sid.setSelect(previous.getTimeLong() >= Double.parseDouble(result[0])
                                                && previous.getTimeLong() <= Double.parseDouble(result[1]));
                                }
                                mScoreList.add(sid);
                            }
                        }
                    } else {
                        // Empty cells, and cells with no previous question, are added unselected.
                        mScoreList.add(sid);
                    }

                }
            }
        }
    }

    /**
     * The tables are only stored here; the dialog lists are built from them on the first button
     * tap. The radar chart is filled only when both the point array and its info list are present.
     */
    public void initData(ReportCampDataBean dataBean, int evaId) {
        mScoreTable = dataBean.getScoreTable();
        mScoreDetail = dataBean.getScoreDetail();//知识掌握用到
        List<ReportCampDataBean.AnswerInfoBean> answerInfoBeans = dataBean.getAnswerInfo();
        mGridLayout.setAdapter(new GridAdapter(answerInfoBeans, evaId, this));
        if (dataBean.getFirstTargetPointArr() != null) {
            List<ReportCampDataBean.InfoBean> infoBeanList = dataBean.getFirstTargetPointArr().getInfo();
            if (infoBeanList != null) {
                initRadarData(infoBeanList);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cell icons carry their position as an Integer tag, set in getContentView; the cast also
        // needs the top activity to be a FragmentActivity.
        if (id == R.id.iv_rate_report) {
            if (mList == null) {
                ToastUtils.showShort("数据异常");
                return;
            }
            int index = (int) v.getTag();
            FragmentActivity activity = (FragmentActivity) ActivityUtils.getTopActivity();
            KlzzNavigator.getInstance(activity).toAnswerView(mList, index, null);
        } else if (id == R.id.iv_rate_detail_camp) {
            if (mScoreTable == null || mScoreTable.size() <= 0) {
                ToastUtils.showShort(R.string.common_no_data);
                return;
            }
            // Built on the first tap from the stored table and reused on later taps.
            if (mScoreList == null) initScoreList(mScoreTable);
            FragmentActivity activityDetail = (FragmentActivity) ActivityUtils.getTopActivity();
            new ScoreDetailsDialog.Builder(activityDetail, mScoreList, mFloors).show();
        } else if (id == R.id.iv_knowledge_grasp_camp) {//知识掌握
            if (mScoreDetail == null || mScoreDetail.size() <= 0) {
                ToastUtils.showShort(R.string.common_no_data);
                return;
            }

            if (mAbleList == null) initAbleList(mScoreDetail);
            FragmentActivity activityGrasp = (FragmentActivity) ActivityUtils.getTopActivity();
            new CampGraspDialog.Builder(activityGrasp, mAbleList).show();
        }
    }

    /**
     * An inner, non-static class, so it can fill the holder's mScoreTimeLong and mList.
     */
    protected class GridAdapter extends BaseGridAdapter {

        List<ReportCampDataBean.AnswerInfoBean> mListData;
        View.OnClickListener mListener;
        int mEvaId;

        GridAdapter(List<ReportCampDataBean.AnswerInfoBean> list, int evaId, View.OnClickListener listener) {
            mListData = list;
            mEvaId = evaId;
            mListener = listener;
            // With a null list the shared lists are left as they were and getCount returns 0.
            if (list != null) {
                mScoreTimeLong = new ArrayList<>(list.size());
                mList = new ArrayList<>(list.size());
            }
        }

        @Override
        public int getCount() {
            return mListData == null ? 0 : mListData.size();
        }

        @Override
        public View getContentView(int position, ViewGroup viewGroup) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_correct_rate_report_grid, viewGroup, false);
            TextView index = view.findViewById(R.id.tv_index_report);
            TextView rate = view.findViewById(R.id.tv_rate_report);
            ImageView detail = view.findViewById(R.id.iv_rate_report);
            ReportCampDataBean.AnswerInfoBean infoBean = mListData.get(position);
            index.setText(String.valueOf(position + 1));
            int answer = infoBean.getAnswer();

            // Trims zero decimals from the score text; for example, 5.0 becomes "5".
            String score = String.valueOf(infoBean.getScore());
            if (score.endsWith(".00")) score = score.replaceAll(".00", "");
            if (score.endsWith(".0")) score = score.replaceAll("\\.0", "");
            if (score.endsWith("0") && score.contains("."))
                score = score.replaceAll("0", "");

            rate.setText(StringUtils.getString(R.string.report_rate, score));
            // Only answer 1 counts as correct; any other value shows the cross icon.
            boolean answerResult = answer == 1;
            detail.setImageResource(answerResult ? R.drawable.ic_gou : R.drawable.ic_cha);
            detail.setTag(position);
            detail.setOnClickListener(mListener);
            // Keeps correctness, score and time; initScoreList reads this record as the previous
            // question.
            ScoreSelectBean ssb = new ScoreSelectBean();
            ssb.setSelect(answerResult);
            ssb.setScore(infoBean.getScore());
            ssb.setTimeLong(infoBean.getTimeLong());
            mScoreTimeLong.add(ssb);
            initAnswerList(infoBean, position, answerResult);
            return view;
        }

        /**
         * setTotal uses getCount, so every bean carries the full number of grid cells.
         */
        private void initAnswerList(ReportCampDataBean.AnswerInfoBean infoBean, int index, boolean answerResult) {
            //作答
            AnswerViewBean viewBean = new AnswerViewBean();
            viewBean.setTitle(infoBean.getTargetPointName());
            viewBean.setMineUrl(infoBean.getAnswerImgUrl());
            viewBean.setAnswerUrl(infoBean.getTrueImgUrl());
            viewBean.setAnswerDesc(infoBean.getAnswerDesc());
            viewBean.setPosition(index);
            viewBean.setAnswerResult(answerResult);
            viewBean.setTotal(getCount());
            viewBean.setEvdId(mEvaId);
            viewBean.setGuideVideoPath(infoBean.getGuideVideoPath());
            mList.add(viewBean);
        }
    }

    /**
     * Gson fills these fields by name from each detail object; every getter returns "" for a
     * missing field.
     */
    protected static class ScoreDetailBean {
        private String name, pointMaxScore, questionMaxScore, questionName, score;

        public String getName() {
            return StringUtils.null2Length0(name);
        }

        public String getPointMaxScore() {
            return StringUtils.null2Length0(pointMaxScore);
        }

        public String getQuestionMaxScore() {
            return StringUtils.null2Length0(questionMaxScore);
        }

        public String getQuestionName() {
            return StringUtils.null2Length0(questionName);
        }

        public String getScore() {
            return StringUtils.null2Length0(score);
        }
    }
}
