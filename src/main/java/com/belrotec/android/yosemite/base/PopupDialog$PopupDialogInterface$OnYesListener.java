package com.belrotec.android.yosemite.base;

import android.app.Dialog;

public interface PopupDialog$PopupDialogInterface$OnYesListener {
    /**
     * Called when either Yes button is clicked, after the dialog's dismiss() call.
     */
    void onYes(Dialog dialog);
}
