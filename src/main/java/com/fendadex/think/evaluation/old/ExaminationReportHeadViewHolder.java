/*
 * Fills the header of a report screen from a ReportDataBean in one of two layouts, chosen by the
 * isGrade flag given to the constructor. With isGrade true it shows a level, correct-rate, right
 * and wrong block; with isGrade false it shows a grade-rate, right and wrong block plus a
 * recommendation text and a go button. The constructor looks up the views and sets their starting
 * visibility, and initData must be called afterwards to fill them. initData first fills the shared
 * parts (score, avatar, answer time, learning tips) through setHeadsView, then the parts for its
 * layout. The span helpers give different sizes and colors to parts of formatted string resources.
 */
package com.fendadex.think.evaluation.old;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fendadex.think.evaluation.R;
import com.fendadex.obberen.pad.bean.ReportDataBean;
import com.fendadex.obberen.pad.bean.UserBeanDoKV;

public class ExaminationReportHeadViewHolder {

    private final TextView mTvLevel;
    private final TextView mTvCorrect;
    private final TextView mTvRight;
    private final TextView mTvWrong;
    private final TextView mTvModelTips;
    private final TextView mTvModelDetails;
    private final TextView mTvLeakTips;
    private final TextView mTvLeakDetails;
    /**
     * Looked up only when isGrade is false, so initData uses a non-null value as the sign of the
     * evaluation layout.
     */
    private TextView mTvTestResult;
    private TextView mTvFraction;
    private ImageView mIvHead;
    private TextView mTvTime;
    private TextView mTvGo;
    private boolean mIsGoEx;
    private View mBgResultView;
    private TextView mTvGradeRate;
    private TextView mTvGradeRight;
    private TextView mTvGradeWrong;

