/*
 * The mask has a single btn_toReport button that dismisses the mask, runs the optional report
 * callback, then logs the click for analytics.
 */
package com.fendadex.obberen.pad.ui.mask.overcourse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.ui.laya2.BaseLayaMask;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class SucceedMask extends BaseLayaMask {

    private final OnClickListener mOnClickToReport;

    public SucceedMask(OnClickListener onClickToReport) {
        mOnClickToReport = onClickToReport;
    }

    @Override
    protected View initMask(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.layout_mask_succeed, null);
        // Dismissing comes first, so the callback runs after the mask has been asked to close. A
        // null callback leaves only the dismiss and the click log.
        root.findViewById(R.id.btn_toReport).setOnClickListener(v -> {
            dismissSelf();
            if (mOnClickToReport != null) mOnClickToReport.onClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        return root;
    }
}
