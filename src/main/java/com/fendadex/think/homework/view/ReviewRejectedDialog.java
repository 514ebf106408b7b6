/*
 * Shows a fixed review-rejected notice dialog whose only action is closing it. The layout is
 * inflated in initView(Context). Both the OK button and the close icon dismiss the dialog and then
 * report the click to Sensors Data auto-tracking.
 */
package com.fendadex.think.homework.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.fendadex.common.dialog2.BaseDialog;
import com.fendadex.common.dialog2.CommonDialog;
import com.fendadex.think.homework.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ReviewRejectedDialog extends CommonDialog {


    public ReviewRejectedDialog(@NonNull FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    protected View initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_reivew_rejected, null);
        initView(view);
        return view;
    }

    /**
     * Binds the click handlers on the inflated layout. The view must contain both btn_ok and
     * iv_dialog_close, because a null from findViewById would throw here.
     */
    public void initView(View view) {
        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        view.findViewById(R.id.iv_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * The dialog needs no extra window settings and no post-init work, so both hooks are left
     * empty.
     */
    @Override
    protected void setMore(BaseDialog dialog) {

    }

    @Override
    protected void afterInit() {

    }
}
