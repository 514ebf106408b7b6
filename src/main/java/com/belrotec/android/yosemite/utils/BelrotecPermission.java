/*
 * Gates opening the AI review screen on runtime permissions. If every requested permission is
 * granted, it navigates straight there. Otherwise it asks through EasyPermissions, with a
 * rationale naming only the permissions still missing. Grant checks use the application context
 * from BelrotecAppManager, while label strings come from the caller's context.
 */
package com.belrotec.android.yosemite.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.application.BelrotecAppManager;
import pub.devrel.easypermissions.EasyPermissions;
import com.belrotec.android.yosemite.managers.NativeIntent;

import java.util.Arrays;
import java.util.List;

public class BelrotecPermission {
    public static void checkReviewPermission(Activity activity, int unitId, int classType, int unitChapterId, int reviewType, int requestCode, String... permissions) {
        if (hasPreviewPermissions(permissions)) {
            NativeIntent.gotoAIReview(activity, unitId, classType, unitChapterId, reviewType);
        } else {
            // Nothing here navigates after the request; the outcome arrives through the activity's
            // permission callback under requestCode.
            EasyPermissions.requestPermissions(activity
                    ,activity.getString(R.string.permission_rationale_ask, getPermissionMergedString(activity, Arrays.asList(permissions)))
                    , requestCode
                    , permissions);
        }
    }

    /**
     * Returns an empty string when every permission is already granted.
     */
    public static String getPermissionMergedString(Context context, List<String> permissions) {
        StringBuilder stringBuilder = new StringBuilder();
        int i = 0;
        for (String permission : permissions) {
            // Granted permissions are skipped, so the rationale names only what is still missing.
            if (EasyPermissions.hasPermissions(BelrotecAppManager.getInstance().getContext(), permission)) {
                continue;
            }

            // A full-width comma goes before every missing permission except the first, so with
            // audio and camera missing the result is audio label, comma, camera label.
            if (i > 0) {
                stringBuilder.append("，");
            }

            if (TextUtils.equals(permission, Manifest.permission.RECORD_AUDIO)) {
                stringBuilder.append(context.getString(R.string.permission_audio_recording));
            } else if (TextUtils.equals(permission, Manifest.permission.CAMERA)) {
                stringBuilder.append(context.getString(R.string.permission_camera));
            } else if (TextUtils.equals(permission, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                stringBuilder.append(context.getString(R.string.permission_storage));
            }
            // i counts missing permissions whether or not a label was appended above.
            i++;
        }
        return stringBuilder.toString();
    }

    public static boolean hasPreviewPermissions(String... permissions) {
        return EasyPermissions.hasPermissions(BelrotecAppManager.getInstance().getContext(),permissions);
    }
}
