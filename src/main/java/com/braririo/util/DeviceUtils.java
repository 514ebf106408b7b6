/*
 * Reads hardware identifiers: the Android ID from system settings, and a per-slot list of phone
 * identifiers from TelephonyManager, which DeviceIdUtil uses to build its device id.
 */
package com.braririo.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class DeviceUtils {

    //获取androidId
    public static String getAndroidIMEI(Context context) {
        return Settings.System.getString(context.getContentResolver(),  Settings.System.ANDROID_ID);
    }


    //根据不同android版本获取imei系列码
    public static List<String> getAndroidIMEI0(Context context) {
        // Every early return hands back this empty list rather than null, so callers need only an
        // isEmpty check.
        List<String> m_szImeis = new ArrayList<>();
        if (context == null) {
            return m_szImeis;
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            //android Q 及以上不再获取
            return m_szImeis;
        }

        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Below API 23 this branch is skipped and the list stays empty. On API 23 and later the
        // list is filled only when READ_PHONE_STATE has been granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
            if (permission != PackageManager.PERMISSION_GRANTED) {

                return m_szImeis;
            } else {
                // Adds one entry per slot reported by getPhoneCount, so a dual-SIM device yields
                // two entries; a slot's entry may be null or empty.
                for (int i = 0; i < manager.getPhoneCount(); i++) {
                    /**
                     * getDeviceId：
                     * 如果设备是GSM(全球移动通信系统)就会返回IMEI（International Mobile Equipment Identity:国际移动设备标识），
                     * 如果设备是CDMA(码分多址)就会返回MEID（Mobile Equipment Identifier:移动设备标识符）。
                     */
                    m_szImeis.add(manager.getDeviceId(i));
                }
            }
        }
        return m_szImeis;
    }
}
