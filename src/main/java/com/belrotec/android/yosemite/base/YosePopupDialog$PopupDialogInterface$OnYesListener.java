/*
 * Callback that YosePopupDialog invokes with itself after either Yes button dismisses it.
 */
package com.belrotec.android.yosemite.base;

import android.app.Dialog;

public interface YosePopupDialog$PopupDialogInterface$OnYesListener {
    public void onYes(Dialog dialog);
}
