package com.fendadex.think.airecord.boutique;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.fendadex.common.aop.SingleClickAspect;
import com.fendadex.common.dialog.CommonDialog$Builder;
import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.obberen.pad.bean.CourseAiRecordBean;
import com.fendadex.obberen.pad.bean.CourseReportBean;
import com.fendadex.obberen.pad.common.event.MTAEvent;
import com.fendadex.obberen.pad.ui.view.TBProgressView;
import com.fendadex.think.airecord.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

public final class CourseLearningReportDialog {

    /**
     * Builds the full-screen report dialog from a CourseReportBean; clicks pass through
     * SingleClickAspect before onClick_aroundBody0 runs.
     */
    public static final class Builder extends CommonDialog$Builder<Builder> implements View.OnClickListener{

        private static JoinPoint.StaticPart ajc$tjp_0;

        private CourseReportBean mBean;
        private OnResultClicked mListener;
        /**
         * Pixel offset per percent for the progress marker; 0 means the layout has not been measured
         * yet.
         */
        private float eachWidth = 0;

        private ImageView mBadgeView;
        private TextView mDayView;
        private TextView mNameView;
        private TextView mTextView;
        private TBProgressView mTBProgressView;
        private ProgressBar mProgressBar;
        private ViewGroup mProgressLayout;
        private ViewGroup mUpdateLayout;
        private TextView mCountView;
        private TextView mNumberView;
        private TextView mMinutesView;
        private TextView mSecondsView;
        private TextView mPercentage;
        private TextView mAdviceView;
        private TextView mEncourageView;
        private TextView mContinueView;
        private TextView mHomeworkView;

        static {
            // Runs in the static initializer so ajc$tjp_0 exists before any onClick builds a join
            // point.
            ajc$preClinit();
        }

        public Builder(FragmentActivity context, CourseReportBean courseReportBean) {
            super(context);
            mBean = courseReportBean;
            // Both the tablet and phone layouts must contain every id looked up below, or the setters
            // fail on a null view.
            setContentView( AndroidUtils.checkIsTable() ? R.layout.dialog_course_learning_report : R.layout.dialog_course_learning_report_phone);
            setCancelable(false);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            mBadgeView = (ImageView) findViewById(R.id.iv_course_learning_report_badge);
            mDayView = (TextView) findViewById(R.id.tv_course_learning_report_day);
            mNameView = (TextView) findViewById(R.id.tv_course_learning_report_name);
            mTextView = (TextView) findViewById(R.id.tv_progress);
            mProgressBar = (ProgressBar) findViewById(R.id.pb_progress);
            mTBProgressView = (TBProgressView) findViewById(R.id.pb_tb_progress);
            mProgressLayout = (ViewGroup) findViewById(R.id.layout_progress);
            mUpdateLayout = (ViewGroup) findViewById(R.id.layout_update);
            mCountView = (TextView) findViewById(R.id.tv_course_learning_report_count);
            mNumberView = (TextView) findViewById(R.id.tv_course_learning_report_number);
            mMinutesView = (TextView) findViewById(R.id.tv_course_learning_report_minutes);
            mSecondsView = (TextView) findViewById(R.id.tv_course_learning_report_seconds);
            mPercentage = (TextView) findViewById(R.id.tv_course_learning_report_percentage);
            mAdviceView = (TextView) findViewById(R.id.tv_course_learning_report_advice);
            mEncourageView = (TextView) findViewById(R.id.tv_course_learning_report_encourage);
            mContinueView = (TextView) findViewById(R.id.tv_course_learning_report_continue);
            mHomeworkView = (TextView) findViewById(R.id.tv_course_learning_report_homework);

            findViewById(R.id.iv_course_learning_report_close).setOnClickListener(this);
            findViewById(R.id.tv_course_learning_report_continue).setOnClickListener(this);
            findViewById(R.id.tv_course_learning_report_homework).setOnClickListener(this);

            // Badge values other than 1 to 3 leave the layout's default image in place.
            switch (mBean.getBadge()){
                case 1:
                    mBadgeView.setImageResource(R.drawable.bg_course_learning_report_medal_1);
                    break;
                case 2:
                    mBadgeView.setImageResource(R.drawable.bg_course_learning_report_medal_2);
                    break;
                case 3:
                    mBadgeView.setImageResource(R.drawable.bg_course_learning_report_medal_3);
                    break;
            }
            mDayView.setText(String.valueOf(mBean.getDay()));

            mNameView.setText("《"+mBean.getChapterName()+"》");

            // The finish percentage is truncated, so 99.9 shows as 99 and does not enable the full
            // badge.
            int progress = (int)mBean.getFinishP();
            mTextView.setText(progress + "%");
            mProgressBar.setProgress(progress);
            mTBProgressView.setProgress(progress);
            // Posted so it runs after layout; before that, getWidth returns 0.
            mTextView.post(new Runnable() {
                @Override
                public void run() {
                    // At 0% the marker keeps its layout position.
                    if (progress>0){
                        if (eachWidth==0){
                            int all = mUpdateLayout.getWidth();
                            int width = mProgressLayout.getWidth();
                            // If either width is still 0, eachWidth stays 0 and the margin becomes 0.
                            if (all>0&& width>0){
                                // Example: all=600 and width=100 give eachWidth=5, so 40% sets
                                // leftMargin 200 and 100% puts the marker's right edge at the end of
                                // the track.
                                eachWidth = (all -width)*1f/100;
                            }
                        }
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mProgressLayout.getLayoutParams();
                        params.leftMargin = (int) (progress*eachWidth);
                        mProgressLayout.setLayoutParams(params);
                    }
                }
            });
            if (progress == 100){
                ((ImageView) findViewById(R.id.ic_course_learning_report_badge)).setImageResource(R.drawable.ic_course_learning_report_badge_enable);
            }
            mCountView.setText(String.valueOf(mBean.getOperNum()));
            mNumberView.setText(String.valueOf(mBean.getPointTotal()));
            String learningTime = mBean.getLearningTime();
            // Expects "H:M:S". Any other shape leaves the minutes and seconds views at their layout
            // text, and a non-numeric part throws NumberFormatException. Hours fold into minutes, so
            // "1:05:30" shows 65 and 30.
            String[] times = learningTime.split(":");
            if (times.length==3){
                int hour = Integer.parseInt(times[0]);
                int minute = Integer.parseInt(times[1]);
                int second = Integer.parseInt(times[2]);
                mMinutesView.setText(String.valueOf(hour*60+minute));
                mSecondsView.setText(String.valueOf(second));
            }
            mEncourageView.setText(mBean.getEncourage());

            mPercentage.setText(mBean.getOver()+"%");
            mAdviceView.setText(mBean.getLearningTip());

            CourseAiRecordBean.ChapterListBean nextChapter = mBean.getNextChapter();
            // Same condition as in the click handler, where the continue button then means study
            // again; keep both in step.
            if (nextChapter ==null||nextChapter.getLockStatus() ==1){
                mContinueView.setText("再学一次");
            }

            // The homework button shows only for a positive work id.
            mHomeworkView.setVisibility(mBean.getOnlineWorkId()>0 ? View.VISIBLE:View.GONE);

        }

