/*
 * A download progress dialog with a progress line (tv_progress), a speed line (tv_seed) and a
 * close icon. updateText can be called at any time: it stores both values and, once onCreate has
 * bound the views, writes them directly. Closing dismisses the dialog, then notifies the optional
 * OnCloseClickListener, then reports the click for tracking.
 */
package com.belrotec.android.yosemite.ui.toolbox;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.BaseDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AIDownloadDialog extends BaseDialog {
    private String content;
    private String speed;
    /**
     * Both fields are public and stay null until onCreate runs.
     */
    public TextView tvLoading;
    public TextView tvSeed;
    private OnCloseClickListener closeClickListener;

    public interface OnCloseClickListener {
        void onCloseClicked();
    }

    public AIDownloadDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View layoutView = this.onCreateImpl(savedInstanceState, R.layout.dialog_ai_download);
        tvLoading = layoutView.findViewById(R.id.tv_progress);
        tvSeed = layoutView.findViewById(R.id.tv_seed);
        // At creation, only non-empty stored values replace the layout text. updateText after
        // creation writes even an empty string.
        if (!TextUtils.isEmpty(content)) {
            tvLoading.setText(content);
        }
        if (!TextUtils.isEmpty(speed)) {
            tvSeed.setText(speed);
        }
        ImageView ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                if (closeClickListener != null) {
                    closeClickListener.onCloseClicked();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setCloseClickListener(OnCloseClickListener closeClickListener) {
        this.closeClickListener = closeClickListener;
    }

    public void updateText(String content, String speed) {
        this.content = content;
        this.speed = speed;
        if (tvLoading != null) {
            tvLoading.setText(content);
        }
        if (tvSeed != null) {
            tvSeed.setText(speed);
        }
    }
}
