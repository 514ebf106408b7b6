/*
 * Shows a class report image whose URL comes from the "key_report_url" intent extra, and offers to
 * share it as a bitmap through WxShareUtils. Glide loads the image into the view and, on success,
 * keeps the bitmap in mReportBmp. The share button opens a bottom dialog only once that bitmap
 * exists. The dialog's two share targets pass the bitmap on with a flag of true or false.
 */
package com.belrotec.android.yosemite.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fendadex.common.log.LoggerWriter;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.BaseActivity;
import com.belrotec.android.yosemite.databinding.ActivityClassReportBinding;
import com.belrotec.android.yosemite.share.WxShareUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ClassReportActivity extends BaseActivity {
    public static final String TAG = "ClassReportActivity";

    private String mReportUrl;
    /**
     * Null until the Glide load succeeds; it stays null if the URL is empty or the load fails.
     */
    private Bitmap mReportBmp;

    private ActivityClassReportBinding mBinding;

    /**
     * Builds a new share sheet on each call. Every button dismisses the dialog first. The two
     * share buttons then pass the same bitmap and file name and differ only in the last argument.
     */
    private void showShareDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppTheme_DimDialog);
        View view = View.inflate(this, R.layout.dialog_wx_share, null);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setWindowAnimations(R.style.BottomDialogStyle);
        dialog.show();
        view.findViewById(R.id.cancelTxt).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        view.findViewById(R.id.wxSession).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                WxShareUtils.wxShare(ClassReportActivity.this, mReportBmp, "class_report.png", true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        view.findViewById(R.id.wxTimeline).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                WxShareUtils.wxShare(ClassReportActivity.this, mReportBmp, "class_report.png", false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The window's current attributes are copied so that only gravity and size change, which
        // pins the dialog full width to the bottom edge.
        WindowManager.LayoutParams wl = new WindowManager.LayoutParams();
        wl.copyFrom(dialog.getWindow().getAttributes());
        wl.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(wl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_class_report);
        mReportUrl = getIntent().getStringExtra("key_report_url");
        // With an empty or missing extra no load starts, so the image stays blank and the share
        // button stays inactive.
        if (!TextUtils.isEmpty(mReportUrl)) {
            Glide.with(this).
                    asBitmap().
                    load(mReportUrl).
                    listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            // Returning false lets Glide carry on with its own failure handling on
                            // the target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            // The bitmap is kept before returning false, and false still lets
                            // Glide put it into the view with the 300 ms cross-fade.
                            mReportBmp = resource;
                            return false;
                        }
                    }).
                    transition(BitmapTransitionOptions.withCrossFade(300)).
                    into(mBinding.reportImg);
        }
        mBinding.shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Taps made before the image has loaded are only logged.
                if (mReportBmp != null) {
                    showShareDialog();
                } else {
                    LoggerWriter.d(TAG, "bitmap is not ready, no response");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mBinding.backBtn.setOnClickListener((View v) -> {
            LoggerWriter.d(TAG, "backBtn clicked , back to course info page from class report page");
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    protected boolean hideStatusBar() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Nothing extra is saved; a recreated activity reloads the image from the intent extra in
        // onCreate.
        super.onSaveInstanceState(outState);
    }
}
