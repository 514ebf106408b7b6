/*
 * Reads the stored harmony_display value, returning an empty string when it was never saved.
 */
package com.braririo.util;

public class AppUtil {
    private static final String TAG = "AppUtil";

    // 获取本地存储的鸿蒙系统display信息
    public static String getHarmonyDisplay(){
        return LocalStorage.getString("harmony_display");
    }
}
