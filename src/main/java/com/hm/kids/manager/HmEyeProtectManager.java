/*
 * Turns on eye-protection mode for an activity; this needs the system overlay (floating window)
 * permission. If the permission is already granted it shows the shield at once. Otherwise it shows
 * a cancelable dialog whose confirm button requests the permission. The shield then appears only
 * when nothing was denied and the saved eye-shield setting is on. The shield is reached through an
 * ARouter service registered at /mainpage/notifyconfig.
 */
package com.hm.kids.manager;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.hm.kids.dialog.HmMessageDialog;
import com.fendadex.obberen.pad.arouter.RouterService;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.utils.KlzzSpUtils;

public class HmEyeProtectManager {

    public static void eyeProtect(FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        if (!XXPermissions.isGrantedPermission(activity, PermissionLists.getSystemAlertWindowPermission())) {
            new HmMessageDialog.Builder(activity)
                    .setCancelable(true)
                    .setTitle("权限开启提醒")
                    .setMessage("护眼模式需要您开启悬浮窗的相关权限，建议前往开启")
                    .setConfirmText("立即前往")
                    .setCancelText(null)
                    .setOnConfirmClickListener(dialog -> {
                        XXPermissions.with(activity)
                                .permission(PermissionLists.getSystemAlertWindowPermission())
                                .request((grantedList, deniedList) -> {
                                    if (deniedList.isEmpty()) {
                                       // The saved setting is checked only on this path; the
                                       // already-granted branch shows the shield without checking
                                       // it.
                                       if (KlzzSpUtils.isEyeshield()) {
                                           KlzzLogWriter.c("进入护眼模式");
                                           showEyeShield(activity);
                                       }
                                    }
                                });
                    }).build().show();
        } else {
            showEyeShield(activity);
        }
    }

    /**
     * The navigation result is cast to IParentSetting, so the route must resolve to an object
     * implementing that interface, or the cast throws.
     */
    private static void showEyeShield(FragmentActivity activity) {
        ((RouterService.IParentSetting) ARouter.getInstance()
                .build("/mainpage/notifyconfig").navigation())
                .showEyeShield(activity);
    }
}
