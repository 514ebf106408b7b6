/*
 * Builds the chart area of an examination report: a horizontal bar chart comparing each ability's
 * full and earned score, plus either a vertical grouped bar chart or a radar chart for the
 * target-point table. The constructor decides once which of the two lower charts exists, creates
 * it inside the container and styles it. initData then fills the charts from one ReportDataSet
 * bean and picks the radar or bar path by checking which chart was created. The ability table
 * stored by initData is the state shared with the details button, which opens a dialog only after
 * data has arrived.
 */
package com.fendadex.think.evaluation.old;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.fendadex.common.widget.chart.ChartEntry;
import com.fendadex.common.widget.chart.RadarChartView;
import com.fendadex.think.evaluation.R;
import com.fendadex.obberen.pad.bean.ReportDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the views of one report layout and keeps either mBarChart or mRadarChart non-null, never
 * both, depending on the constructor flag.
 */
public class ExaminationReportChartViewHolder {
    private List<ReportDataBean.AbilityTableBean> mAbilityTabList;
    private HorizontalBarChart mHorizontalBarChart;
    private BarChart mBarChart;
    private RadarChartView mRadarChart;

    ExaminationReportChartViewHolder(View layout, boolean mIsRadarChart) {
        mHorizontalBarChart = layout.findViewById(R.id.bc_ability_report);
        FrameLayout mFlContainer = layout.findViewById(R.id.fl_score_report);
        View mIvDetails = layout.findViewById(R.id.iv_result_knowledge_report);
        // Until initData has run, mAbilityTabList is null and a tap does nothing; afterwards the
        // dialog uses whichever activity is on top, which must be a FragmentActivity for the cast
        // to succeed.
        mIvDetails.setOnClickListener(v -> {
            if (mAbilityTabList != null) {
                FragmentActivity activity = (FragmentActivity) ActivityUtils.getTopActivity();
                new KnowledgeDetailsDialog.Builder(activity, mAbilityTabList).show();
            }
        });

        initHorizontalBarChart();
        TextView tvTotal = (TextView) layout.findViewById(R.id.tv_ability_total_score_report);
        tvTotal.setText(R.string.report_knowledge_get_score);

        TextView tvGetScore = (TextView) layout.findViewById(R.id.tv_ability_get_score_report);
        tvGetScore.setText(R.string.report_knowledge_score);

        // The colour swatches are only recoloured for the bar path, so they match the two bar
        // dataset colours used in setBarData.
        if (!mIsRadarChart) {
            View viewTotalScore = layout.findViewById(R.id.view_total_score_report);
            viewTotalScore.setBackgroundColor(ContextCompat.getColor(layout.getContext(), R.color.colorAssistBackgroundColor));

            View viewGetScore = layout.findViewById(R.id.view_get_score_report);
            viewGetScore.setBackgroundColor(ContextCompat.getColor(layout.getContext(), R.color.colorTextNumberPrimary));

            mBarChart = new BarChart(layout.getContext());
            mBarChart.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The 30dp padding is applied only for the bar chart; the radar chart fills the
            // container unpadded.
            mFlContainer.setPadding(SizeUtils.dp2px(30f), SizeUtils.dp2px(30f), SizeUtils.dp2px(30f), SizeUtils.dp2px(30f));
            mFlContainer.addView(mBarChart);

            initBarChart();
        } else {
            mRadarChart = new RadarChartView(layout.getContext());
            mRadarChart.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mFlContainer.addView(mRadarChart);

            initRadarChart();
        }
    }

    private void initBarChart() {
        mBarChart.setBackgroundColor(Color.TRANSPARENT);
        mBarChart.setExtraBottomOffset(15f);
        mBarChart.getDescription().setEnabled(false);
        Legend l = mBarChart.getLegend();
        l.setEnabled(false);
        // scaling can now only be done on x- and y-axis separately
        mBarChart.setPinchZoom(false);
        mBarChart.setDrawBarShadow(false);
        //设置不可以点击
        mBarChart.setTouchEnabled(false);
        mBarChart.setDrawGridBackground(false);
    }

