/*
 * Fills the report header. A circular progress shows the correct rate, and four two-line spanned
 * texts (step, correct count, error count, total time) each have a large bold first part. An
 * optional line says what share of users were surpassed. Decimal values pass through
 * getFormatFloatString before display, and initData expects a non-null bean.
 */
package com.fendadex.think.evaluation.stage;

import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.fendadex.common.widget.CirCleScheduleProgressView;
import com.fendadex.think.evaluation.R;
import com.fendadex.obberen.pad.bean.ReportStageBean;

public class StageReportHeadViewHolder {
    private final CirCleScheduleProgressView mProgress;
    private final TextView mTvOverText;
    private final TextView mTvEvaLevel;
    private final TextView mTvCorrectQuestion;
    private final TextView mTvErrorQuestion;
    private final TextView mTvTimeLong;

    StageReportHeadViewHolder(View layout) {
        mProgress = layout.findViewById(R.id.progress_stage);
        mTvOverText = layout.findViewById(R.id.tv_over_text_stage);
        mTvEvaLevel = layout.findViewById(R.id.tv_eva_level_stage);
        mTvCorrectQuestion = layout.findViewById(R.id.tv_correct_question_stage);
        mTvErrorQuestion = layout.findViewById(R.id.tv_error_question_stage);
        mTvTimeLong = layout.findViewById(R.id.tv_time_long_stage);
    }

    /**
     * Rounds dp to pixels by adding 0.5 before the int cast: 36dp at density 1.5 gives 54.5, which
     * becomes 54.
     */
    private int dp2px(float value) {
        final float scale = Utils.getApp().getResources().getDisplayMetrics().density;
        return (int) (value * scale + 0.5f);
    }

    /**
     * Works on the float's String.valueOf text. 85.0 becomes 85 once the trailing zeros and then
     * the dot are removed. 85.25 still has two decimals, so its last digit is cut, giving 85.2.
     * Only one character is ever cut, so 12.125 becomes 12.12.
     */
    private String getFormatFloatString(float temP) {
        String temp = String.valueOf(temP);
        //去掉无效的0  例如:1.30000
        if (temp.indexOf(".") > 0) {
            temp = temp.replaceAll("0+?$", "");//去掉多余的0
            temp = temp.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        //如果保留了2位小数并且没有四舍五入 再去掉尾巴数据
        if (temp.contains(".") && temp.substring(temp.indexOf(".")).length() > 2) {
            temp = temp.substring(0, temp.length() - 1);
        }

        return temp;
    }

    public void initData(ReportStageBean reportStageBean) {
        // The trimmed rate is parsed back into a float, so the progress shows the same value the
        // text rules would show.
        mProgress.setProgress(Float.valueOf(getFormatFloatString(reportStageBean.getCorrectRate())));
        mProgress.showDelay(500);
        SpanUtils.with(mTvEvaLevel)
                .append(reportStageBean.getStep() + "\n")
                .setFontSize(dp2px(36))
                .setBold()
                .append(StringUtils.getString(R.string.report_stage_eva_level))
                .create();
        // SpanUtils styles the most recent append: the count is 36dp bold, the unit with its
        // newline is 20dp bold, and the label keeps the TextView's own style.
        SpanUtils.with(mTvCorrectQuestion)
                .append(String.valueOf(reportStageBean.getTrueCount()))
                .setFontSize(dp2px(36))
                .setBold()
                .append("题\n")
                .setFontSize(dp2px(20))
                .setBold()
                .append(StringUtils.getString(R.string.report_stage_correct_question))
                .create();
        SpanUtils.with(mTvErrorQuestion)
                .append(String.valueOf(reportStageBean.getFalseCount()))
                .setFontSize(dp2px(36))
                .setBold()
                .append("题\n")
                .setFontSize(dp2px(20))
                .setBold()
                .append(StringUtils.getString(R.string.report_stage_error_question))
                .create();
        SpanUtils.with(mTvTimeLong)
                .append(reportStageBean.getTimeLongSum() + "\n")
                .setFontSize(dp2px(36))
                .setBold()
                .append(StringUtils.getString(R.string.report_stage_time_long))
                .create();
        // INVISIBLE keeps the row's space so the layout does not shift; the line shows only when
        // over is at least 10 and the correct rate is at least 60.
        if (reportStageBean.getOver() < 10 || reportStageBean.getCorrectRate() < 60) {
            mTvOverText.setVisibility(View.INVISIBLE);
        } else {
            String string = getFormatFloatString(reportStageBean.getOver());
            String text = StringUtils.getString(R.string.report_stage_over_text, string);
            // The resource text is split at the first occurrence of the number, so only the number
            // plus a percent sign gets the highlight color, with a space on each side. For
            // example, over 85.25 shows a colored 85.2%.
            SpanUtils.with(mTvOverText)
                    .append(text.substring(0, text.indexOf(string)))
                    .appendSpace(10)
                    .append(string + "%")
                    .setForegroundColor(ColorUtils.getColor(R.color.text_yellow_tips))
                    .appendSpace(10)
                    .append(text.substring(text.indexOf(string) + string.length()))
                    .create();

        }
    }
}
