/*
 * Callback that YosePopupDialog invokes, passing itself, when the dialog is cancelled.
 */
package com.belrotec.android.yosemite.base;

import android.app.Dialog;

public interface YosePopupDialog$PopupDialogInterface$OnCancelListener {
    void onCancel(Dialog dialog);
}
