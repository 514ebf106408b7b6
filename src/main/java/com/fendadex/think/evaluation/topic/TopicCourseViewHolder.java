/*
 * Fills the topic report's course section from a ReportTopicDataBean. It has a performance block
 * (action count, stars, learn time and three behaviour counts) and an outline block (titles plus
 * lists of course content). The constructor binds every view once from the inflated layout.
 * initData is the single entry point: it sends the expression part to initExpression and the
 * outline part to initMainPoint, and skips either part when it is null. Outline lists appear
 * either as stacked rounded cells built at run time or as newline-joined text.
 */
package com.fendadex.think.evaluation.topic;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.StringUtils;
import com.fendadex.think.evaluation.R;
import com.fendadex.obberen.pad.bean.ReportTopicDataBean;

import java.util.List;

public class TopicCourseViewHolder {
    /**
     * Views of the performance block, which initExpression either fills or hides together.
     */
    private final TextView mActionTimes;
    private final TextView mStars;
    private final TextView mLearnTime;
    private final TextView mPerformance;
    private final View mLineTopic;
    private final TextView mRaiseHand;
    private final ImageView mRaiseRes;
    private final ImageView mRaiseLight;
    private final TextView mThinks;
    private final ImageView mThinksRes;
    private final ImageView mThinkLight;
    private final TextView mExpressions;
    private final ImageView mExpressionRes;
    private final ImageView mExpressionLight;


    /**
     * Views of the outline block: the two LinearLayouts receive generated cells, and the other
     * TextViews receive titles or joined names.
     */
    private final TextView mModelTitle;
    private final TextView mModelName;
    private final TextView mSpecialTitle;
    private final TextView mSpecialName;
    private final TextView mCourseTitle;
    private final TextView mStudyTitle;
    private final TextView mAbilityTitle;
    private final TextView mAbility;
    private final LinearLayout mContentLayout;
    private final LinearLayout mCourseLayout;

    /**
     * Package-private, so it is built inside this package from a view that holds every id looked
     * up below; an id absent from that view leaves its field null.
     */
    TopicCourseViewHolder(View view) {
        mActionTimes = view.findViewById(R.id.tv_action_times_topic);
        mStars = view.findViewById(R.id.tv_star_count_topic);
        mLearnTime = view.findViewById(R.id.tv_learn_time_topic);
        mPerformance = view.findViewById(R.id.tv_performance_topic);
        mLineTopic = view.findViewById(R.id.view_bottom_line_topic);

        mRaiseHand = view.findViewById(R.id.tv_raise_hand_topic);
        mRaiseRes = view.findViewById(R.id.iv_raise_hand_topic);
        mRaiseLight = view.findViewById(R.id.iv_raise_light_topic);
        mThinks = view.findViewById(R.id.tv_think_seriously_topic);
        mThinksRes = view.findViewById(R.id.iv_think_seriously_topic);
        mThinkLight = view.findViewById(R.id.iv_think_light_topic);
        mExpressions = view.findViewById(R.id.tv_orderly_expression_topic);
        mExpressionRes = view.findViewById(R.id.iv_orderly_expression_topic);
        mExpressionLight = view.findViewById(R.id.iv_expression_light_topic);

        mModelTitle = view.findViewById(R.id.tv_model_title_topic);
        mModelName = view.findViewById(R.id.tv_model_name_topic);
        mSpecialTitle = view.findViewById(R.id.tv_special_title_topic);
        mSpecialName = view.findViewById(R.id.tv_special_name_topic);
        mCourseTitle = view.findViewById(R.id.tv_course_title_topic);
        mStudyTitle = view.findViewById(R.id.tv_study_title_topic);
        mAbilityTitle = view.findViewById(R.id.tv_thinking_title_topic);
        mAbility = view.findViewById(R.id.tv_thinking_ability_topic);
        mContentLayout = view.findViewById(R.id.ll_study_content_topic);
        mCourseLayout = view.findViewById(R.id.ll_course_title_topic);
    }


    private void initExpression(ReportTopicDataBean.ExpressionBean expression) {

        // Highlight colour for the value part of each label, read through the views' context.
        int defaultStyle = ContextCompat.getColor(mActionTimes.getContext(), R.color.colorTopicText);
        int operation = expression.getOperation();
        int stars = expression.getScore();
        int raise = expression.getAnswer();
        int think = expression.getThink();
        int expressionCount = expression.getExpress();
        // All five counts must be above zero, so a single zero (e.g. stars = 0 with operation = 3)
        // sends the whole block to the else branch. Learn time is not part of the check.
        if (raise > 0 && think > 0 && expressionCount > 0 && operation > 0 && stars > 0) {
            String operationStr = StringUtils.getString(R.string.report_operation, String.valueOf(operation));
            // Each label comes from a string resource with the value substituted, then
            // getSpanBuild colours the part after the full-width colon.
            SpannableStringBuilder operationBuild = getSpanBuild(defaultStyle, operationStr);
            mActionTimes.setText(operationBuild);

            String starsStr = StringUtils.getString(R.string.report_stars, String.valueOf(stars));
            SpannableStringBuilder starBuild = getSpanBuild(defaultStyle, starsStr);
            mStars.setText(starBuild);

            String learnTimeStr = StringUtils.getString(R.string.report_learn_time, expression.getLearnLong());
            SpannableStringBuilder learnTimeBuild = getSpanBuild(defaultStyle, learnTimeStr);
            mLearnTime.setText(learnTimeBuild);

            // The three behaviour counts are shown as plain numbers without spans.
            mRaiseHand.setText(String.valueOf(raise));
            mThinks.setText(String.valueOf(think));
            mExpressions.setText(String.valueOf(expressionCount));

        } else {
            // Hides the heading, the divider, the three labels and each count with its icon and
            // light image, so the section shows no performance block at all.
            mPerformance.setVisibility(View.GONE);
            mLineTopic.setVisibility(View.GONE);

            mActionTimes.setVisibility(View.GONE);
            mStars.setVisibility(View.GONE);
            mLearnTime.setVisibility(View.GONE);

            mRaiseHand.setVisibility(View.GONE);
            mRaiseRes.setVisibility(View.GONE);
            mRaiseLight.setVisibility(View.GONE);

            mThinks.setVisibility(View.GONE);
            mThinksRes.setVisibility(View.GONE);
            mThinkLight.setVisibility(View.GONE);

            mExpressions.setVisibility(View.GONE);
            mExpressionRes.setVisibility(View.GONE);
            mExpressionLight.setVisibility(View.GONE);
        }
    }

