/*
 * Fills the header of a camp report from a ReportCampDataBean: the score with a "分" suffix, the
 * grade level, the answer time, the learning tip, and the correct rate with the right and wrong
 * counts. The constructor looks up the views once. initData formats each value through string
 * resources and styles parts of the text with spans. Two private helpers build those spans; both
 * color with the same resource color and size text in raw pixels.
 */
package com.fendadex.think.evaluation.camp;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.fendadex.think.evaluation.R;
import com.fendadex.obberen.pad.bean.ReportCampDataBean;

public class CampReportHeadViewHolder {

    private final TextView mFraction;
    private final TextView mLevel;
    private final TextView mRate;
    private final TextView mRight;
    private final TextView mWrong;
    private final TextView mDetails;
    private final TextView mAnswerTime;

    /**
     * Every view is looked up in the given layout; findViewById returns null for an id the layout
     * lacks, and initData would then fail on that view.
     */
    CampReportHeadViewHolder(View view) {
        mFraction = view.findViewById(R.id.tv_fraction_camp_head_view);
        mLevel = view.findViewById(R.id.tv_level_camp);
        mRate = view.findViewById(R.id.tv_rate_camp_head_view);
        mRight = view.findViewById(R.id.tv_right_camp_head_view);
        mWrong = view.findViewById(R.id.tv_wrong_camp_head_view);
        mDetails = view.findViewById(R.id.tv_detail_leak_camp);
        mAnswerTime = view.findViewById(R.id.tv_answer_time_camp);
    }

    /**
     * Colors everything from character index 3 to the end and sets it to 30 px, so the first three
     * characters keep the view's own style; content must have at least three characters or setSpan
     * throws.
     */
    private SpannableStringBuilder getLevelSpan(String content) {
        int color = mFraction.getContext().getResources().getColor(R.color.color_FFB005);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(30);
        spannableStringBuilder.setSpan(sizeSpan, 3, content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(colorSpan, 3, content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * The size span covers [0, spanEnd), while color and optional bold cover [0, spanEnd + 1), so
     * the character at spanEnd is colored but not resized; boolSmall sets the next character to 21
     * px. Example: "85%x" with spanEnd 2 sizes "85", colors "85%" and makes "x" small, so spanEnd
     * + 2 must not exceed the length.
     */
    private SpannableStringBuilder getSpanBuilder(String content,
                                                  int sizePx,
                                                  int spanEnd,
                                                  boolean boolSmall,
                                                  boolean isBold) {
        int color = mFraction.getContext().getResources().getColor(R.color.color_FFB005);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        AbsoluteSizeSpan smallAbsoluteSizeSpan = new AbsoluteSizeSpan(21);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(sizePx);
        spannableStringBuilder.setSpan(sizeSpan, 0, spanEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(colorSpan, 0, spanEnd + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        if (isBold) {
            spannableStringBuilder.setSpan(boldSpan, 0, spanEnd + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (boolSmall)
            spannableStringBuilder.setSpan(smallAbsoluteSizeSpan, spanEnd + 1, spanEnd + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    public void initData(ReportCampDataBean dataBean) {
        SpannableStringBuilder builder = new SpannableStringBuilder(dataBean.getScore());
        builder.append("分");
        // Only the appended "分" is sized, at 52 dp converted to pixels; the score digits keep the
        // view's text size.
        builder.setSpan(new AbsoluteSizeSpan(SizeUtils.dp2px(52)),
                builder.length() - 1,
                builder.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mFraction.setText(builder);
        String level = StringUtils.getString(R.string.report_grade_level, dataBean.getLevel());
        mLevel.setText(getLevelSpan(level));
        mAnswerTime.setText(StringUtils.getString(R.string.report_answer_time, dataBean.getTimeLongSum()));
        mDetails.setText(dataBean.getLearningTip());
        final String rateStr = StringUtils.getString(R.string.report_grade_correct, dataBean.getTrueP() + "%");
        // "%" comes from the formatted argument, so indexOf finds it and the number plus "%" get
        // the accent; the text needs at least one character after "%" for the small span.
        mRate.setText(getSpanBuilder(rateStr, 45, rateStr.indexOf("%"), true, true));
        final String rightStr = StringUtils.getString(R.string.report_grade_right, dataBean.getTrueCount());
        // spanEnd is one before the newline, so the color reaches the character just before the
        // newline and the small span falls on the newline itself. The formatted text must contain
        // a newline after at least one character, or the span ranges are invalid.
        mRight.setText(getSpanBuilder(rightStr, 45, rightStr.indexOf("\n") - 1, true, true));
        final String wrongStr = StringUtils.getString(R.string.report_grade_wrong, dataBean.getFalseCount());
        mWrong.setText(getSpanBuilder(wrongStr, 45, wrongStr.indexOf("\n") - 1, true, true));
    }
}
