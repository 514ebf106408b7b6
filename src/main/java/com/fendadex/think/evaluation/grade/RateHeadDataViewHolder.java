/*
 * Fills the header of the accuracy report: a circular progress view with the correct rate, styled
 * counts of right and wrong answers, the total time, and the user's avatar. The avatar is loaded
 * with Glide as a circle, with a placeholder image.
 */
package com.fendadex.think.evaluation.grade;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fendadex.common.widget.CirCleScheduleProgressView;
import com.fendadex.think.evaluation.R;
import com.fendadex.obberen.pad.bean.ReportDataBean;
import com.fendadex.obberen.pad.bean.UserBeanDoKV;

public class RateHeadDataViewHolder {
    private final ImageView mIvHead;
    private final CirCleScheduleProgressView mPvRate;
    private final TextView mTvRightNumber;
    private final TextView mTvErrorNumber;
    private final TextView mTvTimeLong;

    RateHeadDataViewHolder(View pView) {
        mIvHead = pView.findViewById(R.id.iv_user_head_rate_report);
        mPvRate = pView.findViewById(R.id.progress_rate);
        mTvRightNumber = pView.findViewById(R.id.tv_answer_right_number_rate);
        mTvErrorNumber = pView.findViewById(R.id.tv_answer_error_number_rate);
        mTvTimeLong = pView.findViewById(R.id.tv_answer_time_number_rate);
    }

    /**
     * 简单实现dp转px的方法
     * 公式 px = dp * (dpi / 160)
     */
    private int dp2px(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 50 dp at
        // density 2.0 gives 100.5, which becomes 100.
        float density = Utils.getApp().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);

    }

    public void initData(ReportDataBean result) {
        String trueRate = String.valueOf(result.getTrueRate());
        // When the rate's text has two or more digits after the decimal point, one trailing
        // character is dropped. For example, "87.55" becomes "87.5", but "87.555" only becomes
        // "87.55".
        if (trueRate.contains(".") && trueRate.substring(trueRate.indexOf(".")).length() > 2) {
            String lastNumber = trueRate.substring(0, trueRate.length() - 1);
            mPvRate.setProgress(Float.valueOf(lastNumber));
        } else {
            mPvRate.setProgress(result.getTrueRate());
        }
        // The progress value is set first, and showing it is delayed by 500 ms.
        mPvRate.showDelay(500);
        // The number is drawn at 50 dp and the unit 道 at 26 dp, both bold and converted to pixels
        // by dp2px.
        SpanUtils.with(mTvRightNumber)
                .append(String.valueOf(result.getTrueCount())).setFontSize(dp2px(50)).setBold()
                .append("道").setFontSize(dp2px(26)).setBold()
                .create();
        SpanUtils.with(mTvErrorNumber)
                .append(String.valueOf(result.getFalseCount())).setFontSize(dp2px(50)).setBold()
                .append("道").setFontSize(dp2px(26)).setBold()
                .create();
        // The time sum has no unit suffix, unlike the two counts.
        SpanUtils.with(mTvTimeLong)
                .append(String.valueOf(result.getTimeLongSum())).setFontSize(dp2px(50)).setBold()
                .create();


        RequestOptions requestOptions = new RequestOptions().circleCrop().placeholder(R.drawable.icon_circle_pea_elf_img);
        // The avatar path is read from the stored user data when this method runs.
        String avatarPath = UserBeanDoKV.newInstance().getData().getAvatarPath();
        Glide.with(ActivityUtils.getTopActivity())
                .load(avatarPath)
                .apply(requestOptions)
                .into(mIvHead);
    }
}
