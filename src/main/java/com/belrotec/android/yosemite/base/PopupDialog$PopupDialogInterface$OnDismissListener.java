package com.belrotec.android.yosemite.base;

import android.app.Dialog;

public interface PopupDialog$PopupDialogInterface$OnDismissListener {
    /**
     * Receives the PopupDialog after any dismiss, including one caused by a button click.
     */
    void onDismiss(Dialog dialog);
}
