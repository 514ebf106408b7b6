package com.i61.module.dlsaturn.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import okhttp3.OkHttpClient;

/**
 * 设备与网络信息
 */
public class DLSaturnUtils {

    public static String getPackageName(Context context) {
        return context == null ? null : context.getPackageName();
    }

    public static String getDeviceRelease() {
        return Build.VERSION.RELEASE;
    }

    public static String getPlatForm() {
        return "Android";
    }

    public static String getDeviceBrand() {
        return Build.BRAND + " " + Build.MODEL;
    }

    public static String getOkHttpVersion() {
        Package p = OkHttpClient.class.getPackage();
        return p == null || p.getImplementationVersion() == null ? "okhttp3" : p.getImplementationVersion();
    }

    public static String getNetworkOperatorName(Context context) {
        TelephonyManager tm = context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? "" : tm.getNetworkOperatorName();
    }

    public static String getNetworkState(Context context) {
        ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? "NONE" : info.getTypeName();
    }
}
