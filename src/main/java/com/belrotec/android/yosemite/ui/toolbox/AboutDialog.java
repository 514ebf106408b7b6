/*
 * An informational dialog that shows the app version name from AppUtils after a fixed label, with
 * one button that dismisses it and reports the click for tracking.
 */
package com.belrotec.android.yosemite.ui.toolbox;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.BaseDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class AboutDialog extends BaseDialog {

    public AboutDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View layoutView = this.onCreateImpl(savedInstanceState, R.layout.dialog_about);
        Button btnSubmit = layoutView.findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(view -> {
            this.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        TextView tvVersion = layoutView.findViewById(R.id.tv_version_name);
        // The label prefix is a literal string in code, not a string resource, so it is not
        // localized through resources.
        tvVersion.setText("版本号："+AppUtils.getAppVersionName());
        ImageView ivBg = layoutView.findViewById(R.id.iv_bg);
    }
}
