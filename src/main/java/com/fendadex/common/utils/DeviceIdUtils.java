package com.fendadex.common.utils;

import com.blankj.utilcode.util.Utils;
import com.braririo.util.DeviceIdUtil;

/**
 * 设备 id: 取 DeviceIdUtil 保存的设备 id(没有时生成并保存)
 */
public class DeviceIdUtils {

    private DeviceIdUtils() {
    }

    public static String getDeviceId() {
        return DeviceIdUtil.getDeviceId(Utils.getApp());
    }
}
