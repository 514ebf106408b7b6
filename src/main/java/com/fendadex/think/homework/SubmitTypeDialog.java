/*
 * Shows a dialog for choosing between picking an existing picture and taking a photo, with a close
 * icon. Each click dismisses the dialog first. Then, if a listener was given, it reports the
 * choice: onSelect(1) for the picture button, onSelect(2) for the camera button, or onClose with a
 * label for the close icon.
 */
package com.fendadex.think.homework;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.fendadex.common.dialog2.BaseDialog;
import com.fendadex.obberen.pad.ui.dialog2.ViensDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class SubmitTypeDialog extends ViensDialog implements View.OnClickListener {



    /**
     * 回调
     */
    private OnAccessListener mOnAccessListener;

    /**
     * The listener may be null; in that case clicks only dismiss the dialog.
     */
    public SubmitTypeDialog(FragmentManager manager, OnAccessListener onAccessListener) {
        super(manager);
        mOnAccessListener = onAccessListener;
    }

    @Override
    protected void afterInit() {
        initView();
        setCancelable(true);
    }

    @Override
    protected View initContentView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.layout_submit_type, null);
    }

    @Override
    protected void setMore(BaseDialog dialog) {
    }

    /**
     * mIvClose comes from the parent dialog. It and both buttons share this class as their click
     * handler, so onClick tells them apart by view id.
     */
    public void initView() {
        mIvClose.setOnClickListener(this);

        setClose(true);
        setBaseDialogCancelable(false);
        (getContentView().findViewById(R.id.btn_select_pic)).setOnClickListener(this);
        (getContentView().findViewById(R.id.btn_take_photo)).setOnClickListener(this);
    }



    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_dialog_ui_close) {
            dismiss();
            if (mOnAccessListener != null) {
                mOnAccessListener.onClose("关闭按钮");
            }
        } else if (id == R.id.btn_select_pic) {
            dismiss();
            if (mOnAccessListener != null) {
                mOnAccessListener.onSelect(1);
            }
        } else if (id == R.id.btn_take_photo) {
            dismiss();
            if (mOnAccessListener != null) {
                mOnAccessListener.onSelect(2);
            }
        }
        // Every click, matched or not, is passed to the Sensors Data auto-track helper after any
        // callback has run.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 关闭回调
     */
    public interface OnAccessListener {

        /**
         * 关闭
         */
        void onClose(String tag);

        /**
         * 选择
         */
        void onSelect(int type);

    }
}
