/*
 * Exposes the device's hardware model name from the Android build properties.
 */
package com.i61.base.util.device;

import android.os.Build;

public class DeviceInfoUtil {

    public static String getDeviceModel(){
        return Build.MODEL;
    }

}