    /**
     * The listener is attached in both layouts. In the evaluation layout the go button starts GONE
     * and initData may show it again. INVISIBLE keeps a hidden view's layout space, while GONE
     * removes it.
     */
    ExaminationReportHeadViewHolder(View view, boolean isGrade, View.OnClickListener listener) {
        mTvFraction = view.findViewById(R.id.tv_fraction_report);
        mIvHead = view.findViewById(R.id.iv_head_report_flag);
        mTvTime = view.findViewById(R.id.tv_answer_time_report);
        mTvGo = view.findViewById(R.id.tv_go_report);
        mBgResultView = view.findViewById(R.id.view_bg_grading_report);
        mTvGradeRate = view.findViewById(R.id.tv_grade_rate_report);
        mTvGradeRight = view.findViewById(R.id.tv_grade_right_report);
        mTvGradeWrong = view.findViewById(R.id.tv_grade_wrong_report);

        mTvLevel = view.findViewById(R.id.tv_level_report);
        mTvCorrect = view.findViewById(R.id.tv_correct_report);
        mTvRight = view.findViewById(R.id.tv_right_report);
        mTvWrong = view.findViewById(R.id.tv_wrong_report);

        mTvModelTips = view.findViewById(R.id.tv_get_model_report);
        mTvModelDetails = view.findViewById(R.id.tv_detail_model_report);

        mTvLeakTips = view.findViewById(R.id.tv_leak_model_report);
        mTvLeakDetails = view.findViewById(R.id.tv_detail_leak_report);

        mTvGo.setOnClickListener(listener);
        if (!isGrade) {
            mTvTestResult = view.findViewById(R.id.tv_test_result_report);

            mTvLevel.setVisibility(View.INVISIBLE);
            mTvCorrect.setVisibility(View.INVISIBLE);
            mTvRight.setVisibility(View.INVISIBLE);
            mTvWrong.setVisibility(View.INVISIBLE);

            mTvLeakTips.setVisibility(View.GONE);
            mTvModelDetails.setVisibility(View.GONE);

            mTvGo.setVisibility(View.GONE);
            mTvModelTips.setVisibility(View.GONE);

            ((ImageView) view.findViewById(R.id.iv_report_title)).setImageResource(R.drawable.ic_grade_title_report);

            mTvFraction.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            mTvLevel.setVisibility(View.VISIBLE);
            mTvCorrect.setVisibility(View.VISIBLE);
            mTvRight.setVisibility(View.VISIBLE);
            mTvWrong.setVisibility(View.VISIBLE);

            mTvGradeRate.setVisibility(View.INVISIBLE);
            mTvGradeRight.setVisibility(View.INVISIBLE);
            mTvGradeWrong.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; at density 2.625, 18dp gives
     * 47.25 + 0.5 = 47.75, which becomes 47.
     */
    private int dp2px(float dp) {
        final float scale = Utils.getApp().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 测试、评测 评测结果区域的数字,年级结果区域的数字
     *
     * @param text  文字
     * @param index 需要匹配的字符串的位置
     * @return SpannableStringBuilder
     */
    private SpannableStringBuilder getGradeSpanBuilder(String text, int index) {
        // Sizes here are plain pixels, not dp. The gray color covers up to and including the
        // character at index, and the first index characters are bold at 55px while the character
        // at index is 22px; for "85%" with index 2, "85" is large and "%" small. index must not be
        // negative, since a negative end makes setSpan reject the range.
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ColorUtils.getColor(R.color.color_8D8F90));
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        AbsoluteSizeSpan bigSizeSpan = new AbsoluteSizeSpan(55);
        AbsoluteSizeSpan smallSizeSpan = new AbsoluteSizeSpan(22);
        builder.setSpan(colorSpan, 0, index + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(styleSpan, 0, index, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(bigSizeSpan, 0, index, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(smallSizeSpan, index, index + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }

    /**
     * Styles only what follows the first ':'; with no ':' indexOf gives -1, so styling starts at 0
     * and covers the whole text. For "a:85%" with percent true, "85" is orange at 32px and the
     * final "%" is 18px. Callers also pass true for counts, so their last character is shrunk too.
     */
    private SpannableStringBuilder getSpanBuilder(String text, boolean percent) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ColorUtils.getColor(R.color.color_FFB005));
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(32);
        builder.setSpan(colorSpan, text.indexOf(":") + 1, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(sizeSpan, text.indexOf(":") + 1, percent ? text.length() - 1 : text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        if (percent) {
            builder.setSpan(new AbsoluteSizeSpan(18), text.length() - 1, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return builder;
    }

    private void setDescSpannable(String recommendDesc) {
        //获取关键字 String类型
        String key = recommendDesc.substring(recommendDesc.indexOf("${") + 2, recommendDesc.indexOf("}"));
        String lastKey = recommendDesc.substring(recommendDesc.lastIndexOf("${") + 2, recommendDesc.lastIndexOf("}"));
        // Each "${" (two characters) and each "}" becomes a single space, so positions shift. For
        // that reason the key ranges are found again in the rewritten text rather than reused from
        // above.
        recommendDesc = recommendDesc.replaceAll("\\$\\{", " ").replaceAll("\\}", " ");
        //实例化SpannableStringBuilder并传值
        SpannableStringBuilder builder = new SpannableStringBuilder(recommendDesc);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(ColorUtils.getColor(R.color.colorStateLightText));
        ForegroundColorSpan blackSpan = new ForegroundColorSpan(ColorUtils.getColor(R.color.colorStateLightText));
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(dp2px(18));
        AbsoluteSizeSpan sizeSpanLastKey = new AbsoluteSizeSpan(dp2px(40));
        // indexOf finds the first occurrence of the key's characters, which may lie before the
        // placeholder if the same text appears earlier in the sentence.
        int index = recommendDesc.indexOf(key) + key.length();
        int lastIndex = recommendDesc.lastIndexOf(lastKey) + lastKey.length();
        builder.setSpan(redSpan, recommendDesc.indexOf(key), index, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(blackSpan, recommendDesc.lastIndexOf(lastKey), lastIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Both keys share one color but differ in size: 18dp for the first and 40dp for the last.
        // When key equals lastKey, both size spans cover the same range.
        builder.setSpan(sizeSpan, recommendDesc.indexOf(key), index, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(sizeSpanLastKey, recommendDesc.lastIndexOf(lastKey), lastIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvTestResult.setText(builder);

        // A single placeholder hides the go button, even if initData made it visible just before.
        if (key.equals(lastKey)) {
            mTvGo.setVisibility(View.GONE);
        } else {
            mIsGoEx = false;
        }
    }

    private void setHeadsView(ReportDataBean bean) {
        // The score may be null or empty, in which case only the "分" suffix shows. The suffix is
        // its last character and is sized at 52dp.
        SpannableStringBuilder builder = new SpannableStringBuilder(bean.getScore());
        builder.append("分");
        builder.setSpan(new AbsoluteSizeSpan(dp2px(52)), builder.length() - 1, builder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvFraction.setText(builder);
        RequestOptions options = new RequestOptions()
                .circleCrop()
                .placeholder(R.drawable.ic_report_head);
        // The avatar path comes from the stored user data, not from the report. Glide is tied to
        // the current top activity and shows the placeholder until the image loads or when the
        // path is empty.
        String avatarPath = UserBeanDoKV.newInstance().getData().getAvatarPath();
        Glide.with(ActivityUtils.getTopActivity())
                .load(avatarPath)
                .apply(options)
                .into(mIvHead);
        mTvTime.setText(StringUtils.getString(R.string.report_answer_time, bean.getTimeLongSum()));

        String goodLearningTip = bean.getGoodLearningTip();
        // An empty tip hides both its title and its detail view, so no empty heading is left.
        if (TextUtils.isEmpty(goodLearningTip)) {
            mTvModelTips.setVisibility(View.GONE);
            mTvModelDetails.setVisibility(View.GONE);
        } else {
            mTvModelDetails.setText(goodLearningTip);
        }

        String badLearningTip = bean.getBadLearningTip();
        if (TextUtils.isEmpty(badLearningTip)) {
            mTvLeakTips.setVisibility(View.GONE);
            mTvLeakDetails.setVisibility(View.GONE);
        } else {
            mTvLeakDetails.setText(badLearningTip);
        }
    }

    public void initData(ReportDataBean bean) {
        setHeadsView(bean);
        // In the evaluation layout, mTvLeakDetails is made visible again and set to learningTip,
        // with null turned into an empty string. This replaces what setHeadsView wrote from
        // badLearningTip.
        boolean isEvaluation = mTvTestResult != null;
        if (isEvaluation) {
            String learningTip = bean.getLearningTip();
            mTvLeakDetails.setVisibility(View.VISIBLE);
            mTvLeakDetails.setText(StringUtils.null2Length0(learningTip));

            String format = StringUtils.getString(R.string.report_grade_correct, bean.getTrueRateString() + "%");
            mTvGradeRate.setText(getGradeSpanBuilder(format, format.indexOf("%")));

            format = StringUtils.getString(R.string.report_grade_right, String.valueOf(bean.getTrueCount()));
            // For right and wrong, the small character is the one just before the newline, so
            // these resources must contain a "\n" after the unit character.
            mTvGradeRight.setText(getGradeSpanBuilder(format, format.indexOf("\n") - 1));

            format = StringUtils.getString(R.string.report_grade_wrong, String.valueOf(bean.getFalseCount()));
            mTvGradeWrong.setText(getGradeSpanBuilder(format, format.indexOf("\n") - 1));

            ReportDataBean.RecommendEva recommendEva = bean.getRecommendEva();
            // The tag lets the click listener read the recommended item from the clicked view.
            // getRecommendEva must not return null, since getId is called on it directly.
            mTvGo.setTag(recommendEva);
            int id = recommendEva.getId();
            String recommendDesc = bean.getRecommendDesc();
            if (id != -1) {
                mTvGo.setVisibility(View.VISIBLE);
                // The checks run in order: status 2 changes the label, then status -1 or an empty
                // game URL hides the button whatever its label.
                int status = recommendEva.getStatus();
                if (status == 2) {
                    mTvGo.setText(R.string.report_go_check);
                }
                if (status == -1 || TextUtils.isEmpty(recommendEva.getGameUrl())) {
                    mTvGo.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(recommendDesc)) {
                    // Returning here leaves the result text as the layout set it.
                    return;
                }
                if (recommendDesc.contains("${") && recommendDesc.contains("}")) {
                    setDescSpannable(recommendDesc);
                } else {
                    mTvTestResult.setText(recommendDesc);
                }
            } else if (!TextUtils.isEmpty(recommendDesc)) {
                mTvGo.setVisibility(View.GONE);
                mTvTestResult.setText(recommendDesc);
            } else {
                mTvTestResult.setVisibility(View.GONE);
                mTvGo.setVisibility(View.GONE);
                mBgResultView.setVisibility(View.GONE);
            }
        } else {
            mBgResultView.setVisibility(View.GONE);
            mTvGo.setVisibility(View.GONE);

            mTvLevel.setText(getSpanBuilder(StringUtils.getString(R.string.report_level, bean.getStep()), false));

            // Negative rates are shown as 0. String.valueOf on a float always gives a decimal, so
            // a rate of 85 is shown as "85.0%".
            float rate = Math.max(bean.getTrueRate(), 0.0f);
            String s = StringUtils.getString(R.string.report_correct, String.valueOf(rate)) + "%";
            mTvCorrect.setText(getSpanBuilder(s, true));
            mTvRight.setText(getSpanBuilder(StringUtils.getString(R.string.report_right, String.valueOf(bean.getTrueCount())), true));
            mTvWrong.setText(getSpanBuilder(StringUtils.getString(R.string.report_wrong, String.valueOf(bean.getFalseCount())), true));
        }

    }
}
