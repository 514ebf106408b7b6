/*
 * Builds arrays of permission objects from the permission library's predefined list, for callers
 * to pass to a permission request.
 */
package com.fendadex.obberen.pad.utils;

import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;

public class RxPermissionUtil {



    /**
     * Holds only the read-external-storage permission.
     */
    public static IPermission[] getImgAvStoragePermission(boolean needFloat) {  //获取图片权限

        return new IPermission[]{
                PermissionLists.getReadExternalStoragePermission(),
        };
    }

    /**
     * Holds the camera permission followed by read-external-storage.
     */
    public static IPermission[] getStoragePermission(boolean needFloat) {  //需要拍照权限

        return new IPermission[]{
                PermissionLists.getCameraPermission(),
                PermissionLists.getReadExternalStoragePermission(),
        };
    }
}
