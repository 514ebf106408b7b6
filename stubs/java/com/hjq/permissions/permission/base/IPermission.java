// Stand-in for XXPermissions (hjq): one permission, normal (runtime) or special (granted in a settings page).
package com.hjq.permissions.permission.base;

import android.content.Context;
import android.content.Intent;

public interface IPermission {
    String getPermissionName();

    boolean isGranted(Context context);

    /** Special permissions are granted in a system settings page, not through the runtime dialog. */
    boolean isSpecial();

    /** The settings page where the user can grant this permission. */
    Intent getSettingIntent(Context context);
}
