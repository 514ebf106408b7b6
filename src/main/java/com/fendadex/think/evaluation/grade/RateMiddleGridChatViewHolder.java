/*
 * Fills the middle section of a report screen: a suggestion text, a grid of numbered answer cells
 * with right or wrong icons, and two MPAndroidChart bar charts that set each item's max score
 * beside the score it got. The constructor looks up the views, puts coloured dot markers beside
 * the tip labels and applies the fixed chart settings. initData then sets the text, installs the
 * grid adapter and, for each table that is non-null and non-empty, sets up the axes before the
 * chart data. The grid adapter builds AnswerViewBean entries into the shared mList as cells are
 * created, and onClick hands that list and the tapped cell's position to the navigator.
 */
package com.fendadex.think.evaluation.grade;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.fendadex.common.widget.grid.BaseGridAdapter;
import com.fendadex.common.widget.grid.GridLayout;
import com.fendadex.think.evaluation.R;
import com.fendadex.obberen.pad.bean.AnswerViewBean;
import com.fendadex.obberen.pad.bean.ReportDataBean;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for every answer icon in the grid, so one handler serves all cells
 * and tells them apart by the view tag.
 */
public class RateMiddleGridChatViewHolder implements View.OnClickListener {

    private final BarChart mAbilityChart;
    private final BarChart mKnowLedgeChart;
    private final TextView mTvSuggest;
    private final GridLayout mGridLayout;
    /**
     * Answer details passed to the navigator on click. Each new GridAdapter with a non-null list
     * replaces it with an empty list, and one entry is appended per created cell.
     */
    private ArrayList<AnswerViewBean> mList;

