/*
 * Static facade that forwards each call to one shared Logger, which starts as the silent
 * DefaultLogger and is replaced through setLogger. The one-argument methods fill in the tag
 * "native". The others pass their arguments through unchanged and in the same order.
 */
package com.fendadex.common.log;

import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * 日志输出.
 */
public class LoggerWriter {

    private static Logger logger = new DefaultLogger();

    public static void d(String msg) {
        logger.d("native", msg);
    }

    public static void e(String msg) {
        logger.e("native", msg);
    }

    public static void i(String msg) {
        logger.i("native", msg);
    }

    public static void w(String msg) {
        logger.w("native", msg);
    }

    /**
     * Arguments are forwarded in the order received, content first and head second, into the
     * logger's name and content parameters.
     */
    public static void iJson(String content, String head, JSONObject msg) {
        logger.iJson(content, head, msg);
    }

    /**
     * A null argument is ignored, so the field never becomes null and later forwarding calls
     * cannot fail on it.
     */
    public static void setLogger(@Nullable Logger logger) {
        if (logger != null) {
            LoggerWriter.logger = logger;
        }
    }

    public static void d(String tag, String msg) {
        logger.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        logger.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        logger.i(tag, msg);
    }

    public static void iJson(String content, String head, String msg) {
        logger.iJson(content, head, msg);
    }

    public static void w(String tag, String msg) {
        logger.w(tag, msg);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        logger.e(tag, msg, throwable);
    }

    public static void w(String tag, String msg, Throwable throwable) {
        logger.w(tag, msg, throwable);
    }
}
