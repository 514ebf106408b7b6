/*
 * Fills the report header: the signed-in user's avatar, the topic title, the correct rate, the
 * right and wrong counts, and the total answer time. initData reads every value from the bean
 * except the avatar path, which comes from the stored user data. The three score lines share
 * getGradeSpanBuilder, which colours, bolds and enlarges their leading part.
 */
package com.fendadex.think.evaluation.topic;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fendadex.think.evaluation.R;
import com.fendadex.obberen.pad.bean.ReportTopicDataBean;
import com.fendadex.obberen.pad.bean.UserBeanDoKV;

public class TopicHeadViewHolder {
    private final ImageView mHeadView;
    private final TextView mTopic;
    private final TextView mRate;
    private final TextView mRight;
    private final TextView mWrong;
    private final TextView mAnswerTime;

    TopicHeadViewHolder(View view) {

        mTopic = view.findViewById(R.id.tv_test_topic);
        mRate = view.findViewById(R.id.tv_grade_rate_report);
        mRight = view.findViewById(R.id.tv_grade_right_report);
        mWrong = view.findViewById(R.id.tv_grade_wrong_report);
        mAnswerTime = view.findViewById(R.id.tv_answer_time_camp);
        mHeadView = view.findViewById(R.id.iv_head_topic_flag);
    }

    public void initData(ReportTopicDataBean reportTopicDataBean) {

        RequestOptions options = new RequestOptions()
                .circleCrop()
                .placeholder(R.drawable.ic_report_head);

        // The avatar is loaded circle-cropped into the header, with the placeholder drawable shown
        // while it loads.
        String avatarPath = UserBeanDoKV.newInstance().getData().getAvatarPath();
        Glide.with(ActivityUtils.getTopActivity()).load(avatarPath).apply(options).into(mHeadView);

        // A null name becomes an empty string before formatting.
        mTopic.setText(StringUtils.getString(R.string.report_test_topic, StringUtils.null2Length0(reportTopicDataBean.getName())));

        String grade = StringUtils.getString(R.string.report_grade_correct, reportTopicDataBean.getTrueP() + "%");
        // end is the index of '%', so the colour span reaches through the '%' while bold and the
        // 52px size stop just before it.
        SpannableStringBuilder correctSpanBuilder = getGradeSpanBuilder(grade, ColorUtils.getColor(R.color.color_5DAFEF), 52, grade.indexOf("%"));
        mRate.setText(correctSpanBuilder);

        String right = StringUtils.getString(R.string.report_grade_right, String.valueOf(reportTopicDataBean.getTrueCount()));
        // end is one before the first newline, so the colour covers all text before the newline,
        // while bold and the 38px size leave out its last character.
        SpannableStringBuilder rightStyle = getGradeSpanBuilder(right, ColorUtils.getColor(R.color.color_8D8F90), 38, right.indexOf("\n") - 1);
        mRight.setText(rightStyle);

        String wrong = StringUtils.getString(R.string.report_grade_wrong, String.valueOf(reportTopicDataBean.getFalseCount()));
        SpannableStringBuilder wrongStyle = getGradeSpanBuilder(wrong, ColorUtils.getColor(R.color.color_8D8F90), 38, wrong.indexOf("\n") - 1);
        mWrong.setText(wrongStyle);

        String answerTime = StringUtils.getString(R.string.report_answer_time, reportTopicDataBean.getTimeLongSum());
        mAnswerTime.setText(answerTime);
    }

    /**
     * All three spans start at 0: the colour runs to end+1 and the other two run to end.
     * AbsoluteSizeSpan sizes are in pixels, and EXCLUSIVE_INCLUSIVE lets text inserted at a span's
     * end extend it.
     */
    private SpannableStringBuilder getGradeSpanBuilder(String source, int color, int size, int end) {
        SpannableStringBuilder builder = new SpannableStringBuilder(source);
        ForegroundColorSpan color_5DAFEF = new ForegroundColorSpan(color);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(size);
        builder.setSpan(color_5DAFEF, 0, end + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(boldSpan, 0, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(sizeSpan, 0, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }
}
