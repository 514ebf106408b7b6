/*
 * Shows a two-button prompt from the dialog_common layout, configured through chained setters that
 * each return the same instance. The constructor wires both buttons to onClick, which reports the
 * choice to one OnClickListener; cancel also dismisses, while confirm leaves dismissal to the
 * listener. The dialog appears only for a live owning Activity, and the back key never closes it.
 */
package com.i61.base.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i61.base.uiframework.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class InteractiveDialog extends Dialog implements View.OnClickListener {
    /**
     * Always the dialog itself, set at the end of the constructor; the setters read the context
     * through it.
     */
    private Dialog mDialog;
    private boolean isAllowCancel;
    private OnClickListener listener;

    private TextView tvContent, tvTitle, tvConfirm, tvCancel;
    private View vSeperator, vTitleSeperator;
    private LinearLayout llButton;
    private View vContentSeperator;

    public InteractiveDialog(Context context, int theme) {
        super(context, theme);

        setContentView(R.layout.dialog_common);
        setCanceledOnTouchOutside(true);
        // Only an Activity context gets an owner; with any other context getOwnerActivity stays
        // null and show does nothing.
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        tvContent = findViewById(R.id.content);
        tvTitle = findViewById(R.id.title);
        tvConfirm = findViewById(R.id.submit);
        tvConfirm.setOnClickListener(this);
        tvCancel = findViewById(R.id.cancel);
        tvCancel.setOnClickListener(this);
        vSeperator = findViewById(R.id.button_seperator);
        vTitleSeperator = findViewById(R.id.title_seperator);
        llButton = findViewById(R.id.ll_button);
        vContentSeperator = findViewById(R.id.content_seperator);
        isAllowCancel = false;
        mDialog = this;
    }

    public static InteractiveDialog builder(Context context, int theme) {
        return new InteractiveDialog(context, theme);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Cancel reports isConfirm false and then dismisses; confirm reports true but leaves the
        // dialog open, so the listener has to dismiss it.
        if (v.getId() == R.id.cancel) {
            if (listener != null) {
                listener.onClick(this, false);
            }
            dismiss();
        } else if (v.getId() == R.id.submit) {
            if (listener != null) {
                listener.onClick(this, true);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Hiding removes the cancel button and its separator, and empty text keeps the layout's label.
     * color is a color resource id resolved through the resources, not a color value.
     */
    public InteractiveDialog setCancel(boolean isShow, String text, int color) {
        if (!isShow) {
            tvCancel.setVisibility(View.GONE);
            vSeperator.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(text)) {
            tvCancel.setText(text);
            tvCancel.setTextColor(mDialog.getContext().getResources().getColor(color));
        }
        return this;
    }

    /**
     * Hiding removes the whole button row and the separator above it, so the cancel button goes
     * too; empty text keeps the default label and color.
     */
    public InteractiveDialog setConfirm(boolean isShow, String text, int color) {
        if (!isShow) {
            llButton.setVisibility(View.GONE);
            vContentSeperator.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(text)) {
            tvConfirm.setText(text);
            tvConfirm.setTextColor(mDialog.getContext().getResources().getColor(color));
        }
        return this;
    }

    /**
     * Empty or null content leaves both text and gravity unchanged, so align takes effect only
     * together with text.
     */
    public InteractiveDialog setContent(String content, int align) {
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
            tvContent.setGravity(align);
        }
        return this;
    }

    /**
     * Unlike setCancel and setConfirm, this takes an already resolved color value.
     */
    public InteractiveDialog setContentColor(int color) {
        tvContent.setTextColor(color);
        return this;
    }

    public InteractiveDialog setIsCanceledOnTouchOutside(boolean isAllowCancel) {
        this.isAllowCancel = isAllowCancel;
        setCanceledOnTouchOutside(isAllowCancel);
        return this;
    }

    public InteractiveDialog setListener(OnClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * With isShow true but an empty title nothing changes, and the separator keeps its layout
     * visibility.
     */
    public InteractiveDialog setTitle(boolean isShow, String title) {
        if (!isShow) {
            tvTitle.setVisibility(View.GONE);
            vTitleSeperator.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            vTitleSeperator.setVisibility(View.VISIBLE);
        }
        return this;
    }

    @Override
    public void show() {
        // Skips showing when the owner is missing, finishing or destroyed.
        if (getOwnerActivity() != null && !getOwnerActivity().isFinishing() && !getOwnerActivity().isDestroyed())
            super.show();
    }

    @Override
    public void onBackPressed() {
        // Swallows the back key, so only the buttons, or an outside touch while that is enabled,
        // close the dialog.
        return;
    }

    public interface OnClickListener {
        void onClick(Dialog dialog, boolean isConfirm);
    }

}
