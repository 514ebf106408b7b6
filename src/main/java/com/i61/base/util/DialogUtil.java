/*
 * Shows a permission prompt that ignores taps outside it, with left-aligned content and a confirm
 * button that opens the app's system details page, where permissions can be granted.
 */
package com.i61.base.util;

import android.content.Context;
import android.view.Gravity;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.PermissionUtils;
import com.i61.base.R;
import com.i61.base.widget.InteractiveDialog;

public class DialogUtil {

    public static void showPermissionSettingDialog(Context context, String tipMsg) {
        InteractiveDialog.builder(context, R.style.PopupDialog).setCancel(true,
                context.getString(R.string.dialog_cancel), R.color.color_808080)
                .setConfirm(true, context.getString(R.string.dialog_to_setting),
                        R.color.color_3cbd5e)
                .setContent(tipMsg, Gravity.LEFT | Gravity.START).setContentColor(ContextCompat.getColor(context, R.color.gray))
                .setTitle(false, "").setIsCanceledOnTouchOutside(false)
                .setListener((dialog, isComfirm) -> {
                    // Confirm opens the app details settings screen and cancel only closes the
                    // dialog. Both paths dismiss it.
                    if (isComfirm) {
                        PermissionUtils.launchAppDetailsSettings();
                    }
                    dialog.dismiss();
                }).show();

    }

}
