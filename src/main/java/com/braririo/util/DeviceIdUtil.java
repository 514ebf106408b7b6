/*
 * Produces a device identifier once and caches it in LocalStorage under device_id, so later reads
 * return the same value. Generation tries the phone identifiers from DeviceUtils first, then the
 * Android ID, then a random UUID.
 */
package com.braririo.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * 获取设备id相关帮助类
 */
public class DeviceIdUtil {

    //生成并保存DeviceId
    public static String generateAndSaveDeviceId(Context context) {
        List<String> imeiList = DeviceUtils.getAndroidIMEI0(context);
        String deviceId = null;

        //判断是否有有效的imei
        if (imeiList != null && !imeiList.isEmpty()) {
            // The Android ID is tried only when the list is empty. A list whose entries are all
            // empty skips it and falls through to the UUID.
            for (String temp : imeiList) {
                if (!TextUtils.isEmpty(temp)) {
                    deviceId = temp;
                    break;
                }
            }
        } else {
            //按androidId来获取
            deviceId = DeviceUtils.getAndroidIMEI(context);
        }

        //都取不到时使用随机UUID，并存储deviceId
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = String.valueOf(UUID.randomUUID());
        }
        // Written on every generation, overwriting any earlier value.
        LocalStorage.setString("device_id", deviceId);

        return deviceId;
    }

    //获取deviceId
    public static String getDeviceId(Context context) {
        String deviceId = LocalStorage.getString("device_id");

        if (TextUtils.isEmpty(deviceId)) {
            //如果deviceId不存在，主动生成并保存一次
            deviceId = generateAndSaveDeviceId(context);
        }

        return deviceId;
    }


    public static String getDeviceId() {
        return getDeviceId(ContextHolder.getContext());
    }
}
