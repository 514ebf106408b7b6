/*
 * Asks the user to confirm leaving, using the shared dialog base. initView(Context) inflates the
 * layout and wires three controls through initView(View). Each control calls an optional
 * OnButtonClickListener, dismisses the dialog, and then reports the click to Sensors analytics.
 * The OK button and the close icon both call onOK; only the cancel button calls onClose. The
 * listener reference is dropped in onDestroy.
 */
package com.fendadex.think.homework.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.fendadex.common.dialog2.BaseDialog;
import com.fendadex.think.homework.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class BackConfirmDialogWithOutAutoSize extends com.fendadex.common.dialog2.CommonDialog {


    private OnButtonClickListener mOnButtonClickListener;

    public BackConfirmDialogWithOutAutoSize(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    protected View initView(Context context) {
        // Inflated with no parent; the base class takes the returned view as the dialog content.
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_back_confirm_phone, null);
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
        // After destruction no callback fires, so a reused instance needs its listener set again.
        if (mOnButtonClickListener != null) {
            mOnButtonClickListener = null;
        }
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        mOnButtonClickListener = onButtonClickListener;
    }

    public void initView(View view) {
        // The listener runs before dismiss, so it still sees the dialog showing.
        view.findViewById(R.id.btn_ok).setOnClickListener(v -> {
            if (mOnButtonClickListener != null) {
                mOnButtonClickListener.onOK();
            }
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        view.findViewById(R.id.iv_dialog_close).setOnClickListener(v -> {
            if (mOnButtonClickListener != null) {
                mOnButtonClickListener.onOK();
            }
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            if (mOnButtonClickListener != null) {
                mOnButtonClickListener.onClose();
            }

            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public interface OnButtonClickListener {
        void onOK();

        void onClose();
    }
}
