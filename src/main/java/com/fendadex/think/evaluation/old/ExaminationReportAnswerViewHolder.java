/*
 * Drives the per-question answer grid of a report and the score-detail dialog. initData resets the
 * score list, stores the score table and installs a GridAdapter. The adapter's constructor
 * re-creates mScoreTimeLong and mList, and each built cell appends one entry to both, so these
 * lists fill only as cells are built. Tapping a cell's icon opens the answer viewer at that
 * position over mList. Tapping the detail icon flattens the score table into mScoreList on first
 * use, marking cells by matching rows against mScoreTimeLong. It then shows ScoreDetailsDialog
 * with mFloors columns.
 */
package com.fendadex.think.evaluation.old;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fendadex.common.widget.grid.BaseGridAdapter;
import com.fendadex.common.widget.grid.GridLayout;
import com.fendadex.think.evaluation.R;
import com.fendadex.obberen.pad.bean.AnswerViewBean;
import com.fendadex.obberen.pad.bean.ReportDataBean;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.ui.dialog.ScoreDetailsDialog;
import com.fendadex.obberen.pad.ui.dialog.ScoreDetailsDialog.ScoreSelectBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ExaminationReportAnswerViewHolder implements View.OnClickListener {

    private final GridLayout mGridLayout;
    /**
     * mScoreList is the flat cell list for the dialog. mScoreTimeLong holds one correctness,
     * score, time and timeout record per built grid cell.
     */
    private List<ScoreSelectBean> mScoreList, mScoreTimeLong;
    private JsonObject mScoreTable;
    private ArrayList<AnswerViewBean> mList;
    /**
     * Column count per table row. It is fixed by the first non-null row seen and never reset by
     * initData.
     */
    private int mFloors;

    ExaminationReportAnswerViewHolder(View view) {
        mGridLayout = view.findViewById(R.id.grid_view_report);
        view.findViewById(R.id.iv_rate_detail_report).setOnClickListener(this);
    }

    /**
     * Row 0 gets no answer record, so its cells are added unmarked. Row i>0 pairs with answer
     * i+lastSize-1, clamped to the last record. With lastSize 0, row 3 uses answer 2. With 5
     * records and lastSize 4, row 3 asks for 6 and gets 4.
     */
    private void initScoreList(JsonArray item, int lastSize) {
        for (int i = 0; i < item.size(); i++) {
            JsonArray jsonArray = item.get(i).isJsonNull() ? null : item.get(i).getAsJsonArray();
            ScoreSelectBean test = null;
            if (i > 0 && mScoreTimeLong != null && !mScoreTimeLong.isEmpty()) test = mScoreTimeLong.get(i + lastSize - 1 >= mScoreTimeLong.size() ? mScoreTimeLong.size() - 1 : i + lastSize - 1);
            if (jsonArray != null) {
                if (mFloors == 0) mFloors = jsonArray.size();
                for (int j = 0; j < mFloors; j++) {
                    String str;
                    if (jsonArray.get(j).isJsonNull()) str = "";
                    else str = jsonArray.get(j).getAsString();
                    // A "-1" cell ends the row early, and the remaining cells of that row are not
                    // added.
                    if ("-1".equals(str)) break;
                    ScoreSelectBean scoreSelectBean = new ScoreSelectBean();
                    scoreSelectBean.setContent(StringUtils.null2Length0(str));
                    // Empty or null cells are flagged as index titles.
                    scoreSelectBean.setIndexTitle(TextUtils.isEmpty(str));
                    if (!TextUtils.isEmpty(str) && test != null) {
                        // A cell containing "-" is treated as a time range. It is marked only for
                        // a correct answer whose time lies within both bounds, inclusive. For
                        // example, "5-10s" with the seconds units stripped splits into 5 and 10,
                        // so time 7 is marked. Non-numeric ranges are added unmarked.
                        if (str.contains("-")) {
                            if (test.getSelect()) {
                                String[] split = str
                                        .replaceAll("秒", "")
                                        .replaceAll("s", "")
                                        .split("-");
                                boolean isNumber;
                                isNumber = split.length >= 2
                                        && RegexUtils.isMatch("-?\\d+(\\.\\d+)?", split[0])
                                        && RegexUtils.isMatch("-?\\d+(\\.\\d+)?", split[1]);
                                if (isNumber) {
                                    int time = test.getTimeLong();
                                    scoreSelectBean.setSelect(time >= Double.parseDouble(split[0]) && time <= Double.parseDouble(split[1]));
                                    mScoreList.add(scoreSelectBean);
                                } else mScoreList.add(scoreSelectBean);
                            } else {
                                scoreSelectBean.setSelect(false);
                                mScoreList.add(scoreSelectBean);
                            }
                        } else {
                            // A plain cell is marked in three cases. A wrong answer marks the last
                            // column. A correct answer with score at or below 0 marks the
                            // second-to-last column. The timeout label is marked when isTimeOut is
                            // 1. With mFloors 5, a wrong answer marks column index 4.
                            if ((!test.getSelect() && j == mFloors-1)
                                    || (j == mFloors-2 && test.getSelect() && test.getScore() <= 0)
                                    || ("超时".equals(str) && (test.getIsTimeOut()==1 ))) {
                                scoreSelectBean.setSelect(true);
                            }
                            mScoreList.add(scoreSelectBean);
                        }
                    }
                    else {
                        // Header-row cells and empty cells are added without any selection.
                        mScoreList.add(scoreSelectBean);
                    }
                }
            }
        }
    }

    public void initData(ReportDataBean result, int evaId) {
        // A fresh list makes the next detail click rebuild from the new table.
        mScoreList = new ArrayList<>();
        mScoreTable = result.getScoreTable();
        List<ReportDataBean.AnswerInfoBean> answerInfo = result.getAnswerInfo();
        mGridLayout.setAdapter(new GridAdapter(answerInfo, evaId, this));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_rate_report) {
            // The tag is the cell position set in getContentView, used as the start index into
            // mList.
            KlzzNavigator.getInstance((FragmentActivity) ActivityUtils.getTopActivity()).toAnswerView(mList, (int) v.getTag(), null);
        } else if (id == R.id.iv_rate_detail_report) {
            if (mScoreTable != null && mScoreTable.size() > 0) {
                // The list is built only on the first click after initData, and later clicks reuse
                // it.
                if (mScoreList.size() == 0) {
                    int lastSize = 0;
                    int i = 1;
                    // Walks "table1", "table2" and so on until a key is missing or JSON null.
                    while (mScoreTable.get("table" + i) != null && !mScoreTable.get("table" + i).isJsonNull()) {
                        JsonArray item = mScoreTable.getAsJsonArray("table" + i);
                        // Between tables, one blank spacer row is inserted, as wide as this
                        // table's first row. No spacer goes before the first table.
                        if (mScoreList != null && mScoreList.size() > 0) {
                            int size = item.get(0).getAsJsonArray().size();
                            for (int j = 0; j < size; j++) {
                                ScoreSelectBean bean = new ScoreSelectBean();
                                bean.setContent("");
                                mScoreList.add(bean);
                            }
                        }
                        initScoreList(item, lastSize);
                        i++;
                        // The next table's answer offset grows by this table's row count minus 2.
                        lastSize += item.size() - 2;
                    }
                }
                // mFloors tells the dialog how many cells make one row.
                new ScoreDetailsDialog.Builder((FragmentActivity) ActivityUtils.getTopActivity(), mScoreList, mFloors).show();
            } else {
                // An absent or empty score table only shows a short toast.
                ToastUtils.showShort(R.string.common_no_data);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Inner class, so it writes the outer holder's mScoreTimeLong and mList.
     */
    protected class GridAdapter extends BaseGridAdapter {

        List<ReportDataBean.AnswerInfoBean> mListData;
        int mEvaId;
        View.OnClickListener mListener;

        GridAdapter(List<ReportDataBean.AnswerInfoBean> answerInfo, int evaId, View.OnClickListener listener) {
            mListData = answerInfo;
            mEvaId = evaId;
            mListener = listener;
            // With null data the lists are not re-created and getCount reports zero cells.
            if (mListData != null) {
                mScoreTimeLong = new ArrayList<>(mListData.size());
                mList = new ArrayList<>(mListData.size());
            }
        }

        private void initAnswerList(ReportDataBean.AnswerInfoBean dataBean, int position, boolean isAnswerCorrect) {
            AnswerViewBean answerViewBean = new AnswerViewBean();
            answerViewBean.setTitle(dataBean.getTargetPointName());
            answerViewBean.setMineUrl(dataBean.getAnswerImgUrl());
            answerViewBean.setAnswerUrl(dataBean.getTrueImgUrl());
            answerViewBean.setAnswerDesc(dataBean.getAnswerDesc());
            answerViewBean.setPosition(position);
            answerViewBean.setAnswerResult(isAnswerCorrect);
            // Total is the adapter's cell count, so the answer viewer can page through every
            // question.
            answerViewBean.setTotal(getCount());
            answerViewBean.setEvdId(mEvaId);
            answerViewBean.setGuideVideoPath(dataBean.getGuideVideoPath());
            mList.add(answerViewBean);
        }

        @Override
        public View getContentView(int position, ViewGroup parent) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_correct_rate_report_grid, parent, false);
            TextView indexReport = inflate.findViewById(R.id.tv_index_report);
            TextView rateReport = inflate.findViewById(R.id.tv_rate_report);
            ImageView rateImg = inflate.findViewById(R.id.iv_rate_report);
            ReportDataBean.AnswerInfoBean dataBean = mListData.get(position);
            // Positions are shown 1-based.
            indexReport.setText(String.valueOf(position + 1));
            int answer = dataBean.getAnswer();
            String scoreStr = String.valueOf(dataBean.getScore());
            if (scoreStr.endsWith(".00")) scoreStr = scoreStr.replaceAll(".00", "");
            // For example, "5.0" fails the first check and becomes "5" here.
            if (scoreStr.endsWith(".0")) scoreStr = scoreStr.replaceAll("\\.0", "");
            if (scoreStr.endsWith("0") && scoreStr.contains(".")) scoreStr = scoreStr.replaceAll("0", "");
            rateReport.setText(StringUtils.getString(R.string.report_rate, scoreStr));
            // An answer value of 1 means correct, which chooses the check icon; any other value
            // shows the cross.
            boolean isAnswerCorrect = answer==1;
            rateImg.setImageResource(isAnswerCorrect?R.drawable.ic_gou:R.drawable.ic_cha);
            rateImg.setTag(position);
            rateImg.setOnClickListener(mListener);
            ScoreSelectBean test = new ScoreSelectBean();
            test.setSelect(isAnswerCorrect);
            test.setScore(dataBean.getScore());
            test.setTimeLong(dataBean.getTimeLong());
            test.setIsTimeOut(dataBean.getIsTimeOut());
            mScoreTimeLong.add(test);
            initAnswerList(dataBean, position, isAnswerCorrect);
            return inflate;
        }

        @Override
        public int getCount() {
            return mListData == null ? 0 : mListData.size();
        }
    }
}
