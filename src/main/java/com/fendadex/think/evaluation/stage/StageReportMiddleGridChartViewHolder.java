/*
 * Binds the middle part of a stage report: a grid of numbered answer results, a knowledge mastery
 * chart, an ability bar chart and the colored legend dots beside their labels. initData drives
 * everything. The grid adapter fills the shared mList with one AnswerViewBean as each cell is
 * built. A knowledge list of more than two items gets a radar chart, and one of one or two items
 * gets a grouped bar chart, both added to the chart container. Tapping a cell's result icon opens
 * the answer view with mList, the tapped position and resources parsed from the JSON params string
 * given at construction. The eva id and game URL held here are copied into every answer bean.
 */
package com.fendadex.think.evaluation.stage;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.ParcelableSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.fendadex.common.download.ResourceConfigBean;
import com.fendadex.common.widget.chart.ChartEntry;
import com.fendadex.common.widget.chart.RadarChartView;
import com.fendadex.common.widget.grid.BaseGridAdapter;
import com.fendadex.common.widget.grid.GridLayout;
import com.fendadex.think.evaluation.R;
import com.fendadex.obberen.pad.bean.AnswerViewBean;
import com.fendadex.obberen.pad.bean.EvaluationDetailBean;
import com.fendadex.obberen.pad.bean.ReportStageBean;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for both the video text view and every grid result icon; onClick
 * acts only on the icon id.
 */
public class StageReportMiddleGridChartViewHolder implements View.OnClickListener {
    private final GridLayout mGridLayout;
    private final FrameLayout mChartContent;
    private final BarChart mAbilityChart;
    private BarChart mBarChart;
    private RadarChartView mRadarChart;
    private int mEvaId;
    /**
     * Answer beans for the answer view; replaced by each new GridAdapter when its data is
     * non-null, filled one bean per built cell, and handed to the navigator on an icon click.
     */
    private ArrayList<AnswerViewBean> mList;
    /**
     * JSON for an EvaluationDetailBean; when it is empty, the answer view gets no resources.
     */
    private String paramsDatas;
    private final String mGameUrl;

    /**
     * initPoints runs here, so the legend dots are set once per holder and do not depend on report
     * data.
     */
    StageReportMiddleGridChartViewHolder(View view, String gameUrl, String paramsDatas) {
        mGridLayout = view.findViewById(R.id.grid_answer_stage);
        mChartContent = view.findViewById(R.id.fl_chart_level_stage);
        mAbilityChart = view.findViewById(R.id.bc_ability_stage);
        // Clicks on this view reach onClick but are only tracked there, since onClick acts on the
        // result icon id alone.
        view.findViewById(R.id.tv_answer_video_stage).setOnClickListener(this);
        this.paramsDatas = paramsDatas;
        initPoints(view);
        mGameUrl = gameUrl;
    }

    /**
     * The table must be non-null, because its size is read directly. Touch, zoom, shadow and
     * legend are all off, so the chart is static.
     */
    private void buildAbilityChart(List<ReportStageBean.AbilityAnalyseTableBean> abilityAnalyseTable) {
        mAbilityChart.setBackgroundColor(Color.TRANSPARENT);

        mAbilityChart.getDescription().setEnabled(false);
        mAbilityChart.setTouchEnabled(false);
        mAbilityChart.setDrawBarShadow(false);
        mAbilityChart.setPinchZoom(false);
        mAbilityChart.setDrawGridBackground(false);

        mAbilityChart.getLegend().setEnabled(false);

        setBarChartAxis(mAbilityChart, abilityAnalyseTable.size());

        setAbilityBarChartData(mAbilityChart, abilityAnalyseTable);
    }

    /**
     * A null or empty list leaves the container with no chart. Three or more items give a radar
     * chart. One or two items give a bar chart, and the container also gets 30 dp padding on every
     * side.
     */
    private void buildKnowledgeMasteryChart(List<ReportStageBean.ContentModelBean> contentModel) {
        if (contentModel == null || contentModel.size() == 0) {
            return;
        }
        if (contentModel.size() > 2) {
            mRadarChart = new RadarChartView(mChartContent.getContext());
            mRadarChart.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            mChartContent.addView(mRadarChart);
            initKnowledgeRadarChart();
            initRadarData(contentModel);
        } else {
            mBarChart = new BarChart(mChartContent.getContext());
            mBarChart.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            mChartContent.setPadding(dp2px(30),dp2px(30),dp2px(30),dp2px(30));
            mChartContent.addView(mBarChart);
            initKnowledgeBarChart(contentModel);
        }
    }

