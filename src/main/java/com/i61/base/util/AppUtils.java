package com.i61.base.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用信息
 */
public class AppUtils {

    /**
     * 指定包的版本名, 未安装时返回空串
     */
    public static String getAppVersionName(Context context, String packageName) {
        try {
            String name = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
