package com.braririo.log;

import android.util.Log;

/**
 * 日志工具: log/info/warn 为业务日志, 交给 LogCallback 上报; debug 只在调试模式输出到 logcat
 */
public class LogUtil {

    private static final String DEFAULT_TAG = "i61";

    private static volatile boolean sDebug;
    private static volatile LogCallback sLogCallback;

    private LogUtil() {
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public static void setLogCallback(LogCallback callback) {
        sLogCallback = callback;
    }

    public static void log(String msg) {
        log(DEFAULT_TAG, msg);
    }

    public static void log(String tag, String msg) {
        if (sDebug) {
            Log.d(tag, String.valueOf(msg));
        }
        dispatch(tag, msg);
    }

    public static void debug(String msg) {
        if (sDebug) {
            Log.d(DEFAULT_TAG, String.valueOf(msg));
        }
    }

    public static void info(String msg) {
        info(DEFAULT_TAG, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
        dispatch(tag, msg);
    }

    public static void warn(String msg) {
        warn(DEFAULT_TAG, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
        dispatch(tag, msg);
    }

    private static void dispatch(String tag, String msg) {
        LogCallback callback = sLogCallback;
        if (callback != null) {
            callback.onLog(tag, msg);
        }
    }

    /**
     * 业务日志回调(例如写入日志服务)
     */
    public interface LogCallback {
        void onLog(String tag, String content);
    }
}
