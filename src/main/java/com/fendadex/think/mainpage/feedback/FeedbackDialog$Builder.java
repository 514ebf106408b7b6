/*
 * Builds a centered, non-cancelable dialog from the dialog_feedback layout that opens with a scale
 * animation. Its commit button only dismisses the dialog. setTag swaps the message for a fixed
 * help-success string and returns the builder so calls can be chained.
 */
package com.fendadex.think.mainpage.feedback;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fendadex.common.dialog.BaseDialog;
import com.fendadex.think.mainpage.R;
import com.fendadex.obberen.pad.ui.dialog.UIDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class FeedbackDialog$Builder extends UIDialog.Builder<FeedbackDialog$Builder> {

    public FeedbackDialog$Builder(FragmentActivity activity) {
        super(activity);

        setCustomView(R.layout.dialog_feedback);
        setAnimStyle(BaseDialog.AnimStyle.SCALE);
        setGravity(Gravity.CENTER);
        // Touching outside the dialog cannot close it, so the commit button is the way out.
        setCancelable(false);

        findViewById(R.id.tv_feedback_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * Only replaces the message text with a fixed string; no tag value is passed in.
     */
    public FeedbackDialog$Builder setTag() {
        ((TextView) findViewById(R.id.tv_feedback_message)).setText(R.string.device_test_feedback_help_success_hint2);
        return this;
    }

}
