/*
 * Fills the correct-rate summary of a report: a circular progress for the correct rate, the
 * correct and wrong counts and the time spent, each drawn with large digits and a smaller unit
 * character, plus the student's avatar. bindData does all of this in one pass, and a failure while
 * parsing the time is caught so the avatar still binds.
 */
package com.fendadex.think.evaluation.grade;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fendadex.common.widget.CirCleScheduleProgressView;
import com.fendadex.think.evaluation.R;
import com.fendadex.obberen.core.utils.UIUtils;
import com.fendadex.obberen.pad.bean.ReportDataBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CorrectResultViewHolder implements View.OnClickListener {

    private CirCleScheduleProgressView mPvRate;

    private View rootView;

    private TextView tvTrueCount, tvFalseCount, tvTimeCount;

    /**
     * Sizes are in dp and are converted with UIUtils.dp2Px, because AbsoluteSizeSpan's int
     * constructor takes pixels.
     */
    private int bigTextSize = 56;

    private int smallTextSize = 36;

    private ImageView mIvAvatar;

    CorrectResultViewHolder(View rootView) {
        initView(rootView);
    }

    private void initView(View view) {
        rootView = view;
        mPvRate = view.findViewById(R.id.progress_correct_rate);
        tvTrueCount = view.findViewById(R.id.tv_true_count);
        tvFalseCount = view.findViewById(R.id.tv_false_count);
        tvTimeCount = view.findViewById(R.id.tv_time_count);
        mIvAvatar = rootView.findViewById(R.id.iv_math_avatar);
    }

    public void bindData(ReportDataBean data, int id) {
        // The rate is handled as text so its decimal places can be counted before it reaches the
        // progress view.
        String trueRate = String.valueOf(data.getTrueRate());
        // In debug builds only, a rate printed as 0 is replaced by 0.56, which then goes through
        // the decimal branch below.
        if(AppUtils.isAppDebug() && trueRate.equals("0")){
            trueRate="0.56";
        }
        if (!trueRate.contains(".")) {
            mPvRate.setProgress(data.getTrueRate());
        } else {
            // With two or more decimal digits, the last character is dropped before parsing: 85.25
            // becomes 85.2, and the debug value 0.56 becomes 0.5. With one decimal digit, the raw
            // rate is used.
            if (trueRate.substring(trueRate.indexOf(".")).length() > 2) {
                trueRate = trueRate.substring(0, trueRate.length() - 1);
                mPvRate.setProgress(Float.valueOf(trueRate));
            } else {
                mPvRate.setProgress(data.getTrueRate());
            }
        }
        mPvRate.showDelay(500);
        // The unit text is appended to the number, and the spans below treat the string's last
        // character as the unit.
        String trueCount = data.getTrueCount() + ActivityUtils.getTopActivity().getString(R.string.homework_question_number_tips);
        SpannableStringBuilder builder = new SpannableStringBuilder(trueCount);
        AbsoluteSizeSpan bigSpanTrue = new AbsoluteSizeSpan(UIUtils.dp2Px(rootView.getContext(), bigTextSize));
        AbsoluteSizeSpan smallSpanTrue = new AbsoluteSizeSpan(UIUtils.dp2Px(rootView.getContext(), smallTextSize));
        // Everything but the last character is drawn big and the last character small; for
        // example, 12 followed by a one-character unit gives [0,2) at 56 dp and [2,3) at 36 dp.
        builder.setSpan(bigSpanTrue, 0, trueCount.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(smallSpanTrue, trueCount.length() - 1, trueCount.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvTrueCount.setText(builder);
        // The wrong count is formatted the same way as the correct count.
        String falseCount = data.getFalseCount() + ActivityUtils.getTopActivity().getString(R.string.homework_question_number_tips);
        SpannableStringBuilder falseBuilder = new SpannableStringBuilder(falseCount);
        AbsoluteSizeSpan bigSpanFalse = new AbsoluteSizeSpan(UIUtils.dp2Px(rootView.getContext(), bigTextSize));
        AbsoluteSizeSpan smallSpanFalse = new AbsoluteSizeSpan(UIUtils.dp2Px(rootView.getContext(), smallTextSize));
        falseBuilder.setSpan(bigSpanFalse, 0, falseCount.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        falseBuilder.setSpan(smallSpanFalse, falseCount.length() - 1, falseCount.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvFalseCount.setText(falseBuilder);
        try {
            // The time is split into hours, minutes and seconds, and hours fold into minutes:
            // 01:05:30 becomes 65分30秒, and 00:03:07 becomes 3分7秒 because parseInt drops leading
            // zeros.
            String time = data.getTimeLongSum();
            String[] times = time.split(":");
            String timeStr = (Integer.parseInt(times[0]) * 60 + Integer.parseInt(times[1])) + "分" + Integer.parseInt(times[2]) + "秒";
            SpannableStringBuilder timeBuilder = new SpannableStringBuilder(timeStr);
            AbsoluteSizeSpan bigSpanTime = new AbsoluteSizeSpan(UIUtils.dp2Px(rootView.getContext(), bigTextSize));
            AbsoluteSizeSpan smallSpanTime = new AbsoluteSizeSpan(UIUtils.dp2Px(rootView.getContext(), smallTextSize));
            // Four spans, all located from the position of 分: minute digits big, 分 small, second
            // digits big, 秒 small.
            timeBuilder.setSpan(bigSpanTime, 0, timeStr.indexOf("分"), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            timeBuilder.setSpan(smallSpanTime, timeStr.indexOf("分"), timeStr.indexOf("分") + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            timeBuilder.setSpan(new AbsoluteSizeSpan(UIUtils.dp2Px(rootView.getContext(), bigTextSize)), timeStr.indexOf("分") + 1, timeStr.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            timeBuilder.setSpan(new AbsoluteSizeSpan(UIUtils.dp2Px(rootView.getContext(), smallTextSize)), timeStr.length() - 1, timeStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tvTimeCount.setText(timeBuilder);
        }catch (Exception e){
            e.printStackTrace();
        }
        RequestOptions options = new RequestOptions()
                .circleCrop()
                .placeholder(R.drawable.icon_math_report_avatar);
        // The avatar is requested only when a URL is present; the placeholder shows while it
        // loads, and the image is cropped to a circle.
        if (!TextUtils.isEmpty(data.wxAvatar)){
            Glide.with(ActivityUtils.getTopActivity())
                    .load(data.wxAvatar)
                    .apply(options)
                    .into(mIvAvatar);
        }

    }

    /**
     * Only reports the click to the analytics helper.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
