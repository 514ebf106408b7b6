package com.belrotec.android.yosemite.base;

import android.app.Dialog;

public interface PopupDialog$PopupDialogInterface$OnCancelListener {
    /**
     * Receives the PopupDialog that was cancelled, typed as a Dialog.
     */
    void onCancel(Dialog dialog);
}
