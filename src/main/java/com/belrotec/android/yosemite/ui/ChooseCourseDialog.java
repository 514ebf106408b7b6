/*
 * Shows a dialog with two course choices, whose clicks go to the onBtnClick listener given to the
 * constructor, and a close icon that dismisses it.
 */
package com.belrotec.android.yosemite.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.BaseDialog;
import com.belrotec.android.yosemite.base.customview.CustomBtn;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class ChooseCourseDialog extends BaseDialog {

    onBtnClick onBtnClick;

    public ChooseCourseDialog(Context context, onBtnClick clickListener) {
        super(context);
        this.onBtnClick = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = onCreateImpl(savedInstanceState, R.layout.dialog_choose_course);
        // Both views must be CustomBtn in the layout, or these casts throw ClassCastException.
        RelativeLayout aiCourseBtn = (CustomBtn) v.findViewById(R.id.tv_ai);
        RelativeLayout liveCourseBtn = (CustomBtn) v.findViewById(R.id.tv_live);
        ImageView close = v.findViewById(R.id.iv_dialog_close);
        // The listener is called without a null check, so the constructor needs a non-null
        // listener. Choosing a course does not dismiss the dialog; the listener must do that.
        aiCourseBtn.setOnClickListener(view -> {
            onBtnClick.clickAiCourse();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        liveCourseBtn.setOnClickListener(view -> {
            onBtnClick.clickLiveCourse();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        close.setOnClickListener(view -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    public interface onBtnClick {
        void clickAiCourse();

        void clickLiveCourse();
    }

}
