package com.belrotec.android.yosemite.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.BaseDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Dialog with a retry and a close button that forwards both clicks to the DownloadCallBack set by
 * setCallBack; it has no other way to close, so without a callback the close button dismisses it.
 */
public class APKDownloadDialog extends BaseDialog implements View.OnClickListener {

    private Button retryButton;
    private TextView textView, titleView;
    private ImageButton closeButton;
    private ProgressBar progressBar;
    private DownloadCallBack callBack;

    public APKDownloadDialog(Context context) {
        super(context);
    }

    public void setCallBack(DownloadCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the retry and close ids reach the callback, and the click is tracked after either
        // branch.
        if (v.getId() == R.id.apk_retryButton) {
            if (callBack != null) {
                callBack.onRetry();
            }
        } else if (v.getId() == R.id.apk_close_btn) {
            if (callBack != null) {
                callBack.onClose();
            } else {
                dismiss();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        View v = onCreateImpl(savedInstanceState, R.layout.apk_download_dialog);
        retryButton = v.findViewById(R.id.apk_retryButton);
        closeButton = v.findViewById(R.id.apk_close_btn);
        progressBar = v.findViewById(R.id.apk_download_bar);
        titleView = v.findViewById(R.id.apk_titleView);
        textView = v.findViewById(R.id.apk_textView);

        retryButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // Keeps the screen on while this dialog's window is visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Back key and outside taps do nothing, so the dialog ends only through the close button.
        setCancelable(false);
    }

    public interface DownloadCallBack {
        void onRetry();
        void onClose();
    }
}