    private void initBarData(ReportDataBean.TargetPointAnalyseTableBean targetPointAnalyseTable) {
        List<ReportDataBean.InfoBean> info = targetPointAnalyseTable.getInfo();
        XAxis xAxis = mBarChart.getXAxis();
        // Granularity 0 lets labels fall on the fractional group centres produced by groupBars
        // rather than on whole x values.
        xAxis.setGranularity(0f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setCenterAxisLabels(true);
        // Labels are tilted only when more than four groups would share the axis width.
        if (info != null && info.size() > 4) {
            xAxis.setLabelRotationAngle(-15f);
        }
        xAxis.setAxisLineWidth(SizeUtils.dp2px(1));
        xAxis.setGridColor(mBarChart.getContext().getResources().getColor(R.color.colorInputBackground));
        xAxis.setTextSize(13f);
        xAxis.setTextColor(mBarChart.getContext().getResources().getColor(R.color.colorTextDarkMiddle));
        xAxis.setAxisLineColor(mBarChart.getContext().getResources().getColor(R.color.colorTextDarkMiddle));
        int size = info == null ? 0 : info.size();
        // The count is forced only for zero or one label, where automatic label placement would
        // otherwise add extra ticks.
        xAxis.setLabelCount(size, size <= 1);
        YAxis leftAxis = mBarChart.getAxisLeft();
        leftAxis.setTextSize(14f);
        leftAxis.setTextColor(mBarChart.getContext().getResources().getColor(R.color.colorTextDarkMiddle));
        leftAxis.setDrawGridLines(true);
        leftAxis.setCenterAxisLabels(true);
        leftAxis.setAxisLineWidth(SizeUtils.dp2px(1));
        // Leaves 20 percent of head room above the tallest bar.
        leftAxis.setSpaceTop(20f);
        leftAxis.setAxisLineColor(mBarChart.getContext().getResources().getColor(R.color.colorTextDarkMiddle));
        leftAxis.setAxisMinimum(0f);
        YAxis rightAxis = mBarChart.getAxisRight();
        rightAxis.setEnabled(false);

        // With null info the axes are still styled but the chart gets no data and shows its empty
        // state.
        if (info != null) {
            setBarData(info);
        }
    }


    private void initHorizontalBarChart() {
        mHorizontalBarChart.setBackgroundColor(Color.TRANSPARENT);
        mHorizontalBarChart.getDescription().setEnabled(false);
        //设置不可以点击
        mHorizontalBarChart.setTouchEnabled(false);
        mHorizontalBarChart.setDrawBarShadow(false);
        mHorizontalBarChart.setPinchZoom(false);
        mHorizontalBarChart.setDrawGridBackground(false);

    }

    private void initHorizontalBarData(ReportDataBean.AbilityAnalyseTableBean abilityAnalyseTable) {
        final List<ReportDataBean.InfoBean> info = abilityAnalyseTable.getInfo();
        // Without info nothing is configured, so the horizontal chart keeps only the base styling
        // from initHorizontalBarChart.
        if (info == null) {
            return;
        }
        YAxis leftAxis = mHorizontalBarChart.getAxisLeft();
        // The left axis text is transparent so only its grid lines show; values are read from the
        // right axis instead.
        leftAxis.setTextColor(Color.TRANSPARENT);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(true);
        leftAxis.setAxisMinimum(0f);

        final YAxis yAxisRight = mHorizontalBarChart.getAxisRight();
        yAxisRight.setDrawAxisLine(true);
        yAxisRight.setDrawGridLines(false);
        yAxisRight.setTextSize(14f);
        yAxisRight.setAxisMinimum(0f);
        // This 10 is also read back by the category label formatter below and must equal the
        // 10-unit spacing of entries in setHorizontalBarChartData.
        yAxisRight.setSpaceMin(10f);
        yAxisRight.setTextColor(mHorizontalBarChart.getContext().getResources().getColor(R.color.colorTextDarkMiddle));
        yAxisRight.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Negative positions can appear from axis padding and get no label.
                if (value < 0) {
                    return "";
                }
                return (int) value + "";
            }

            @Override
            public int getDecimalDigits() {
                return 0;
            }
        });

        XAxis xAxisTop = mHorizontalBarChart.getXAxis();
        xAxisTop.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxisTop.setTextColor(mHorizontalBarChart.getContext().getResources().getColor(R.color.colorTextDarkMiddle));
        xAxisTop.setTextSize(14f);
        xAxisTop.setDrawAxisLine(true);
        xAxisTop.setLabelCount(info.size(), false);
        xAxisTop.setDrawGridLines(false);
        xAxisTop.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                if (value < 0) {
                    return "";
                }
                // Maps an axis position back to an item by dividing by the entry spacing, e.g.
                // value 20 gives ceil(2) = 2, the third item; the modulo keeps the index inside
                // the list for positions past the last entry.
                int index = (int) (Math.ceil(value / yAxisRight.getSpaceMin())) % info.size();
                return info.get(index).getName();
            }

            @Override
            public int getDecimalDigits() {
                return 0;
            }
        });
        mHorizontalBarChart.setFitBars(true);
        // The animation grows the bars from zero over 2.5 seconds each time data is set.
        mHorizontalBarChart.animateY(2500);
        Legend l = mHorizontalBarChart.getLegend();
        l.setEnabled(false);

        setHorizontalBarChartData(info);
    }

    private void initRadarChart() {
        mRadarChart.setRadarFloorCount(5);
        mRadarChart.setRadarAreaColor(ContextCompat.getColor(mRadarChart.getContext(), R.color.colorPrimaryLightMode));
        mRadarChart.setRadarAxisColor(ContextCompat.getColor(mRadarChart.getContext(), R.color.colorTextLine));
        mRadarChart.setRadarLineColor(ContextCompat.getColor(mRadarChart.getContext(), R.color.colorPrimaryLight));
        mRadarChart.setRadarTextColor(ContextCompat.getColor(mRadarChart.getContext(), R.color.colorTextDarkMiddle));
        mRadarChart.setRadarTextSpanColor(ContextCompat.getColor(mRadarChart.getContext(), R.color.colorAssistWindowButtonDark));
        mRadarChart.setRadarTextSize(SizeUtils.dp2px(14));
    }

    private void initRadarData(ReportDataBean.TargetPointAnalyseTableBean targetPointAnalyseTable) {
        List<ReportDataBean.InfoBean> info = targetPointAnalyseTable.getInfo();
        // As on the bar path, null info leaves the chart without data.
        if (info == null) {
            return;
        }
        List<ChartEntry> data = new ArrayList<>(info.size());

        // The radar's outer ring is scaled to the largest full score among all items.
        float maxAxisValue = 0;
        for (int i = 0; i < info.size(); i++) {
            // The names are swapped relative to the getters: maxScore holds the earned score and
            // score holds the full score.
            float maxScore = info.get(i).getScore();
            float score = info.get(i).getMaxScore();
            maxAxisValue = Math.max(maxAxisValue, score);

            // The percentage is earned over full score, truncated to an int, e.g. 8 of 10 gives
            // 80%.
            String contentText = StringUtils.getString(R.string.report_radar_item, info.get(i).getName(), (int) (maxScore / score * 100f) + "%");
            ChartEntry chartEntry = new ChartEntry(contentText, maxScore, score);
            // The span runs from the first line break to the end, so the text after the break is
            // drawn in the span colour set in initRadarChart.
            chartEntry.setSpanStart(contentText.indexOf("\n"));
            chartEntry.setSpanEnd(contentText.length());
            data.add(chartEntry);
        }
        mRadarChart.setMaxAxis(maxAxisValue);
        mRadarChart.setDataList(data);
    }

    /**
     * Places the full score and earned score of each item at the same x, i * 10, so the two bars
     * overlap instead of sitting side by side.
     */
    private void setHorizontalBarChartData(List<ReportDataBean.InfoBean> list) {
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        ArrayList<BarEntry> yVals2 = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            yVals1.add(new BarEntry((i * 10f), list.get(i).getMaxScore()));
            yVals2.add(new BarEntry((i * 10f), list.get(i).getScore()));
        }

        // Full-score bars form the lighter background set; the earned-score set added after it is
        // drawn on top.
        BarDataSet set1 = new BarDataSet(yVals1, "DataSet 1");
        set1.setDrawValues(false);
        set1.setColor(mHorizontalBarChart.getContext().getResources().getColor(R.color.colorStateLightGround));
        BarDataSet set2 = new BarDataSet(yVals2, "DataSet2");
        set2.setDrawValues(false);
        set2.setColor(mHorizontalBarChart.getContext().getResources().getColor(R.color.colorStateDarkGround));
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        dataSets.add(set2);

        BarData data = new BarData(dataSets);
        // A width of 5 against a spacing of 10 leaves a gap of equal size between neighbouring
        // bars.
        data.setBarWidth(5f);
        mHorizontalBarChart.setData(data);
    }

    private void setBarData(List<ReportDataBean.InfoBean> info) {
        ArrayList<BarEntry> scoreValues = new ArrayList<>();
        ArrayList<BarEntry> maxScoreValues = new ArrayList<>();

        // Each group is (barSpace + barWidth) * 2 + groupSpace = (0.06 + 0.14) * 2 + 0.4 = 0.8
        // wide, so the bars fill 0.4 and the gap 0.4.
        float groupSpace = 0.4f;
        float barSpace = 0.06f; // x2 dataset
        float barWidth = 0.14f; // x2 dataset

        // Groups start at x = 0, which both the axis minimum and groupBars rely on.
        int startYear = 0;

        for (int i = 0; i < info.size(); i++) {
            // Integer x values are placeholders; groupBars below moves every entry to its grouped
            // position.
            float x = (float) (i);
            float val1 = info.get(i).getMaxScore();
            maxScoreValues.add(new BarEntry(x, val1));
            float val2 = info.get(i).getScore();
            scoreValues.add(new BarEntry(x, val2));
        }
        BarDataSet maxScoreDataSet = new BarDataSet(maxScoreValues, "");
        maxScoreDataSet.setColor(mBarChart.getContext().getResources().getColor(R.color.colorAssistBackgroundColor));
        maxScoreDataSet.setValueTextColor(Color.TRANSPARENT);

        BarDataSet scoreDataSet = new BarDataSet(scoreValues, "");
        scoreDataSet.setColor(mBarChart.getContext().getResources().getColor(R.color.colorTextNumberPrimary));
        scoreDataSet.setValueTextColor(Color.TRANSPARENT);

        BarData data = new BarData(maxScoreDataSet, scoreDataSet);
        mBarChart.setData(data);
        mBarChart.getBarData().setBarWidth(barWidth);
        mBarChart.getXAxis().setAxisMinimum(startYear);
        // The axis ends exactly after the last group, e.g. 3 items give 0.8 * 3 = 2.4.
        mBarChart.getXAxis().setAxisMaximum(startYear + mBarChart.getBarData().getGroupWidth(groupSpace, barSpace) * info.size());
        // groupBars needs the bar width already set on the data, so it must follow setBarWidth.
        mBarChart.groupBars(startYear, groupSpace, barSpace);

        IAxisValueFormatter xAxisFormatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                if (value < 0) {
                    return "";
                }
                // With centred labels a label sits in the middle of its group, e.g. group 1 centre
                // 1.2 gives 1.2 / 0.8 = 1.5, truncated to index 1.
                int index = (int) (value / mBarChart.getBarData().getGroupWidth(groupSpace, barSpace)) % info.size();
                return info.get(index).getName();
            }

            @Override
            public int getDecimalDigits() {
                return 0;
            }
        };
        mBarChart.getXAxis().setValueFormatter(xAxisFormatter);
        mBarChart.animateX(500);
        // Forces a redraw so the new data and formatter take effect at once.
        mBarChart.invalidate();
    }

    /**
     * 设置数据的选择
     */
    public void initData(ReportDataBean bean) {
        // Stored for the details button click handler set up in the constructor.
        mAbilityTabList = bean.getAbilityTable();
        initHorizontalBarData(bean.getAbilityAnalyseTable());
        ReportDataBean.TargetPointAnalyseTableBean targetPointAnalyseTable = bean.getTargetPointAnalyseTable();
        // The chart created in the constructor decides which data path runs; the same target-point
        // table feeds either one.
        if (mRadarChart != null) {
            initRadarData(targetPointAnalyseTable);
        } else {
            initBarData(targetPointAnalyseTable);
        }
    }
}
