/*
 * Shows a blocking tip dialog with an optional icon, title, content and confirm or cancel buttons.
 * The setters only store values, and initContentView reads them into the inflated views, so set
 * them before the view is built. Either button dismisses the dialog, then calls the matching
 * listener method and reports the click to Sensors Data tracking.
 */
package com.fendadex.obberen.pad.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.fendadex.common.dialog2.BaseDialog;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.ui.dialog2.ViensDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 直播提示 Dialog
 */
public final class LiveTipsDialog extends ViensDialog {

    /**
     * The default of 0, or any value not above 0, hides the icon view instead of loading an image.
     */
    @DrawableRes
    private int iconResId;
    private String title;
    private String content;
    private String confirmBtnText;
    /**
     * Starts true, so the cancel button is visible unless showCancelBtn(false) is called.
     */
    private boolean showCancelBtn = true;
    private OnTipsDialogListener dialogListener;

    private ImageView ivIcon;
    private TextView tvTitle, tvContent, tvCancel, tvConfirm;

    public LiveTipsDialog(@NonNull FragmentManager fragmentManager, OnTipsDialogListener listener) {
        super(fragmentManager);
        dialogListener = listener;
    }

    @Override
    protected void afterInit() {
        setCancelable(false);
        setClose(false);
    }

    @Override
    protected View initContentView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_live_tips, null);
        ivIcon = view.findViewById(R.id.iv_icon);
        tvTitle = view.findViewById(R.id.tv_title);
        tvContent = view.findViewById(R.id.tv_content);
        tvCancel = view.findViewById(R.id.tv_cancel);
        tvConfirm = view.findViewById(R.id.tv_confirm);

        // For example, if setIcon is never called, iconResId stays 0 and the image view is set to
        // GONE.
        if (iconResId > 0) {
            ivIcon.setVisibility(View.VISIBLE);
            ivIcon.setImageResource(iconResId);
        } else {
            ivIcon.setVisibility(View.GONE);
        }

        // A null title or content leaves whatever text the layout already holds.
        if (title != null) {
            tvTitle.setText(title);
        }
        if (content != null) {
            tvContent.setText(content);
        }

        tvCancel.setVisibility(showCancelBtn ? View.VISIBLE : View.GONE);

        // A null or empty label keeps the layout's default confirm text.
        if (!TextUtils.isEmpty(confirmBtnText)) {
            tvConfirm.setText(confirmBtnText);
        }

        // The dialog is dismissed before the listener runs, and a null listener means the button
        // only closes the dialog.
        tvConfirm.setOnClickListener(clickedView -> {
            dismiss();
            if (dialogListener != null) {
                dialogListener.confirm();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(clickedView);
        });

        tvCancel.setOnClickListener(clickedView -> {
            dismiss();
            if (dialogListener != null) {
                dialogListener.cancel();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(clickedView);
        });

        return view;
    }

    @Override
    protected void setMore(BaseDialog dialog) {

    }

    public void setConfirmBtnText(String confirmBtnText) {
        this.confirmBtnText = confirmBtnText;
    }

    /**
     * Title and content are set together, and passing null for either keeps the layout's text for
     * it.
     */
    public void setContent(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public void setIcon(int icon) {
        this.iconResId = icon;
    }

    public void showCancelBtn(boolean show) {
        this.showCancelBtn = show;
    }

    /**
     * Tells the caller which button closed the dialog.
     */
    public interface OnTipsDialogListener {

        /**
         * 确认
         */
        void confirm();

        void cancel();
    }

}
