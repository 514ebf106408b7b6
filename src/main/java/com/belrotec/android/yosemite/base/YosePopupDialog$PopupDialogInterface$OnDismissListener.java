/*
 * Callback that YosePopupDialog invokes with itself whenever the dialog is dismissed.
 */
package com.belrotec.android.yosemite.base;

import android.app.Dialog;

public interface YosePopupDialog$PopupDialogInterface$OnDismissListener {
    public void onDismiss(Dialog dialog);
}
