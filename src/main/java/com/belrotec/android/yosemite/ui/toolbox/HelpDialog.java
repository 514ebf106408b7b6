/*
 * Shows a help dialog built with BaseDialog's layout inflation. It has a close button and an
 * account-deletion link that replaces the help text with deletion instructions.
 */
package com.belrotec.android.yosemite.ui.toolbox;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.BaseDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 帮助弹窗
 */
public class HelpDialog extends BaseDialog {
    public HelpDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = onCreateImpl(savedInstanceState, R.layout.dialog_help);
        ImageView ivClose = view.findViewById(R.id.btn_submit);
        // In this layout the close control has the btn_submit id; it dismisses the dialog and
        // reports the click.
        ivClose.setOnClickListener(v -> {
            HelpDialog.this.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        TextView tvHelpContent = view.findViewById(R.id.tv_help_content);
        View tvUnregister = view.findViewById(R.id.tv_unregister);
        tvUnregister.setOnClickListener(v -> {
            // The link hides itself and rewrites tvHelpContent in place with a bold heading, a
            // blank line and the deletion notice. create() puts the built text on the view, and
            // the link cannot be tapped again once it is gone.
            tvUnregister.setVisibility(View.GONE);
            SpanUtils.with(tvHelpContent).
                    append("注销账号").setBold().appendLine().appendLine().setFontSize(12)
                    .append("账号注销后所有信息将无法恢复，如需注销账号，请拨打客服电话：400-000-0000")
                    .create();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

}
