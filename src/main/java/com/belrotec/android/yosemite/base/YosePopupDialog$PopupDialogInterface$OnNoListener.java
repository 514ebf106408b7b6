/*
 * Callback that YosePopupDialog invokes with itself after the No button dismisses it.
 */
package com.belrotec.android.yosemite.base;

import android.app.Dialog;

public interface YosePopupDialog$PopupDialogInterface$OnNoListener {
    public void onNo(Dialog dialog);
}