    /**
     * Converts dp to pixels with rounding, e.g. 13 dp at density 1.5 gives 19.5 + 0.5 = 20 px.
     */
    private int dp2px(float dpValue) {
        final float scale = Utils.getApp().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 创建指定颜色的圆形色点
     */
    private GradientDrawable getGradientDrawable(int color) {
        // The 13 dp size gives the drawable intrinsic bounds, which
        // setCompoundDrawablesWithIntrinsicBounds uses to size the dot; OVAL turns the square into
        // a circle.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setSize(dp2px(13),dp2px(13));
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setColor(color);
        return gradientDrawable;
    }

    private void initKnowledgeBarChart(List<ReportStageBean.ContentModelBean> contentModel) {
        mBarChart.setBackgroundColor(Color.TRANSPARENT);
        // Adds room below the plot for the x labels, since this chart has no other bottom offset.
        mBarChart.setExtraBottomOffset(15f);

        mBarChart.getDescription().setEnabled(false);
        mBarChart.getLegend().setEnabled(false);
        mBarChart.setPinchZoom(false);
        mBarChart.setDrawBarShadow(false);
        mBarChart.setTouchEnabled(false);
        mBarChart.setDrawGridBackground(false);

        setBarChartAxis(mBarChart, contentModel.size());

        setKnowledgeBarChartData(mBarChart, contentModel);
    }

    private void initKnowledgeRadarChart() {
        // Five floors, colors taken from resources, and a text size converted from 20 dp to
        // pixels.
        mRadarChart.setRadarFloorCount(5);

        mRadarChart.setRadarAxisColor(ColorUtils.getColor(R.color.BG_BFBFBF));
        mRadarChart.setRadarAreaColor(ColorUtils.getColor(R.color.bg_tran_FDC400));
        mRadarChart.setRadarLineColor(ColorUtils.getColor(R.color.bg_tran_4EB7F2));
        mRadarChart.setRadarTextColor(ColorUtils.getColor(R.color.text_title));
        mRadarChart.setRadarTextSize(dp2px(20));
    }

    /**
     * Puts a colored dot left of each of seven legend labels. The total-score and get-score dots
     * use the bg_4EB7F2 and bg_FDC400 colors that the ability chart uses for its max-score and
     * score bars.
     */
    private void initPoints(View view) {
        TextView tvTipsRight = view.findViewById(R.id.tv_tips_right_answer_stage);
        TextView tvTipsWrong = view.findViewById(R.id.tv_tips_wrong_answer_stage);
        TextView tvTipsStudy = view.findViewById(R.id.tv_tips_study_target_stage);
        TextView tvTipsAverage = view.findViewById(R.id.tv_tips_average_target_stage);
        TextView tvTipsChild = view.findViewById(R.id.tv_tips_child_level_stage);
        TextView tvTipsTotal = view.findViewById(R.id.tv_tips_total_score_stage);
        TextView tvTipsGet = view.findViewById(R.id.tv_tips_get_score_stage);

        tvTipsRight.setCompoundDrawablesWithIntrinsicBounds(getGradientDrawable(ColorUtils.getColor(R.color.bg_point_right)), null, null, null);
        tvTipsWrong.setCompoundDrawablesWithIntrinsicBounds(getGradientDrawable(ColorUtils.getColor(R.color.bg_point_wrong)), null, null, null);
        tvTipsStudy.setCompoundDrawablesWithIntrinsicBounds(getGradientDrawable(ColorUtils.getColor(R.color.bg_BFBFBF)), null, null, null);
        tvTipsAverage.setCompoundDrawablesWithIntrinsicBounds(getGradientDrawable(ColorUtils.getColor(R.color.bg_FDC400)), null, null, null);
        tvTipsChild.setCompoundDrawablesWithIntrinsicBounds(getGradientDrawable(ColorUtils.getColor(R.color.bg_4EB7F2)), null, null, null);
        tvTipsTotal.setCompoundDrawablesWithIntrinsicBounds(getGradientDrawable(ColorUtils.getColor(R.color.bg_4EB7F2)), null, null, null);
        tvTipsGet.setCompoundDrawablesWithIntrinsicBounds(getGradientDrawable(ColorUtils.getColor(R.color.bg_FDC400)), null, null, null);
    }

    /**
     * 给雷达图设置数据
     */
    private void initRadarData(List<ReportStageBean.ContentModelBean> contentModel) {

        // max ends as the largest of both percentages over all items.
        int count = contentModel.size();
        List<ChartEntry> chartEntries = new ArrayList<>(count);
        float max = 0f;
        for (int i = 0; i < contentModel.size(); i++) {

            float userAnswerP = contentModel.get(i).getUserAnswerP() ;
            float allAnswerP = contentModel.get(i).getAllAnswerP() ;
            // e.g. items (user 40, all 55) and (user 30, all 70) give max 70, so the axis maximum
            // set below is 140.
            max = Math.max(Math.max(max, allAnswerP), userAnswerP);
            String name = contentModel.get(i).getName();
            ChartEntry chartEntry = new ChartEntry(name, userAnswerP, allAnswerP);
            chartEntry.setSpanStart(0);
            // The span range covers the whole name, so each name must be non-null. The range is
            // used with the one bold span set below.
            chartEntry.setSpanEnd(name.length());
            chartEntries.add(chartEntry);
        }

        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        List<ParcelableSpan> parcelableSpans = new ArrayList<>(1);
        parcelableSpans.add(boldSpan);

        mRadarChart.setSpanList(parcelableSpans);
        // 设置雷达图的最大值
        mRadarChart.setMaxAxis(max*2);
        // 设置数据是否是填充
        mRadarChart.setLineFill(true);
        // 设置数据源
        mRadarChart.setDataList(chartEntries);
    }

    /**
     * 构建柱状图bar
     */
    private void setAbilityBarChartData(BarChart barChart, final List<ReportStageBean.AbilityAnalyseTableBean> abilityAnalyseTable) {
        //bar1
        ArrayList<BarEntry> bar1Values = new ArrayList<>();
        // bar1 holds each item's max score and bar2 its score, both at x = item index.
        ArrayList<BarEntry> bar2Values = new ArrayList<>();
        for (int i = 0; i < abilityAnalyseTable.size(); i++) {
            bar1Values.add(new BarEntry(i, abilityAnalyseTable.get(i).getMaxScore()));
            bar2Values.add(new BarEntry(i, abilityAnalyseTable.get(i).getScore()));
        }
        BarDataSet barDataSet1 = new BarDataSet(bar1Values, "");
        barDataSet1.setColor(ColorUtils.getColor(R.color.bg_4EB7F2));
        barDataSet1.setValueTextColor(Color.TRANSPARENT);
        //bar2
        BarDataSet barDataSet2 = new BarDataSet(bar2Values, "");
        barDataSet2.setColor(ColorUtils.getColor(R.color.bg_FDC400));
        barDataSet2.setValueTextColor(Color.TRANSPARENT);

        // The two sets are not grouped, so at each index both 0.3-wide bars sit at the same x and
        // overlap.
        BarData barData = new BarData(barDataSet1, barDataSet2);

        barChart.setData(barData);

        barChart.getBarData().setBarWidth(0.3f);

        barChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Negative axis values get no label. Ceil then modulo maps a value to an item:
                // with 3 items, 0.4 gives index 1, and 2.2 gives 3 % 3 = 0.
                if (value < 0) {
                    return "";
                }
                float calc = value;
                int index = (int) Math.ceil(calc);
                index = index % abilityAnalyseTable.size();
                return abilityAnalyseTable.get(index).getName();
            }

            @Override
            public int getDecimalDigits() {
                return 0;
            }
        });

        //动画
        barChart.animateX(500);
        // Offsets of 30 on every side add space around the plot. setFitBars widens the x range by
        // half a bar width at each end, so the first and last bars are drawn whole.
        barChart.setExtraLeftOffset(30);
        barChart.setExtraRightOffset(30);
        barChart.setExtraBottomOffset(30f);
        barChart.setExtraTopOffset(30);
        barChart.setFitBars(true);
        barChart.invalidate();
    }

    /**
     * 设置图表坐标轴
     */
    private void setBarChartAxis(BarChart barChart, int count) {
        XAxis xAxis = barChart.getXAxis();
        // X轴数值之间的间隔，由于X轴是离散数据
        // 数值太小可能导致一些X轴值的重复显示
        xAxis.setGranularity(0f);
        // 设置X轴位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // 不显示X轴的垂直网格线
        xAxis.setDrawGridLines(false);
        // Both axis lines are 1 dp wide, converted to pixels here.
        xAxis.setAxisLineWidth(SizeUtils.dp2px(1));
        xAxis.setGridColor(ColorUtils.getColor(R.color.colorInputBackground));
        xAxis.setTextSize(15f);
        xAxis.setTextColor(ColorUtils.getColor(R.color.colorTextDarkMiddle));
        xAxis.setAxisLineColor(ColorUtils.getColor(R.color.colorTextDarkMiddle));
        // One label per item; false lets the library place them instead of forcing exactly count
        // labels.
        xAxis.setLabelCount(count, false);

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setTextSize(14f);
        leftAxis.setTextColor(ColorUtils.getColor(R.color.colorTextDarkMiddle));
        //显示Y轴的水平网格线
        leftAxis.setDrawGridLines(true);
        // Y labels sit centered between grid lines. spaceTop adds 20 percent headroom above the
        // tallest bar.
        leftAxis.setCenterAxisLabels(true);
        leftAxis.setAxisLineWidth(SizeUtils.dp2px(1));
        leftAxis.setSpaceTop(20f);
        leftAxis.setAxisLineColor(ColorUtils.getColor(R.color.colorTextDarkMiddle));
        //告诉Y轴从0开始
        leftAxis.setAxisMinimum(0f);
        //右侧数据不显示
        barChart.getAxisRight().setEnabled(false);
    }

    /**
     * bar1 is the all-answer percentage and bar2 this user's percentage for each knowledge item.
     */
    private void setKnowledgeBarChartData(BarChart barChart, final List<ReportStageBean.ContentModelBean> contentModel) {
        //bar1
        ArrayList<BarEntry> bar1Values = new ArrayList<>();
        ArrayList<BarEntry> bar2Values = new ArrayList<>();
        for (int i = 0; i < contentModel.size(); i++) {
            bar1Values.add(new BarEntry(i, contentModel.get(i).getAllAnswerP()));
            bar2Values.add(new BarEntry(i, contentModel.get(i).getUserAnswerP()));
        }
        BarDataSet barDataSet1 = new BarDataSet(bar1Values, "label A");
        barDataSet1.setColor(ColorUtils.getColor(R.color.colorAssistBackgroundColor));
        barDataSet1.setValueTextColor(Color.TRANSPARENT);
        //bar2
        BarDataSet barDataSet2 = new BarDataSet(bar2Values, "label B");
        barDataSet2.setColor(ColorUtils.getColor(R.color.colorTextNumberPrimary));
        barDataSet2.setValueTextColor(Color.TRANSPARENT);

        BarData barData = new BarData(barDataSet1, barDataSet2);

        barChart.setData(barData);

        barChart.getBarData().setBarWidth(0.3f);
        // The bar width must be set before getGroupWidth is called: 2 sets × (0.3 + 0.05) + 0.3 =
        // 1.0, so each item's group spans one x unit and the axis runs from 0 to the item count.
        // groupBars then places group i from x = i. Centered labels fall at i + 0.5, which the
        // floor below maps back to i.
        barChart.getXAxis().setAxisMinimum(0);
        barChart.getXAxis().setAxisMaximum(barChart.getBarData().getGroupWidth(0.3f, 0.05f) * contentModel.size());
        barChart.groupBars(0, 0.3f, 0.05f);
        barChart.getXAxis().setCenterAxisLabels(true);

        barChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Values left of the first group get an empty label.
                if (value <0){
                    return "";
                }
                float calc = value;
                // Floor and modulo map any axis value to a list index. With 2 entries, value 2
                // gives index 0.
                int index = (int) Math.floor(calc);
                index = index % contentModel.size();
                return contentModel.get(index).getName();
            }

            @Override
            public int getDecimalDigits() {
                return 0;
            }
        });

        barChart.animateX(500);
        barChart.invalidate();
    }

    /**
     * mEvaId is set before the adapter, so each answer bean built in getContentView carries it.
     * The knowledge chart is built before the ability chart; both read lists from the same report
     * bean.
     */
    public void initData(ReportStageBean reportStageBean, int evaId) {
        mEvaId = evaId;
        mGridLayout.setAdapter(new GridAdapter(reportStageBean.getAnswerInfo(), this));
        buildKnowledgeMasteryChart(reportStageBean.getContentModel());
        buildAbilityChart(reportStageBean.getAbilityAnalyseTable());

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only grid result icons use this id. Their tag holds the cell position set in
        // getContentView.
        if (v.getId() == R.id.iv_answer_report) {
            // The top activity is cast to FragmentActivity, so it must be one when a cell is
            // tapped.
            FragmentActivity activity = (FragmentActivity) ActivityUtils.getTopActivity();
            ArrayList<ResourceConfigBean> resourceConfigBeans = null;
            // With params JSON present, the detail bean is parsed, its course config is rebuilt
            // and the raw JSON is stored back before its resources are read. Without it, null
            // resources are passed.
            if (!StringUtils.isEmpty(paramsDatas)) {
                EvaluationDetailBean detailBean = GsonUtils.fromJson(paramsDatas, EvaluationDetailBean.class);
                detailBean.reBuildCourseConfig(true);
                detailBean.setParams(paramsDatas);
                resourceConfigBeans = detailBean.getResources();
            }
            KlzzNavigator.getInstance(activity).toAnswerView(mList, (Integer) v.getTag(), resourceConfigBeans);

        }
        // Runs for every click, whether or not the branch above handled it.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Builds the numbered result cells and also fills the outer mList that onClick passes on.
     */
    protected class GridAdapter extends BaseGridAdapter {
        List<ReportStageBean.AnswerInfoBean> mListData;
        View.OnClickListener mListener;

        GridAdapter(List<ReportStageBean.AnswerInfoBean> answerInfo, View.OnClickListener listener) {
            mListData = answerInfo;
            mListener = listener;
            // A null answer list keeps the earlier mList and gives an empty grid.
            if (mListData != null) {
                mList = new ArrayList<>(mListData.size());
            }
        }

        /**
         * Each call appends a bean, so mList index matches grid position only if every cell is
         * built once, in order. The total comes from getCount.
         */
        private void initAnswerList(ReportStageBean.AnswerInfoBean answerInfoBean, int position, boolean result) {
            AnswerViewBean b = new AnswerViewBean();
            b.setTitle(answerInfoBean.getTargetPointName());
            b.setMineUrl(answerInfoBean.getAnswerImgUrl());
            b.setAnswerUrl(answerInfoBean.getTrueImgUrl());
            b.setPosition(position);
            b.setAnswerResult(result);
            b.setTotal(getCount());
            b.setEvdId(mEvaId);
            b.setAnswerDesc(answerInfoBean.getCounselorAnalyze());
            b.setGuideVideoPath(answerInfoBean.getGuideVideoPath());
            b.setShowRetry(true);
            b.setGameUrl(mGameUrl);
            mList.add(b);
        }

        @Override
        public View getContentView(final int position, ViewGroup viewGroup) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_answer_result_report_grid, viewGroup, false);
            TextView tv = view.findViewById(R.id.tv_answer_report);
            ImageView iv = view.findViewById(R.id.iv_answer_report);

            ReportStageBean.AnswerInfoBean item = mListData.get(position);
            tv.setText(String.valueOf(position + 1));
            //构建中间列表list,此方法在item中
            boolean result = item.getAnswer() == 1;
            initAnswerList(item, position, result);
            int drawable = result ? R.drawable.ic_gou_big : R.drawable.ic_cha_big;
            iv.setImageResource(drawable);
            // The tag carries the position to onClick, which casts it back to Integer.
            iv.setTag(position);
            iv.setOnClickListener(mListener);
            return view;
        }

        @Override
        public int getCount() {
            // Null data yields zero cells.
            return mListData == null ? 0 : mListData.size();
        }
    }

}
