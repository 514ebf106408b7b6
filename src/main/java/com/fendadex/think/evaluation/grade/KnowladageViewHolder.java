/*
 * Fills the knowledge section of a report with a radar chart of per-point scores and a
 * one-sentence summary. bindData hides the section when there are fewer than two points. Otherwise
 * it passes the points to the chart, then builds the summary from string resources, the point
 * count, the names marked good and the names marked up. Clicks are only reported to analytics.
 */
package com.fendadex.think.evaluation.grade;

import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.fendadex.common.widget.chart.ChartEntry;
import com.fendadex.common.widget.chart.KlzzRadarChartView;
import com.fendadex.common.widget.chart.RadarToastView;
import com.fendadex.think.evaluation.R;
import com.fendadex.obberen.pad.bean.ReportDataBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class KnowladageViewHolder implements View.OnClickListener {

    private KlzzRadarChartView mRadarChart;
    private RadarToastView mRadarToast;
    private TextView mTvTips;
    private View rootView;
    /**
     * Chinese numerals for counts 0 to 10. bindData indexes this array by the number of points and
     * falls back to digits from 11 on, so 4 points give 四 and 12 give 12.
     */
    String[] unit1 = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    KnowladageViewHolder(View rootView) {
        this.rootView = rootView;
        mRadarChart = (KlzzRadarChartView) rootView.findViewById(R.id.radar_math_knowledge);
        mRadarToast = rootView.findViewById(R.id.radar_math_toast);
        mRadarToast.setVisibility(View.GONE);
        mRadarChart.setToastView(mRadarToast);
        mTvTips = (TextView) rootView.findViewById(R.id.tv_math_knowledge_des);
    }

    /**
     * Joins names with the 、 separator, so A, B and C become A、B、C; an empty list gives an empty
     * string.
     */
    private String getDesStr(List<ReportDataBean.InfoBean> goodList) {
        StringBuilder goodSb = new StringBuilder();
        for (int i = 0; i < goodList.size(); i++) {
            if (i != 0) {
                goodSb.append("、");
            }
            goodSb.append(goodList.get(i).getName());
        }
        return goodSb.toString();
    }

    /**
     * Each entry carries its score and maxScore. The axis top is the largest maxScore, never below
     * 0. The toast starts on the first entry, which exists because bindData requires two or more
     * points.
     */
    private void setRadarData(List<ReportDataBean.InfoBean> infoList) {
        this.infoList = infoList;
        List<ChartEntry> entries = new ArrayList<>(5);
        float allHigh = 0f;
        for (ReportDataBean.InfoBean infoBean : infoList) {
            float score = infoBean.getMaxScore();
            float score1 = infoBean.getScore();
            allHigh = Math.max(allHigh, score);
            String name = infoBean.getName();
            ChartEntry chartEntry = new ChartEntry(name, score1, score);
            chartEntry.upStatus = infoBean.upStatus;
            chartEntry.setSpanStart(0);
            // The highlighted span covers the whole name.
            chartEntry.setSpanEnd(name.length());
            entries.add(chartEntry);
        }
        mRadarChart.setMaxAxis(allHigh);
        mRadarChart.setDataList(entries);
        mRadarChart.refreshToastView(entries.get(0));
    }

    public void bindData(ReportDataBean reportDataBean, int level) {
        List<ReportDataBean.InfoBean> infoList = reportDataBean.getTargetPointAnalyseTable().getInfo();

        // Null or single-point data hides the whole section and returns before the chart is
        // touched.
        if (infoList == null || infoList.size() <= 1) {
            rootView.setVisibility(View.GONE);
            return;
        }

        setRadarData(infoList);

        List<ReportDataBean.InfoBean> goodList = new ArrayList<>();
        List<ReportDataBean.InfoBean> upList = new ArrayList<>();
        // A point can be both good and up, and then appears in both lists.
        for (int i = 0; i < infoList.size(); i++) {
            ReportDataBean.InfoBean infoBean = infoList.get(i);
            if (infoBean.goodStatus == 1) {
                goodList.add(infoBean);
            }
            if (infoBean.upStatus == 1) {
                upList.add(infoBean);
            }
        }
        String goodStr = getDesStr(goodList);
        String selfStudyThird = goodStr;
        // The suffix is added only when there are names, so an empty group adds nothing to the
        // sentence.
        if (goodStr.length() > 0) {
            selfStudyThird = goodStr + ActivityUtils.getTopActivity().getString(R.string.knowladage_self_study_tips_third);
        }

        String upStr = getDesStr(upList);
        String selfStudyFourth = upStr;
        if (upStr.length() > 0) {
            selfStudyFourth = upStr + ActivityUtils.getTopActivity().getString(R.string.knowladage_self_study_tips_fourth);
        }
        // The sentence runs: opening text, point count, second text, good part, up part, closing
        // full stop.
        String desContent = ActivityUtils.getTopActivity().getString(R.string.knowladage_self_study_tips_one)
                + (infoList.size() < unit1.length ? unit1[infoList.size()] : String.valueOf(infoList.size())) +
                ActivityUtils.getTopActivity().getString(R.string.knowladage_self_study_tips_second) +
                selfStudyThird + selfStudyFourth + "。";

        mTvTips.setText(desContent);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private List<ReportDataBean.InfoBean> infoList;


}
