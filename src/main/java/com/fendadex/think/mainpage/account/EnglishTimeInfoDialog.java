package com.fendadex.think.mainpage.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import com.fendadex.common.dialog.BaseDialog;
import com.fendadex.common.dialog.BaseDialogFragment;
import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.think.mainpage.R;
import com.fendadex.obberen.pad.bean.request.CourseRemind;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 英语课时提醒对话框：由 {@link Builder} 创建。
 */
public final class EnglishTimeInfoDialog {

    /**
     * Builds the dialog that shows the account and its remaining main, camp and intensive course
     * counts.
     */
    public static class Builder extends BaseDialogFragment.Builder<Builder> implements View.OnClickListener {
        private FragmentActivity mActivity;
        private CourseRemind courseRemind;

        TextView mTvPhone;
        TextView mTvLevel;
        TextView mTvMainTime;
        TextView mTvTrainTime;
        TextView mTvSpecialCourseTime;
        TextView mTvSpecialTime;
        ImageView mIvClose;

        public Builder(FragmentActivity activity, CourseRemind courseRemind) {
            super(activity);
            mActivity = activity;
            this.courseRemind = courseRemind;
            AndroidUtils.checkIsTable();
            setContentView(R.layout.dialog_english_hour);
            setAnimStyle(R.style.TopSlowDownAnimStyle);
            // Unregisters the dialog from the default RxBus whenever it is dismissed.
            addOnDismissListener(dialog -> RxBus.getDefault().unregister(getDialog()));
        }

        /**
         * With a null courseRemind, the texts stay as the layout left them. A null user or level is
         * shown as empty text, and counts are shown as plain numbers, for example 12 becomes "12".
         */
        private void setInfo() {
            if (courseRemind != null) {
                //当前用户手机号为空时显示空
                mTvPhone.setText("当前账号: " + (courseRemind.getUser() == null ? "" : courseRemind.getUser()));
                mTvLevel.setText(courseRemind.getLevelStage() == null ? "" : courseRemind.getLevelStage());
                mTvMainTime.setText(courseRemind.getMainRemain() + "");
                mTvTrainTime.setText(courseRemind.getCampRemain() + "");
                mTvSpecialTime.setText(courseRemind.getIntensiveRemain() + "");
            }
        }

        public BaseDialog show() {
            BaseDialog dialog = super.show();
            // Filled only after super.show() has returned the dialog.
            setInfo();

            dialog.addOnDismissListener(dialog1 -> {
            });

            return dialog;
        }

        @SensorsDataInstrumented
        public void onClick(View v) {
            if (v.getId() == R.id.iv_close) {
                dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        }


        @Override
        @NonNull
        public Builder setContentView(@NonNull View view) {
            // Views are looked up only after the content view has been set.
            Builder builder = super.setContentView(view);
            mTvPhone = findViewById(R.id.tv_user_phone);
            mTvLevel = findViewById(R.id.tv_level);
            mTvMainTime = findViewById(R.id.tv_main_course_time);
            mTvTrainTime = findViewById(R.id.tv_train_course_time);
            // Both fields point at the same view, which shows the intensive remaining count.
            mTvSpecialTime = mTvSpecialCourseTime = findViewById(R.id.tv_special_course_time);
            mIvClose = findViewById(R.id.iv_close);

            mIvClose.setOnClickListener(this);

            return builder;
        }
    }
}

