// Stand-in for the wx common utility module (LogUtils): error-level logging to logcat.
package com.wx.android.common.util;

import android.util.Log;

public final class LogUtils {

    private LogUtils() {
    }

    public static void e(String msg) {
        Log.e("LogUtils", String.valueOf(msg));
    }
}