    /**
     * Colours from just after the first full-width colon '：' to the end of the string. For a
     * 10-character string with the colon at index 4, the span covers indices 5 to 9. With no
     * colon, indexOf gives -1, the start becomes 0 and the whole string is coloured.
     * INCLUSIVE_EXCLUSIVE means text inserted at the span's start would also take the colour.
     */
    private SpannableStringBuilder getSpanBuild(int defaultStyle, String string) {
        SpannableStringBuilder styledText = new SpannableStringBuilder(string);
        styledText.setSpan(new ForegroundColorSpan(defaultStyle), string.indexOf("：") + 1, string.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return styledText;
    }

    /**
     * Section titles are set directly from the title bean. Each content list is applied only when
     * it has entries, so a null or empty list leaves that view as the layout defined it.
     */
    private void initMainPoint(ReportTopicDataBean.OutlineBean outline) {
        ReportTopicDataBean.TitleBean title = outline.getTitle();
        mModelTitle.setText(title.getModuleTitle());
        mSpecialTitle.setText(title.getSubjectTitle());
        mCourseTitle.setText(title.getClassNameTitle());
        mStudyTitle.setText(title.getStudyContentTitle());
        mAbilityTitle.setText(title.getThinkAbilityTitle());

        ReportTopicDataBean.ContentBean content = outline.getContent();
        List<String> contentTitles = content.getStudyContentTitle();
        // Study content and course names become one generated cell per entry, while module,
        // subject and ability names become a single text with line breaks.
        if (checkIsNonNull(contentTitles))
            buildTextView(contentTitles, mContentLayout);
        List<String> courseTitles = content.getClassNameTitle();
        if (checkIsNonNull(courseTitles))
            buildTextView(courseTitles, mCourseLayout);
        List<String> modelNames = content.getModuleTitle();
        if (checkIsNonNull(modelNames)) {
            StringBuilder builder = getStringBuilder(modelNames);
            mModelName.setText(builder);
        }
        List<String> specialNames = content.getSubjectTitle();
        if (checkIsNonNull(specialNames)) {
            mSpecialName.setText(getStringBuilder(specialNames));
        }

        List<String> abilityTitles = content.getThinkAbilityTitle();
        if (checkIsNonNull(abilityTitles))
            mAbility.setText(getStringBuilder(abilityTitles));
    }

    /**
     * Joins entries with a newline between them and none at the ends: [a, b, c] gives "a\nb\nc",
     * and an empty list gives an empty builder.
     */
    private StringBuilder getStringBuilder(List<String> modelNames) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < modelNames.size(); i++) {
            if (i > 0)
                builder.append("\n");
            builder.append(modelNames.get(i));
        }
        return builder;
    }

    /**
     * True only for a list with at least one entry; the callers use it to skip both null and empty
     * lists.
     */
    private boolean checkIsNonNull(List<String> strings) {
        return strings != null && strings.size() > 0;
    }

    /**
     * Appends one styled TextView per string to parent, after any children it already holds;
     * nothing is removed first.
     */
    private void buildTextView(List<String> strings, ViewGroup parent) {
        // 添加到容器中
        for (int i = 0; i < strings.size(); i++) {
            TextView textView = new TextView(mPerformance.getContext());
            textView.setText(strings.get(i));
            // Height 0 with weight 1 gives each cell an equal share of the space the LinearLayout
            // hands out by weight. These margins are in pixels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            params.gravity = Gravity.CENTER;
            params.topMargin = 7;
            params.leftMargin = 3;
            params.rightMargin = 3;
            params.weight = 1f;
            textView.setLayoutParams(params);

            textView.setGravity(Gravity.CENTER);
            // setTextSize with a bare number uses sp, while setPadding uses pixels. Fake bold
            // thickens the stroke through the Paint rather than switching to a bold typeface.
            textView.setTextSize(20);
            textView.getPaint().setFakeBoldText(true);
            textView.setTextColor(ColorUtils.getColor(R.color.colorTopicCourse));
            textView.setPadding(0, 25, 0, 25);
            textView.setBackgroundResource(R.drawable.bg_content_round);
            parent.addView(textView);
        }
    }


    /**
     * Either part may be null and is then skipped, which leaves its views untouched.
     */
    public void initData(ReportTopicDataBean reportTopicDataBean) {

        ReportTopicDataBean.ExpressionBean expression = reportTopicDataBean.getExpression();
        if (expression != null) {
            initExpression(expression);
        }
        ReportTopicDataBean.OutlineBean outline = reportTopicDataBean.getOutline();
        if (outline != null) {
            initMainPoint(outline);
        }
    }
}
