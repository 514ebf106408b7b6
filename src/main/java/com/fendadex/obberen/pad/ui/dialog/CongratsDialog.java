package com.fendadex.obberen.pad.ui.dialog;

import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.fendadex.common.dialog.BaseDialog;
import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.common.event.SensorsDataEvent;
import com.fendadex.obberen.pad.utils.LanguageUtilsKt;
import com.fendadex.obberen.pad.utils.sound.SoundMediaPlayer;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * Congratulations dialog shown when all consolidation work is done (Builder).
 */
public final class CongratsDialog {

    private CongratsDialog() {
    }

    /**
     * 完成全部巩固的恭喜弹窗
     */
    public static class Builder extends DownloadBaseDialog.Builder<Builder> {
        private Runnable mOnConfirmListener;
        private TextView mTitleView;
        private TextView mMessageView;
        private TextView mStarCountView;
        private String mPageName = "巩固报告页";
        private String mPageSource;
        private String mClassroomId = "";
        private Object mCourseCategoryId = "";
        private String mCourseName = "";
        private String mCourseStep = "";
        private String mCoursewareID = "";
        private String mSubject = "";

        public Builder(FragmentActivity activity) {
            super(activity);
            // The layout is inflated into the base content area and the root becomes the content view
            // here, so the findViewById calls below and setUiDrawable only work after this line.
            setCustomView(AndroidUtils.checkIsTable()
                    ? R.layout.dialog_congrats_pad
                    : R.layout.dialog_congrats_phone);
            mTitleView = findViewById(R.id.tv_congrats_title);
            mMessageView = findViewById(R.id.tv_congrats_message);
            mStarCountView = findViewById(R.id.tv_star_count);

            // Not cancelable and no close icon, so the confirm button is the only dismiss path shown
            // here.
            setCancelable(false);
            setCloseVisible(false);
            setUiDrawable(DownloadBaseDialog.NORMAL);
            // The dialog is dismissed before the listener runs, so the listener sees it already
            // closing.
            findViewById(R.id.btn_confirm).setOnClickListener(v -> {
                dismiss();
                if (mOnConfirmListener != null) {
                    mOnConfirmListener.run();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        private void playCongratsVoice() {
            int res;
            int language = LanguageUtilsKt.getLanguage(getContext());
            // Language values 2 and 3 pick their own clips. Any other value, including unknown ones,
            // falls back to the _zh clip.
            if (language == 2) {
                res = R.raw.homework_congrats_yue;
            } else if (language == 3) {
                res = R.raw.homework_congrats_en;
            } else {
                res = R.raw.homework_congrats_zh;
            }
            SoundMediaPlayer.getInstance().loadPlaySoundEffects(res, false, null);
        }

        /**
         * Null page source is sent as "". The other string fields are kept non-null by their setters
         * and default to "".
         */
        private void reportExposure() {
            SensorsDataEvent.event(104,
                    "$element_name", "完成全部巩固弹窗",
                    "page_name", mPageName,
                    "page_source", mPageSource == null ? "" : mPageSource,
                    "classroom_id", mClassroomId,
                    "courseCategoryId", mCourseCategoryId,
                    "courseName", mCourseName,
                    "courseStep", mCourseStep,
                    "coursewareID", mCoursewareID,
                    "product_name", "示例应用学生端",
                    "subject", mSubject);
        }

        public Builder setClassroomId(@Nullable String classroomId) {
            mClassroomId = classroomId == null ? "" : classroomId;
            return this;
        }

        /**
         * Kept as Object, so a number or a string is reported as given. Only null is replaced by "".
         */
        public Builder setCourseCategoryId(@Nullable Object courseCategoryId) {
            mCourseCategoryId = courseCategoryId == null ? "" : courseCategoryId;
            return this;
        }

        public Builder setCourseName(@Nullable String courseName) {
            mCourseName = courseName == null ? "" : courseName;
            return this;
        }

        public Builder setCourseStep(@Nullable String courseStep) {
            mCourseStep = courseStep == null ? "" : courseStep;
            return this;
        }

        public Builder setCoursewareID(@Nullable String coursewareID) {
            mCoursewareID = coursewareID == null ? "" : coursewareID;
            return this;
        }

        public Builder setOnConfirmListener(Runnable onConfirmListener) {
            mOnConfirmListener = onConfirmListener;
            return this;
        }

        /**
         * Null or empty input keeps the default page name instead of clearing it.
         */
        public Builder setPageName(@Nullable String pageName) {
            if (pageName != null && pageName.length() > 0) {
                mPageName = pageName;
            }
            return this;
        }

        public Builder setPageSource(@Nullable String pageSource) {
            mPageSource = pageSource;
            return this;
        }

        /**
         * "%+d" always prints a sign, for example 5 gives "+5", 0 gives "+0" and -2 gives "-2". This
         * does nothing if the layout has no tv_star_count.
         */
        public Builder setStarCount(int starCount) {
            if (mStarCountView != null) {
                mStarCountView.setText(String.format("%+d", starCount));
            }
            return this;
        }

        public Builder setSubject(@Nullable String subject) {
            mSubject = subject == null ? "" : subject;
            return this;
        }

        @Override
        public BaseDialog show() {
            BaseDialog dialog = super.show();
            // Reporting and playback follow super.show(), so they happen only once the dialog is
            // shown.
            reportExposure();
            playCongratsVoice();
            // This stops every sound effect on the shared player, not just the congrats clip.
            dialog.addOnDismissListener(__ -> SoundMediaPlayer.getInstance().stopAllSoundEffects());
            return dialog;
        }
    }
}
