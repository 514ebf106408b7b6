/*
 * Shows a bottom-anchored dialog that previews an image loaded from a URL and lets the user share
 * it through two targets or cancel. shareImage shows the dialog, then has Glide load the URL into
 * the preview while a listener keeps the decoded bitmap in mShareBmp. A tap on either share row
 * dismisses the dialog and, only if that bitmap has arrived, passes it to WxShareUtils.wxShare,
 * with true for wxSession and false for wxTimeline.
 */
package com.belrotec.android.yosemite.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.BaseDialog;
import com.belrotec.android.yosemite.share.WxShareUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class WxShareDialog extends BaseDialog implements View.OnClickListener{
    public static String TAG = "WxShareDialog";

    private ImageView shareImage;
    private LinearLayout wxSession;
    private LinearLayout wxTimeline;
    private TextView cancelTxt;
    /**
     * Holds the last loaded bitmap; it is null while a load is pending or after one fails, and
     * then the share rows only close the dialog.
     */
    private Bitmap mShareBmp;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if(v == wxSession) {
            // Dismissing before sharing closes the sheet even when there is no bitmap to send.
            if(isShowing()) {
                dismiss();
            }

            if(mShareBmp != null) {
                WxShareUtils.wxShare(parentActivity, mShareBmp, "share.png", true);
            }

        }else if(v == wxTimeline) {
            if(isShowing()) {
                dismiss();
            }

            if(mShareBmp != null) {
                WxShareUtils.wxShare(parentActivity, mShareBmp, "share.png", false);
            }
        }else if(v == cancelTxt) {
            if(isShowing()) {
                dismiss();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public WxShareDialog(Context context) {
        super(context, R.style.AppTheme_DimDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views are bound here, so none of the view fields can be used before the dialog has been
        // created.
        View wxDialogView = View.inflate(this.parentActivity, R.layout.dialog_wx_share, null);
        this.setContentView(wxDialogView);

        // 设置窗口大小
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copies the current window attributes first so only gravity, size and animation change;
        // MATCH_PARENT in both directions makes the window fill the screen, with content anchored
        // at the bottom centre.
        lp.copyFrom(getWindow().getAttributes());
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        this.getWindow().setAttributes(lp);
        this.getWindow().setWindowAnimations(R.style.BottomDialogStyle);

        shareImage = wxDialogView.findViewById(R.id.shareImage);
        wxSession = wxDialogView.findViewById(R.id.wxSession);
        wxTimeline = wxDialogView.findViewById(R.id.wxTimeline);
        cancelTxt = wxDialogView.findViewById(R.id.cancelTxt);

        wxSession.setOnClickListener(this);
        wxTimeline.setOnClickListener(this);
        cancelTxt.setOnClickListener(this);
    }

    public void shareImage(String imgUrl) {
        // The dialog is shown before shareImage is touched, because that field is only set in
        // onCreate.
        showWithFocus();
        shareImage.setVisibility(View.VISIBLE);
        // A null or empty URL skips loading and leaves mShareBmp as it was, so an earlier image
        // can still be shared.
        if(!TextUtils.isEmpty(imgUrl)) {
            // Reset before each load so that a tap during loading cannot share the previous image.
            mShareBmp = null;
            Glide.with(parentActivity)
                    .asBitmap()
                    .load(imgUrl)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            // Returning false lets Glide go on with its normal failure handling,
                            // and mShareBmp stays null.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            mShareBmp = resource;
                            // Returning false lets Glide still place the bitmap into the preview
                            // with the 300 ms cross-fade.
                            return false;
                        }
                    })
                    .transition(BitmapTransitionOptions.withCrossFade(300))
                    .into(shareImage);
        }
    }
}
