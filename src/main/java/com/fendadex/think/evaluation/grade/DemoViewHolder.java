/*
 * Shows the demo-lesson part of a report inside one container, choosing between a lesson card and
 * a short tip. The constructor inflates both layouts but attaches neither. initData reads the demo
 * info and attaches the card or the tip, and each show method adds its view to the container only
 * on its first call. The card shows a rounded cover image, a start time and two HTML text blocks.
 * Each block has a text-and-arrow toggle that onClick switches between three lines and unlimited
 * lines, and a pre-draw check hides a block's toggle when its text fits in three lines.
 */
package com.fendadex.think.evaluation.grade;

import android.content.Context;
import android.text.Html;
import android.text.Layout;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.fendadex.think.evaluation.R;
import com.fendadex.obberen.pad.bean.ReportDataBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DemoViewHolder implements View.OnClickListener {
    private ImageView mIvContent;
    private TextView mTvTime;
    private TextView mTvWhy;
    private ImageView mIvShowAway;
    private TextView mTvShowAway;
    private TextView mTvStudyResult;
    private ImageView mIvStudyShow;
    private TextView mTvStudyShow;
    private FrameLayout mContent;
    private Context mContext;
    private final View lessonView;
    private final View tipView;

    DemoViewHolder(View rootView) {
        mContext = rootView.getContext();
        mContent = rootView.findViewById(R.id.fl_stub_demo_info);

        // Passing mContent with attachToRoot false gives the card the container's layout params
        // without adding it; showLesson adds it later.
        lessonView = LayoutInflater.from(mContext).inflate(R.layout.view_stub_rate_report_demo_info, mContent, false);
        initViews(lessonView);
        // The tip view never goes through initViews; showTips looks up its text view on each call.
        tipView = LayoutInflater.from(mContext).inflate(R.layout.view_stub_rate_report_demo_info_tips, mContent, false);
    }

    /**
     * Rounds to the nearest pixel: 24dp at density 1.5 gives 24*1.5+0.5 = 36.5, cast to 36.
     */
    private int dp2px(float dpVal) {
        float scale = Utils.getApp().getResources().getDisplayMetrics().density;
        return (int) (dpVal * scale + 0.5f);
    }

    /**
     * Measures how many lines the text takes at the view's real width once it is laid out. If that
     * is three lines or fewer, it hides the toggle text and icon with INVISIBLE, so they keep
     * their space; a longer text leaves them as they are.
     */
    private void initLineCounts(TextView content, TextView tipView, ImageView ivIcon) {
        content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed first so the check runs once per call, not on every frame.
                content.getViewTreeObserver().removeOnPreDrawListener(this);
                TextPaint paint = content.getPaint();
                CharSequence text = content.getText();
                int wid = content.getWidth()
                        - content.getPaddingLeft()
                        - content.getPaddingRight();
                // Padding wider than the view would give a negative width, which Layout rejects.
                if (wid < 0) wid = 0;
                StaticLayout staticLayout = new StaticLayout(text, paint, wid, Layout.Alignment.ALIGN_CENTER, 0, 1f, false);
                if (staticLayout.getLineCount() <= 3) {
                    tipView.setVisibility(View.INVISIBLE);
                    ivIcon.setVisibility(View.INVISIBLE);
                }
                // Returning false cancels this draw pass, so the frame is drawn again with the new
                // visibility.
                return false;
            }
        });
    }

    private void initViews(View rootView) {

        mIvContent = (ImageView) rootView.findViewById(R.id.iv_content_rate_report);
        mTvTime = ((TextView) rootView.findViewById(R.id.tv_content_time_rate));
        mTvShowAway = ((TextView) rootView.findViewById(R.id.tv_show_away_rate));
        mIvShowAway = (ImageView) rootView.findViewById(R.id.iv_show_away_rate);
        mTvWhy = ((TextView) rootView.findViewById(R.id.tv_why_rate));

        mTvStudyShow = (TextView) rootView.findViewById(R.id.tv_study_show_away_rate);
        mIvStudyShow = (ImageView) rootView.findViewById(R.id.iv_study_show_away_rate);
        mTvStudyResult = (TextView) rootView.findViewById(R.id.tv_study_result_rate);

        // The text and the arrow of each block share this one listener; onClick tells the blocks
        // apart by view id.
        mIvShowAway.setOnClickListener(this);
        mTvShowAway.setOnClickListener(this);
        mTvStudyShow.setOnClickListener(this);
        mIvStudyShow.setOnClickListener(this);

        // Turns both arrows half a turn at start; onClick then rotates by 180 or -180 from this
        // position.
        mIvShowAway.animate().rotationBy(180);
        mIvStudyShow.animate().rotationBy(180);
    }

    private void setData(ReportDataBean.DemoInfoBean data) {
        RequestOptions options = new RequestOptions()
                .transform(new RoundedCorners(dp2px(24)));
        Glide.with(mIvContent.getContext())
                .load(data.getCoverUrl())
                .apply(options)
                .into(mIvContent);
        // A null start time becomes an empty string before it is formatted into the resource text.
        mTvTime.setText(StringUtils.getString(R.string.report_rate_class_time_tips, StringUtils.null2Length0(data.getStartTime())));

        Spanned target = Html.fromHtml(data.getTarget());
        mTvWhy.setText(target);
        Spanned content = Html.fromHtml(data.getContent());

        mTvStudyResult.setText(content);

        // Called after setText so the pre-draw check measures the new text.
        initLineCounts(mTvWhy, mTvShowAway, mIvShowAway);
        initLineCounts(mTvStudyResult, mTvStudyShow, mIvStudyShow);
    }

    private void showLesson(ReportDataBean.DemoInfoBean demoInfo) {

        // The card is added only on the first call; later calls just refresh its contents.
        if (lessonView.getParent() == null) {
            mContent.addView(lessonView);
        }
        setData(demoInfo);
        TextView suggestTips = lessonView.findViewById(R.id.tv_suggest_tips_lesson_rate);
        suggestTips.setText(StringUtils.getString(R.string.eva_tips_subscribe));
    }

    private void showTips(String text) {

        if (tipView.getParent() == null) {
            mContent.addView(tipView);
        }
        TextView suggestTips = tipView.findViewById(R.id.tv_suggest_tips_rate);
        suggestTips.setText(text);
    }

    /**
     * Does nothing without demo info. Otherwise only a subscribed demo with attendStatus 0 gets a
     * view: the card when isMatching is 1, and the tip with the subscribe text otherwise.
     */
    public void initData(ReportDataBean rateDataBean) {
        ReportDataBean.DemoInfoBean demoInfo = rateDataBean.getDemoInfo();
        if (demoInfo == null) return;

        // Paid status hides both views, but the subscription check below still runs and does not
        // change visibility back.
        if (demoInfo.payStatus == 1) {
            lessonView.setVisibility(View.GONE);
            tipView.setVisibility(View.GONE);
        }

        //已报名且空闲
        if (demoInfo.subscribeStatus == 1 && demoInfo.attendStatus == 0) {
            if (demoInfo.getIsMatching() == 1) {
                showLesson(demoInfo);
            } else {
                showTips(StringUtils.getString(R.string.eva_tips_subscribe));
            }
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The toggle's current label decides the action. If it reads the collapse label, the text
        // is cut to three lines, the label becomes the expand one and the arrow turns +180.
        // Otherwise the text shows all lines, the label becomes the collapse one and the arrow
        // turns -180.
        String close = StringUtils.getString(R.string.common_put_away);
        String open = StringUtils.getString(R.string.common_show_away);
        int id = v.getId();
        if (id == R.id.tv_show_away_rate || id == R.id.iv_show_away_rate) {
            boolean isClose = mTvShowAway.getText().equals(close);
            mTvWhy.setMaxLines(isClose ? 3 : Integer.MAX_VALUE);
            mTvShowAway.setText(isClose ? open : close);
            mIvShowAway.animate()
                    .rotationBy(isClose ? 180 : -180)
                    .setDuration(400)
                    .start();
        } else if (id == R.id.tv_study_show_away_rate || id == R.id.iv_study_show_away_rate) {
            boolean isClose = mTvStudyShow.getText().equals(close);
            mTvStudyResult.setMaxLines(isClose ? 3 : Integer.MAX_VALUE);
            mTvStudyShow.setText(isClose ? open : close);
            mIvStudyShow.animate()
                    .rotationBy(isClose ? 180 : -180)
                    .setDuration(400)
                    .start();
        }
        // Reports the click to the analytics helper after the toggle has run.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
