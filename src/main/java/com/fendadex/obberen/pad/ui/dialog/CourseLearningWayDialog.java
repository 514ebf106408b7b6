package com.fendadex.obberen.pad.ui.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fendadex.common.dialog.CommonDialog$Builder;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.ui.view.TBProgressView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Course learning-way dialog with a download progress bar (Builder).
 */
public final class CourseLearningWayDialog {

    private CourseLearningWayDialog() {
    }

    public static final class Builder
            extends CommonDialog$Builder<Builder> {

        private TextView mTextView;
        private ProgressBar mProgressBar;
        private TBProgressView mTBProgressView;
        private View mCloseView;
        private ViewGroup mProgressLayout;
        private ViewGroup mUpdateLayout;
        private float eachWidth = 0f;

        /**
         * progress is a percentage, used as text, bar value and offset, so 0..100 is expected.
         */
        public Builder(FragmentActivity activity, int progress) {
            super(activity);
            setContentView(R.layout.dialog_course_learning_way
            );
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            mTextView = findViewById(R.id.tv_progress);
            mProgressBar = findViewById(R.id.pb_progress);
            mTBProgressView = findViewById(R.id.pb_tb_progress);
            mCloseView = findViewById(R.id.iv_close);
            mProgressLayout = findViewById(R.id.layout_progress);
            mUpdateLayout = findViewById(R.id.layout_update);

            mTextView.setText(progress + "%");
            mProgressBar.setProgress(progress);
            mTBProgressView.setProgress(progress);

            // Posted so that it runs after layout, when the two layouts have real widths.
            mTextView.post(new Runnable() {
                @Override
                public void run() {
                    if (progress > 0) {
                        // Pixels per percent, computed once. For example, widths 600 and 200 give 4,
                        // so progress 50 gives a left margin of 200.
                        if (eachWidth == 0f) {
                            int up_width = mUpdateLayout.getWidth();
                            int progress_width = mProgressLayout.getWidth();
                            // If either width is still 0, eachWidth stays 0 and the margin is set to
                            // 0.
                            if (up_width > 0 && progress_width > 0) {
                                eachWidth = (up_width - progress_width) * 1.0f / 100;
                            }
                        }
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mProgressLayout.getLayoutParams();
                        params.leftMargin = (int)(progress * eachWidth);
                        mProgressLayout.setLayoutParams(params);
                    }
                }
            });

            mCloseView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

    }
}
