/*
 * Fills the ability section: passes the report's ability entries to the bar chart, then builds a
 * one-sentence summary. The summary lists the entries flagged as good and then those flagged for
 * improvement, each followed by its fixed tip text. Strings are read through the current top
 * activity.
 */
package com.fendadex.think.evaluation.grade;

import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.fendadex.think.evaluation.R;
import com.fendadex.obberen.pad.bean.ReportDataBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class PowerViewHolder implements View.OnClickListener {

    private TextView mTvPowerDes;
    private GradientBarChart mForeChart;

    PowerViewHolder(View clRoot) {
        mTvPowerDes = clRoot.findViewById(R.id.tv_math_power_des);
        mForeChart = clRoot.findViewById(R.id.bc_math_power);
        initChart();
    }

    private void initChart() {

    }

    /**
     * Joins the names with the Chinese enumeration comma. For example, [A, B, C] gives "A、B、C",
     * and an empty list gives an empty string.
     */
    private String getDesStr(List<ReportDataBean.InfoBean> list) {
        StringBuilder des = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i != 0) {
                des.append("、");
            }
            des.append(list.get(i).getName());
        }
        return des.toString();
    }

    public void bindData(ReportDataBean result, int evaId) {
        List<ReportDataBean.InfoBean> chartBeans = result.getAbilityAnalyseTable().getInfo();
        // With no entries, the chart and description keep whatever they showed before.
        if (chartBeans == null || chartBeans.size() == 0) {
            return;
        }
        mForeChart.setData(chartBeans);

        List<ReportDataBean.InfoBean> good = new ArrayList<>();
        List<ReportDataBean.InfoBean> up = new ArrayList<>();

        for (int i = 0; i < chartBeans.size(); i++) {
            ReportDataBean.InfoBean infoBean = chartBeans.get(i);
            // The two flags are checked separately, so one entry can appear in both lists.
            if (infoBean.goodStatus == 1) {
                good.add(infoBean);
            }
            if (infoBean.upStatus == 1) {
                up.add(infoBean);
            }
        }

        String goodStr = getDesStr(good);
        // A tip is added only when its list is non-empty. For example, good [A, B] with no up
        // entries gives first tip + "A、B" + second tip + "。".
        if (goodStr.length() > 0) {
            goodStr += ActivityUtils.getTopActivity().getString(R.string.ability_self_assessment_tips_second);
        }
        String upStr = getDesStr(up);
        if (upStr.length() > 0) {
            upStr += ActivityUtils.getTopActivity().getString(R.string.ability_self_assessment_tips_third);
        }

        String des = ActivityUtils.getTopActivity().getString(R.string.ability_self_assessment_tips_first) + goodStr + upStr + "。";
        mTvPowerDes.setText(des);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
