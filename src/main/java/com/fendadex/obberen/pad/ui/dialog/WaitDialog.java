package com.fendadex.obberen.pad.ui.dialog;

import android.view.Gravity;

import androidx.fragment.app.FragmentActivity;

import com.fendadex.common.dialog.BaseDialog;
import com.fendadex.common.dialog.BaseDialogFragment;
import com.fendadex.obberen.pad.R;

/**
 * Centered wait dialog (Builder).
 */
public final class WaitDialog {

    private WaitDialog() {
    }

    /**
     * Centered wait dialog with no background dimming. It cannot be cancelled, so code must dismiss
     * it.
     */
    public static final class Builder extends BaseDialogFragment.Builder<Builder> {

        public Builder(FragmentActivity activity) {
            super(activity);

            setContentView(R.layout.dialog_wait);
            setAnimStyle(BaseDialog.AnimStyle.SCALE);
            setGravity(Gravity.CENTER);
            setBackgroundDimEnabled(false);

            setCancelable(false);
        }
    }
}