    RateMiddleGridChatViewHolder(View contentView) {
        var barChartKnowledgeRate = (BarChart) contentView.findViewById(R.id.bc_knowledge_rate);
        var barChartAbilityRate = (BarChart) contentView.findViewById(R.id.bc_ability_rate);
        var tvSuggestRate = (TextView) contentView.findViewById(R.id.tv_suggest_details_rate);
        var gridAnswer = (GridLayout) contentView.findViewById(R.id.grid_answer_rate);

        mGridLayout = gridAnswer;
        mKnowLedgeChart = barChartKnowledgeRate;
        mAbilityChart = barChartAbilityRate;
        mTvSuggest = tvSuggestRate;

        // The fields must be assigned before these calls, because the init methods read the chart
        // fields. Only static settings are applied here; data arrives later through initData.
        initPoints(contentView);
        initKnowLedgeChart();
        initAbilityChart();
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before the int cast, e.g. 15 dp at density 1.5
     * gives 22.5 + 0.5 = 23.
     */
    private int dp2px(float value) {
        var scale = Utils.getApp().getResources().getDisplayMetrics().density;
        return (int) (value * scale + 0.5f);
    }

    /**
     * 创建小圆点
     */
    private GradientDrawable getGradientDrawable(int color) {
        var drawable = new GradientDrawable();
        // setCompoundDrawablesWithIntrinsicBounds in initPoints takes its bounds from this size,
        // which gives a 15 dp dot.
        drawable.setSize(dp2px(15), dp2px(15));
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }

    private void initAbilityChart() {
        mAbilityChart.setBackgroundColor(Color.TRANSPARENT);
        mAbilityChart.getDescription().setEnabled(false);
        // 设置支持触控手势
        mAbilityChart.setTouchEnabled(false);

        mAbilityChart.setDrawBarShadow(false);
        // 设置缩放
        mAbilityChart.setPinchZoom(false);

        mAbilityChart.setDrawGridBackground(false);

        Legend l = mAbilityChart.getLegend();
        l.setEnabled(false);
    }

    private void initKnowLedgeChart() {
        mKnowLedgeChart.setBackgroundColor(Color.TRANSPARENT);

        // initKnowLedgeChart changes only settings that setKnowledgeBarChartData does not reset
        // later, apart from the left and right offsets, which that method sets to 30.
        mKnowLedgeChart.setExtraBottomOffset(15f);// 底部留有15

        mKnowLedgeChart.getDescription().setEnabled(false);

        mKnowLedgeChart.getLegend().setEnabled(false);

        mKnowLedgeChart.setPinchZoom(false);

        mKnowLedgeChart.setDrawBarShadow(false);

        mKnowLedgeChart.setTouchEnabled(false);

        mKnowLedgeChart.setDrawGridBackground(false);
    }

    /**
     * 图表画线相关提示
     */
    private void initPoints(View view) {
        var tvRight = (TextView) view.findViewById(R.id.tv_tips_right_answer_rate);
        var tvWrong = (TextView) view.findViewById(R.id.tv_tips_wrong_answer_rate);
        var tvTotal = (TextView) view.findViewById(R.id.tv_tips_total_rate);
        var tvTotalScore = (TextView) view.findViewById(R.id.tv_tips_score_rate);
        var tvScoreTotal = (TextView) view.findViewById(R.id.tv_tips_total_score_rate);
        var tvAbilityScore = (TextView) view.findViewById(R.id.tv_tips_ability_score_rate);

        // Each tip label gets a dot on its left, in the colour of the bar or marker it explains;
        // the other three sides are left empty.
        tvRight.setCompoundDrawablesWithIntrinsicBounds(
                getGradientDrawable(ColorUtils.getColor(R.color.bg_point_right)), null, null, null);
        tvWrong.setCompoundDrawablesWithIntrinsicBounds(
                getGradientDrawable(ColorUtils.getColor(R.color.bg_point_wrong)), null, null, null);

        tvTotal.setCompoundDrawablesWithIntrinsicBounds(
                getGradientDrawable(ColorUtils.getColor(R.color.text_link2)), null, null, null);

        tvTotalScore.setCompoundDrawablesWithIntrinsicBounds(
                getGradientDrawable(ColorUtils.getColor(R.color.bg_FDC400)), null, null, null);

        tvScoreTotal.setCompoundDrawablesWithIntrinsicBounds(
                getGradientDrawable(ColorUtils.getColor(R.color.bg_4EB7F2)), null, null, null);

        tvAbilityScore.setCompoundDrawablesWithIntrinsicBounds(
                getGradientDrawable(ColorUtils.getColor(R.color.bg_FDC400)), null, null, null);
    }

    /**
     * The chart parameter shadows the field of the same name; initData passes mAbilityChart here.
     * For item i, one max-score entry and one score entry are both placed at x = i.
     */
    private void setAbilityBarChartData(BarChart mKnowLedgeChart, List<ReportDataBean.InfoBean> list) {

        ArrayList<BarEntry> values = new ArrayList<>();
        ArrayList<BarEntry> value2 = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            values.add(new BarEntry(i, list.get(i).getMaxScore()));
            value2.add(new BarEntry(i, list.get(i).getScore()));
        }
        BarDataSet maxDataSet = new BarDataSet(values, "");
        maxDataSet.setColor(ColorUtils.getColor(R.color.bg_4EB7F2));
        // A transparent value text colour hides the numbers drawn above the bars.
        maxDataSet.setValueTextColor(Color.TRANSPARENT);
        final BarDataSet percentDataSet = new BarDataSet(value2, "");
        percentDataSet.setColor(ColorUtils.getColor(R.color.bg_FDC400));
        percentDataSet.setValueTextColor(Color.TRANSPARENT);


        BarData barDataPassengers = new BarData(maxDataSet, percentDataSet);


        mKnowLedgeChart.setData(barDataPassengers);

        // The width is in x-axis units, so each bar takes 0.3 of the 1.0 step between items.
        mKnowLedgeChart.getBarData().setBarWidth(0.3f);

        mKnowLedgeChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axisBase) {
                if (value < 0.0f) {
                    return "";
                }
                // Ceil, then modulo size, wraps any index back into the list. For example, with 3
                // items, value = 2.2 gives 3 % 3 = 0.
                Integer rounded = (int) Math.ceil(value);
                // initData calls this only when the list is non-empty, so size is never zero here.
                int index = rounded % list.size();
                return list.get(index).getName();
            }

