/*
 * Shows a loading dialog with an animated image, an optional message and an optional close button.
 * Text can be given through setTvText before or after the dialog is created: before, it is held in
 * a field and applied in onCreate; after, it is written to the view at once. The close button
 * clears a shared download-dialog flag, dismisses the dialog and notifies an optional listener.
 */
package com.belrotec.android.yosemite.ui.toolbox;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.BaseDialog;
import com.belrotec.android.yosemite.models.AccountManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 加载中弹窗
 */

public class LandLoadingDialog extends BaseDialog {

    public LandLoadingDialog(Context context) {
        super(context);
    }

    /**
     * Returned by getPriority, which overrides BaseDialog; this class never changes it from 100.
     */
    private int priority = 100;

    @Override
    public int getPriority() {
        return priority;
    }

    public void dismissDialog() {
        // Dismisses 1500 ms later rather than at once. The no-argument Handler uses the calling
        // thread's looper, so this must be called from a thread that has one, such as the main
        // thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LandLoadingDialog.this.dismiss();
            }
        }, 1500);
    }

    private String text;
    public TextView tvLoading;
    private boolean showClose;
    private OnCloseClickListener closeClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = onCreateImpl(savedInstanceState, R.layout.dialog_land_loading);
        ImageView ivLoading = view.findViewById(R.id.iv_loading);
        tvLoading = view.findViewById(R.id.tv_loading);
        if(!TextUtils.isEmpty(text)){
            tvLoading.setText(text);
        }
        // The animated drawable is loaded with Glide, tied to the parentActivity field inherited
        // from BaseDialog.
        Glide.with(parentActivity).load(R.drawable.land_loading).into(ivLoading);
        View ivClose = findViewById(R.id.iv_loading_close);
        // The close view is looked up on the dialog rather than on the inflated view, and it is
        // visible only while showClose is true.
        ivClose.setVisibility(showClose?View.VISIBLE:View.GONE);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The flag is cleared before the dismiss and before the listener runs, so the
                // listener already sees it as false.
                AccountManager.IS_SHOW_DOWNLOAD_DIALOG = false;
                LandLoadingDialog.this.dismiss();
                if(closeClickListener != null){
                    closeClickListener.onCloseClicked();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Optional; when it is null, the close button only clears the flag and dismisses.
     */
    public void setCloseClickListener(OnCloseClickListener onCloseClickListener){
        this.closeClickListener = onCloseClickListener;
    }

    public void setTvText(String text) {
        this.text = text;
        if(tvLoading != null){
            tvLoading.setText(text);
        }
    }

    public interface OnCloseClickListener{
        void onCloseClicked();
    }
}