        private static void ajc$preClinit() {
            Factory factory = new Factory("CourseLearningReportDialog.java", Builder.class);
            ajc$tjp_0 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick",
                            "com.fendadex.think.airecord.boutique.CourseLearningReportDialog$Builder", "android.view.View", "v", "",
                            "void"), 0);
        }

        // Original click handling; invoked through the single-click aspect.
        static final void onClick_aroundBody0(Builder builder, View view, JoinPoint point) {
            // Without a listener no button acts, not even close; the click is only tracked.
            if (builder.mListener == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            int id = view.getId();
            if (id == R.id.iv_course_learning_report_close) {
                // Close dismisses first, then calls onFinish.
                builder.dismiss();
                builder.mListener.onFinish();
            } else if (id == R.id.tv_course_learning_report_continue) {

                CourseAiRecordBean.ChapterListBean bean = builder.mBean.getNextChapter();
                if (bean == null || bean.getLockStatus() == 1) {
                    builder.dismiss();
                    builder.mListener.onAgain();
                    // Event 124 uses switchName to tell the two meanings of the continue button apart.
                    MTAEvent.event(124,"campID",builder.mBean.getCampId(),"chapterID",builder.mBean.getChapterId(),"switchName","再学一次");
                }else {
                    // This branch leaves the dialog open.
                    builder.mListener.onContinue(builder.mBean);
                    MTAEvent.event(124,"campID",builder.mBean.getCampId(),"chapterID",builder.mBean.getChapterId(),"switchName","继续学习");
                }
            }else if (id == R.id.tv_course_learning_report_homework){
                builder.mListener.homeWork(builder.mBean.getOnlineWorkId());
                MTAEvent.event(123,"campID",builder.mBean.getCampId(),"chapterID",builder.mBean.getChapterId());

            }
            // Tracked once per click that reaches a listener, after the listener has run.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        @SensorsDataInstrumented
        @Override
        public void onClick(View view) {
            try {
                // Packs the builder, view and join point in the order AjcClosure1.run reads them; the
                // aspect's around advice gets the closure and controls whether the body runs.
                JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
                SingleClickAspect aspect = SingleClickAspect.aspectOf();
                Object[] args = {this, view, point};
                aspect.aroundJoinPoint(new AjcClosure1(args).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                // Hands any Throwable from the advice on unchanged, without wrapping it.
                throw rethrow$(throwable);
            }
        }

        /**
         * Must be set before a click for any button to act; returns the builder for chaining.
         */
        public Builder setListener(OnResultClicked listener){
            mListener = listener;
            return this;
        }

        /**
         * Around-advice closure that runs the original click handling of the builder.
         */
        public static class AjcClosure1 extends AroundClosure {

            public AjcClosure1(Object[] args) {
                super(args);
            }

            @Override
            public Object run(Object[] args) {
                Object[] state = this.state;
                // The state array holds the builder, the clicked view and the join point, in the
                // order onClick packs them.
                onClick_aroundBody0((Builder) state[0], (View) state[1], (JoinPoint) state[2]);
                return null;
            }
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Callbacks for the report dialog's buttons, invoked only once a listener is set.
     */
    public interface OnResultClicked {
        void onFinish();
        void onContinue(CourseReportBean bean);
        void onAgain();
        void homeWork(int onlineWorkId);
    }
}
