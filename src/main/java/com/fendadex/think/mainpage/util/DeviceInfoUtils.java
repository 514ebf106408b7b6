/*
 * Static getters for device build properties and for this app's own version. They read the Build
 * constants and the PackageManager entry of the running application's package.
 */
package com.fendadex.think.mainpage.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.fendadex.common.log.LoggerWriter;

public class DeviceInfoUtils {

    /**
     * 获取设备硬件名;例如小米手机device为cepheus
     * :return
     */
    public static String getSystemDevice() {
        return Build.DEVICE;
    }

    /**
     * 获取硬件厂商;例如小米手机厂商为xiaomi
     * :return
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * 获取手机系统版本号
     * :return
     */
    public static String getSystemVersion() {
        // RELEASE is the user-visible Android version string, not the numeric API level.
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取手机AppVersionCode
     * :return
     */
    public static int getVersionCode() {
        // The package queried is the running app's own, obtained through Utils.getApp(). A
        // NameNotFoundException is only logged, and the method falls through to return -1.
        PackageManager pm = Utils.getApp().getPackageManager();
        PackageInfo pi;
        try {
            pi = pm.getPackageInfo(Utils.getApp().getPackageName(),
                    0);
            return pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LoggerWriter.w("package name not found!");
        }
        return -1;
    }

    /**
     * 获取手机AppVersionName
     * :return
     */
    public static String getVersionName() {
        // Same lookup as getVersionCode, but a missing package is logged through LogUtils instead
        // and yields an empty string.
        PackageManager pm = Utils.getApp().getPackageManager();
        PackageInfo pi;
        try {
            pi = pm.getPackageInfo(Utils.getApp().getPackageName(),
                    0);
            return pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.w("package name not found!");
        }
        return "";
    }

}
