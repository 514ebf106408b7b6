package com.fendadex.util;

import android.content.Context;
import android.content.res.Configuration;

/**
 * App and device facts for the older code's request headers.
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static String getDeviceId() {
        return com.blankj.utilcode.util.DeviceUtils.getUniqueDeviceId();
    }

    public static String getDeviceInfo() {
        return com.blankj.utilcode.util.DeviceUtils.getAndroidID();
    }

    public static String getVersionName() {
        return com.blankj.utilcode.util.AppUtils.getAppVersionName();
    }

    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
