/*
 * Keeps at most one progress dialog on screen through a single static field. Every show and
 * dismiss is posted to the UI thread, so the field is read and written only there. Each show first
 * dismisses whatever dialog is tracked and then stores the new one. dismissProgressDialog closes
 * the tracked dialog and clears the field.
 */
package com.i61.base.util;

import android.app.Dialog;
import android.content.Context;

import com.blankj.utilcode.util.ThreadUtils;
import com.i61.base.widget.ProgressDialog;
import com.i61.base.widget.ProgressDialogV2;

public class ProgressUtil2 {
    /**
     * The dialog currently shown, or null. Holding it statically also keeps its Context reachable
     * until it is dismissed.
     */
    private static Dialog mDialog;

    public static void dismissProgressDialog() {
        ThreadUtils.runOnUiThread(() -> {
            internalDismissProgressDialog();
        });
    }

    private static void internalDismissProgressDialog() {
        try {
            if (mDialog != null) {
                // If dismiss throws, the Exception or Error is only printed and the field still
                // holds the old dialog.
                mDialog.dismiss();
                mDialog = null;
            }
        } catch (Exception | Error ignored) {
            ignored.printStackTrace();
        }
    }

    public static void showProgressDialog(final Context context) {
        ThreadUtils.runOnUiThread(() -> {
            try {
                internalDismissProgressDialog();
                mDialog = ProgressDialog.showProgress(context);
                if (mDialog != null) {
                    // Neither outside taps nor the back button can close the dialog. Only
                    // dismissProgressDialog or another show call does.
                    mDialog.setCanceledOnTouchOutside(false);
                    mDialog.setCancelable(false);
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        });

    }

    public static void showProgressDialogWithData(final Context context) {
        ThreadUtils.runOnUiThread(() -> {
            try {
                internalDismissProgressDialog();
                // Same as showProgressDialog, but passes true to ProgressDialog.showProgress.
                mDialog = ProgressDialog.showProgress(context, true);
                if (mDialog != null) {
                    mDialog.setCanceledOnTouchOutside(false);
                    mDialog.setCancelable(false);
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        });
    }

    public static void showProgressDialogWithDataV2(final Context context) {
        ThreadUtils.runOnUiThread(() -> {
            try {
                internalDismissProgressDialog();
                // Creates and shows the V2 dialog directly rather than going through
                // ProgressDialog.
                mDialog = new ProgressDialogV2(context, true);
                mDialog.show();
                if (mDialog != null) {
                    mDialog.setCanceledOnTouchOutside(false);
                    mDialog.setCancelable(false);
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        });
    }
}
