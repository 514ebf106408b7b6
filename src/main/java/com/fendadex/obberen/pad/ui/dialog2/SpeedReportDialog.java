/*
 * Shows the text passed to the constructor in a dialog with a single button that closes it.
 */
package com.fendadex.obberen.pad.ui.dialog2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.fendadex.common.dialog2.BaseDialog;
import com.fendadex.common.dialog2.CommonDialog;
import com.fendadex.obberen.pad.R;

public class SpeedReportDialog extends CommonDialog {
    private Button mBtnOk;
    private TextView mTvContent;
    /**
     * Set once in the constructor and copied into the text view by afterInit.
     */
    private final String mContent;

    public SpeedReportDialog(Context context, FragmentManager fm, String content) {
        super(context, fm);
        mContent = content;
    }

    @Override
    protected void afterInit() {
        // Relies on initView having already assigned mTvContent.
        mTvContent.setText(mContent);
    }

    @Override
    protected View initView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.dialog_test_speed_report, null);
        mTvContent = contentView.findViewById(R.id.tv_content);
        mBtnOk = contentView.findViewById(R.id.btn_ok);
        // The button only dismisses; no result is passed back to the caller.
        mBtnOk.setOnClickListener(view -> {
            dismiss();
        });
        return contentView;
    }

    @Override
    protected void setMore(BaseDialog dialog) {

    }
}
