package com.belrotec.android.yosemite.base;

import android.app.Dialog;

public interface PopupDialog$PopupDialogInterface$OnNoListener {
    /**
     * Called when No is clicked, after the dialog's dismiss() call.
     */
    void onNo(Dialog dialog);
}
