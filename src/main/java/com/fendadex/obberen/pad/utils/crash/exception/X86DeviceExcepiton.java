/*
 * Bugly-tagged exception for x86 devices, whose JSON message holds only the class name and the
 * error text, with no user id.
 */
package com.fendadex.obberen.pad.utils.crash.exception;

import android.util.ArrayMap;

import com.blankj.utilcode.util.GsonUtils;

import java.util.Map;

/**
 * X86 的设备
 */
public class X86DeviceExcepiton extends BaseBuglyException {

    public X86DeviceExcepiton(String message) {
        super(message);
    }

    public static X86DeviceExcepiton newInstance(String errorMsg) {
        Map<String, Object> messageMap = new ArrayMap<>();
        messageMap.put("name", X86DeviceExcepiton.class.getSimpleName());
        messageMap.put("errorMsg", errorMsg);
        String message = GsonUtils.toJson(messageMap);
        return new X86DeviceExcepiton(message);
    }


    @Override
    public int getBuglyTag() {
        // Returns a fixed tag, the same in debug and release builds.
        return 171360;
    }


}
