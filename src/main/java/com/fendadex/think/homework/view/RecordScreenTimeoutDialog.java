/*
 * Shows a recording time-limit dialog. The limit given at construction is formatted into the
 * creation_record_limit string and placed in the fail text. OK reports onOK and the close icon
 * reports onClose to an optional OnButtonClickListener; either then dismisses and reports the
 * click to Sensors analytics. The listener is released in onDestroy.
 */
package com.fendadex.think.homework.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.fendadex.common.dialog2.BaseDialog;
import com.fendadex.think.homework.R;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class RecordScreenTimeoutDialog extends com.fendadex.common.dialog2.CommonDialog {


    private OnButtonClickListener mOnButtonClickListener;

    /**
     * Passed as a long straight into String.format, so the resource's placeholder must accept a
     * long; its unit is whatever the caller supplies.
     */
    private long recordLimitTime;

    public RecordScreenTimeoutDialog(FragmentManager fragmentManager , long limitTime) {
        super(fragmentManager);
        recordLimitTime = limitTime;
    }

    @Override
    protected View initView(Context context) {
        // Inflated with no parent; the base class takes the returned view as the dialog content.
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_record_screen_timeout, null);
        initView(inflate);
        return inflate;
    }

    @Override
    protected void afterInit() {

    }

    @Override
    protected void setMore(BaseDialog dialog) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        KlzzLogWriter.i("回收录制超时对话框");
        if (mOnButtonClickListener != null) {
            mOnButtonClickListener = null;
        }
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        mOnButtonClickListener = onButtonClickListener;
    }
    private TextView tvDialogFail;

    @SuppressLint("SetTextI18n")
    public void initView(View view) {
        tvDialogFail = view.findViewById(R.id.tv_dialog_fail);

        view.findViewById(R.id.btn_ok).setOnClickListener(v -> {
            if (mOnButtonClickListener != null) {
                mOnButtonClickListener.onOK();
            }
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        view.findViewById(R.id.iv_dialog_close).setOnClickListener(v -> {
            if (mOnButtonClickListener != null) {
                mOnButtonClickListener.onClose();
            }

            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The value is inserted unchanged with no unit conversion, each time the view is built.
        tvDialogFail.setText(String.format(getContext().getString(R.string.creation_record_limit), recordLimitTime));

    }

    public interface OnButtonClickListener {
        void onOK();

        void onClose();
    }
}
