package com.fendadex.think.airecord.lesson;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.blankj.utilcode.util.StringUtils;
import com.fendadex.common.dialog.CommonDialog$Builder;
import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.common.widget.EasyTextView;
import com.fendadex.obberen.pad.bean.CourseReportBean;
import com.fendadex.think.airecord.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class CongratulateDialog {

    /**
     * Builds the full-screen lesson report dialog. Views are bound and filled in the constructor, so
     * the other setters only adjust what is already shown.
     */
    public static final class Builder extends CommonDialog$Builder<Builder> implements View.OnClickListener {
        private OnResultClicked mListener;
        private Bitmap mQrCode;
        private TextView mOperations;
        private TextView mHasLearn;
        private TextView mStarsCount;
        private TextView mCourseStarsCount;
        private TextView mCourseTime;
        private TextView mCourseTimeTotal;
        private EasyTextView mLessonName;
        private ImageView mShare;
        private TextView tvStarsCountTipsLessonReport;
        private TextView tvCourseStarsCountTipsLessonReport;

        public Builder(FragmentActivity activity, CourseReportBean bean) {
            super(activity);
            // Both the tablet and phone layouts must define every id looked up in initViews.
            setContentView(AndroidUtils.checkIsTable() ? R.layout.dialog_congratulate : R.layout.dialog_congratulate_phone);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setGravity(Gravity.CENTER);
            // Back and outside taps do not close the dialog, so it closes only through the click
            // handlers below.
            setCancelable(false);
            // Views must be bound before initData writes to them.
            initViews();
            initData(bean);
        }

        private void initData(CourseReportBean bean) {
            // The share icon becomes visible only when a QR code exists. Without one, mQrCode stays
            // null and the icon keeps its layout visibility.
            if (bean.getQrCode() != null) {
                mQrCode = bean.getQrCode();
                mShare.setVisibility(View.VISIBLE);
            }
            String lessonName = StringUtils.getString(R.string.report_finish_course, bean.getChapterName());
            mLessonName.setText(lessonName);
            mOperations.setText(String.valueOf(bean.getOperNum()));
            mHasLearn.setText(String.valueOf(bean.getStudyTotal()));
            mStarsCount.setText(String.valueOf(bean.getStarNum()));
            mCourseStarsCount.setText(bean.getStarTotal());
            mCourseTime.setText(bean.getLearningTime());
            mCourseTimeTotal.setText(bean.getLearningTimeTotal());
        }

        private void initViews() {
            mLessonName = findViewById(R.id.tv_name_lesson_report);
            mOperations = findViewById(R.id.tv_operation_lesson_report);
            mHasLearn = findViewById(R.id.tv_has_learn_lesson_report);
            mStarsCount = findViewById(R.id.tv_stars_count_lesson_report);
            mCourseTime = findViewById(R.id.tv_course_time_lesson_report);
            mCourseStarsCount = findViewById(R.id.tv_course_stars_count_lesson_report);
            mCourseTimeTotal = findViewById(R.id.tv_course_time_total_lesson_report);
            mShare = findViewById(R.id.iv_share_lesson_report);
            tvStarsCountTipsLessonReport = findViewById(R.id.tv_stars_count_tips_lesson_report);
            tvCourseStarsCountTipsLessonReport = findViewById(R.id.tv_course_stars_count_tips_lesson_report);
            mShare.setOnClickListener(this);
            findViewById(R.id.iv_close_lesson_report).setOnClickListener(this);
            findViewById(R.id.tv_again_lesson_report).setOnClickListener(this);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // "Again" dismisses and calls onAgain only. finish is not called on this path.
            if (v.getId() == R.id.tv_again_lesson_report) {
                dismiss();
                if (mListener != null) {
                    mListener.onAgain();
                }
            } else if (v.getId() == R.id.iv_share_lesson_report) {
                // share is skipped without a QR code, but finish and dismiss still run.
                if (mListener != null && mQrCode != null) {
                    mListener.share(mQrCode);
                }
                if (mListener != null) {
                    mListener.finish();
                }
                dismiss();
            } else {
                if (mListener != null) {
                    mListener.finish();
                }
                dismiss();
            }
            // Click tracking runs after every branch.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        /**
         * Only the exact name "AiMakeUpLessonFragment" hides the star counts and their tips. Any other
         * value, including null, changes nothing.
         */
        public Builder setFlagPage(String flagPage) {
            if ("AiMakeUpLessonFragment".equals(flagPage)) {
                tvStarsCountTipsLessonReport.setVisibility(View.GONE);
                tvCourseStarsCountTipsLessonReport.setVisibility(View.GONE);
                mCourseStarsCount.setVisibility(View.GONE);
                mStarsCount.setVisibility(View.GONE);
            }
            return this;
        }

        /**
         * A null listener is allowed. Every callback is then skipped, and the dialog still dismisses.
         */
        public Builder setListener(OnResultClicked listener) {
            mListener = listener;
            return this;
        }
    }

    /**
     * finish follows share and close, but never "again".
     */
    public interface OnResultClicked {

        void onAgain();

        void finish();

        void share(Bitmap bitmap);

    }
}