            @Override
            public int getDecimalDigits() {
                return 0;
            }
        });

        mKnowLedgeChart.animateX(500);

        // All four extra offsets are set to 30, which overrides the bottom offset of 15 set in
        // initKnowLedgeChart.
        mKnowLedgeChart.setExtraLeftOffset(30f);
        mKnowLedgeChart.setExtraRightOffset(30f);
        mKnowLedgeChart.setExtraBottomOffset(30f);
        mKnowLedgeChart.setExtraTopOffset(30f);
        // Pads the x range by half a bar width on each side so the first and last bars are not
        // clipped.
        mKnowLedgeChart.setFitBars(true);
        mKnowLedgeChart.invalidate();
    }

    /**
     * Called before the chart's data is set. The label count is a hint (force = false), so the
     * library may show fewer labels than size.
     */
    private void setBarChartAxis(BarChart mChart, int size) {
        var xAxis = mChart.getXAxis();

        xAxis.setGranularity(0f);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineWidth(SizeUtils.dp2px(1f));
        xAxis.setGridColor(ColorUtils.getColor(R.color.colorInputBackground));
        xAxis.setTextSize(dp2px(18));
        xAxis.setTextColor(ColorUtils.getColor(R.color.colorTextDarkMiddle));
        xAxis.setAxisLineColor(ColorUtils.getColor(R.color.colorTextDarkMiddle));
        xAxis.setLabelCount(size, false);

        var axisLeft = mChart.getAxisLeft();
        axisLeft.setTextSize(dp2px(18));
        axisLeft.setTextColor(ColorUtils.getColor(R.color.colorTextDarkMiddle));
        axisLeft.setDrawGridLines(true);
        axisLeft.setCenterAxisLabels(true);
        axisLeft.setAxisLineWidth(SizeUtils.dp2px(1f));
        // The left axis starts at 0, steps by at least 1 and leaves 20% headroom above the highest
        // bar.
        axisLeft.setSpaceTop(20f);
        axisLeft.setAxisLineColor(ColorUtils.getColor(R.color.colorTextDarkMiddle));
        axisLeft.setAxisMinimum(0);
        axisLeft.setGranularity(1);

        var axisRight = mChart.getAxisRight();
        // Only the left axis shows values.
        axisRight.setEnabled(false);
    }

    /**
     * 设置知识误区图表数据源
     */
    private void setKnowledgeBarChartData(BarChart mKnowLedgeChart, List<ReportDataBean.InfoBean> list) {

        // For item i, one max-score entry and one score entry are built at x = i; groupBars below
        // moves them into the group slots.
        var values = new ArrayList<BarEntry>();
        var value2 = new ArrayList<BarEntry>();
        int size = list.size();

        for (int i = 0; i < size; i++) {
            values.add(new BarEntry(i, list.get(i).getMaxScore()));
            value2.add(new BarEntry(i, list.get(i).getScore()));
        }
        var maxDataSet = new BarDataSet(values, "label A");
        // Values are both hidden (setDrawValues false) and given a transparent colour.
        maxDataSet.setDrawValues(false);
        maxDataSet.setColor(ColorUtils.getColor(R.color.text_link2));
        maxDataSet.setValueTextColor(Color.TRANSPARENT);
        final var percentDataSet = new BarDataSet(value2, "label B");
        percentDataSet.setDrawValues(false);
        percentDataSet.setColor(ColorUtils.getColor(R.color.bg_FDC400));
        percentDataSet.setValueTextColor(Color.TRANSPARENT);


        var barDataPassengers = new BarData(maxDataSet, percentDataSet);

        mKnowLedgeChart.setData(barDataPassengers);

        // specify the width each bar should have
        mKnowLedgeChart.getBarData().setBarWidth(0.3f);

        // restrict the x-axis range
       mKnowLedgeChart.getXAxis().setAxisMaximum(mKnowLedgeChart.getBarData().getGroupWidth(0.30f, 0.05f) * size);

       // Must come after setBarWidth, since the group layout uses the bar width. Group i is laid
       // out from x = i to i + 1. The library needs at least two data sets to group, and there are
       // exactly two here.
       mKnowLedgeChart.groupBars(0, 0.30f, 0.05f);

       // With centred labels, each label sits in the middle of its group at i + 0.5.
       mKnowLedgeChart.getXAxis().setCenterAxisLabels(true);

       mKnowLedgeChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axisBase) {
                if (value < 0.0f) {
                    return "";
                }
                // Floor maps a centred label position such as 2.5 back to group 2.
                Integer rounded = (int) Math.floor(value);
                // Same wrap as in the ability chart, e.g. 4 items and value = 4.0 give index 0.
                int index = rounded % size;
                return list.get(index).getName();
            }

            @Override
            public int getDecimalDigits() {
                return 0;
            }
        });

       mKnowLedgeChart.setFitBars(true);

       mKnowLedgeChart.setExtraLeftOffset(30f);
       mKnowLedgeChart.setExtraRightOffset(30f);

       // No explicit invalidate is made here; the chart is redrawn while the animation runs.
       mKnowLedgeChart.animateX(500);
    }

    /**
     * A null learning tip becomes an empty string. The grid adapter handles a null answer list as
     * zero cells, and a chart whose table is missing or empty keeps whatever it showed before.
     */
    public void initData(final ReportDataBean bean, final int evaId) {
        mTvSuggest.setText(StringUtils.null2Length0(bean.getLearningTip()));

        // 答题情况数据
        final List<ReportDataBean.AnswerInfoBean> answerInfoList = bean.getAnswerInfo();
        // Building a new adapter resets mList before any cells are created for it.
        mGridLayout.setAdapter(new GridAdapter(answerInfoList, evaId, this));

        // 知识误区图表
        ReportDataBean.TargetPointAnalyseTableBean targetPointAnalyseTable = bean.getTargetPointAnalyseTable();
        if (targetPointAnalyseTable != null &&
                targetPointAnalyseTable.getInfo() != null &&
                targetPointAnalyseTable.getInfo().size() > 0) {
            // The axes are set up first, so the label count matches the number of items about to
            // be plotted.
            setBarChartAxis(mKnowLedgeChart, targetPointAnalyseTable.getInfo().size());
            setKnowledgeBarChartData(mKnowLedgeChart, targetPointAnalyseTable.getInfo());
        }

        // 能力图形表
        ReportDataBean.AbilityAnalyseTableBean abilityAnalyseTable = bean.getAbilityAnalyseTable();
        if (abilityAnalyseTable != null &&
                abilityAnalyseTable.getInfo() != null &&
                abilityAnalyseTable.getInfo().size() > 0) {
            setBarChartAxis(mAbilityChart, abilityAnalyseTable.getInfo().size());
            setAbilityBarChartData(mAbilityChart, abilityAnalyseTable.getInfo());
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only taps on an answer icon navigate; the tag holds the cell position set in
        // getContentView.
        if (v.getId() == R.id.iv_now_rate_report) {
            var position = (int) v.getTag();
            // The top activity must be a FragmentActivity, or the cast throws.
            KlzzNavigator.getInstance((FragmentActivity)ActivityUtils.getTopActivity()).toAnswerView(mList, position, null);
        }
        // Runs for every click, whether or not it navigated.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 答题情况布局
     */
    protected class GridAdapter extends BaseGridAdapter {

        List<ReportDataBean.AnswerInfoBean> mListData;
        int mEvaId;
        View.OnClickListener mListener;

        /**
         * The listener is the outer holder, so all icons share its onClick.
         */
        GridAdapter(List<ReportDataBean.AnswerInfoBean> list, int evaId, View.OnClickListener listener) {
            mListData = list;
            mEvaId = evaId;
            mListener = listener;
            if(mListData != null){
                // Replaces the outer holder's list, so only beans from the current adapter are
                // sent on click.
                mList = new ArrayList<>(mListData.size());
            }
        }


        @Override
        public int getCount() {
            return mListData == null ? 0 : mListData.size();
        }

        @Override
        public View getContentView(int position, ViewGroup parent) {

            // Inflated without attaching to the parent; BaseGridAdapter places the returned view.
            var root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_correct_rate_report_grid_big_mode, parent, false);

            var positionTV = (TextView) root.findViewById(R.id.tv_now_rate_report);
            var imageView = (ImageView) root.findViewById(R.id.iv_now_rate_report);
            var info = mListData.get(position);
            String result = String.valueOf(position + 1);
            // Pads to two digits: position 0 shows "01" and position 9 shows "10"; three-digit
            // numbers are left unpadded.
            if(result.length() <= 1){
                result = "0" + result;
            }
            positionTV.setText(result); // 题号
            // Only an answer value of 1 counts as correct; any other value shows the wrong icon.
            var correct = info.getAnswer() == 1;
            imageView.setImageResource(correct ? R.drawable.ic_gou_big : R.drawable.ic_cha_big); // 判断对错
            imageView.setTag(position);
            imageView.setOnClickListener(mListener);
            // Each call appends a bean, so mList indices match grid positions only when each cell
            // is created once, in order.
            initAnswerList(info, position, correct);
            return root;
        }

        private void initAnswerList(ReportDataBean.AnswerInfoBean data, int position, boolean result) {
            var info = new AnswerViewBean();
            info.setTitle(data.getTargetPointName());
            info.setMineUrl(data.getAnswerImgUrl());
            info.setAnswerUrl(data.getTrueImgUrl());
            // 解析为空时取老师解析
            String answerDesc = TextUtils.isEmpty(data.getAnswerDesc()) ? data.getCounselorAnalyze() : data.getAnswerDesc();
            info.setAnswerDesc(answerDesc);
            info.setPosition(position);
            info.setAnswerResult(result); // 对错结果
            // Every bean records the full cell count as its total.
            info.setTotal(getCount());
            info.setGuideVideoPath(data.getGuideVideoPath());
            mList.add(info);
        }
    }
}
