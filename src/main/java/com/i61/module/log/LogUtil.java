/*
 * Offers the same debug-versus-release routing as DLLog, adding verbose, JSON and single-argument
 * overloads that use only the tag prefix. In debug, messages go to a formatting printer. Otherwise
 * they go to xlog with the caller location and to the SLS uploader with a level string. The
 * verbose level skips xlog, and the debug and JSON levels print only in debug mode. LogManager
 * routes its performance dumps through log.
 */
package com.i61.module.log;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.i61.module.log.format.LogAdapter;
import com.i61.module.log.format.LoggerPrinter;
import com.i61.module.log.format.Printer;
import com.i61.module.log.format.Utils;
import com.i61.module.log.utils.AliyunLogUploadUtils;
import com.tencent.mars.xlog.Log;

public class LogUtil {

    public static String defaultTag = "dtLog";
    /**
     * This printer is separate from DLLog's, so adapters registered there do not affect output
     * here.
     */
    private static final Printer printer = new LoggerPrinter();
    private static String generateMsg(String msg) {
        StackTraceElement stackTraceElement = getStackTraceElement();
        return stackTraceElement == null ? msg : "[" + stackTraceElement + "]:" + msg;
    }

    private static String getMsg(String msg) {
        return !TextUtils.isEmpty(msg) ? msg : "";
    }

    /**
     * 获取调用方的堆栈信息
     */
    private static StackTraceElement getStackTraceElement() {
        StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
        if (traceElements == null) {
            return null;
        }
        // Every public method calls generateMsg directly, so index 5 lands on the frame that
        // called into LogUtil. If the stack is too short, no location prefix is added.
        if (traceElements.length >= 6) {
            return traceElements[5];
        }
        return null;
    }

    /**
     * Example: prefix "live" with tags "room" gives "live-room"; an empty tags value or "live"
     * gives "live-dtLog"; with no prefix the result is always "dtLog".
     */
    private static String getTag(String tags) {
        String baseTag = LogManager.getInstance().getTag();
        if (!TextUtils.isEmpty(baseTag)) {
            //二级日志打印
            if (!TextUtils.isEmpty(tags) && !TextUtils.equals(baseTag, tags)) {
                return baseTag + "-" + tags;
            } else {
                return baseTag + "-" + defaultTag;
            }
        } else { //一级日志打印
            return defaultTag;
        }
    }

    @Deprecated
    public static void log(@Nullable String message) {
        // Passing "" means the tag is always either prefix-dtLog or plain dtLog.
        String tag = getTag("");
        String msg = getMsg(message);
        if (LogManager.getInstance().isDebug()) {
            printer.t(tag).i(msg, null);
        } else {
            Log.i(tag, generateMsg(msg));
            // The uploader gets the raw message, not the normalized or location-prefixed text.
            AliyunLogUploadUtils.getInstance().uploadLogToSls(tag, message, "info");
        }
    }

    public static void v(String tags, String msg) {
        String tag = getTag(tags);
        String message = getMsg(msg);
        if (LogManager.getInstance().isDebug()) {
            printer.t(tag).v(message, null);
        } else {
            // In release, verbose messages bypass xlog and are only uploaded. Unlike the other
            // levels, the upload uses the normalized message.
            AliyunLogUploadUtils.getInstance().uploadLogToSls(tag, message, "verbose");
        }
    }

    public static void i(String msg) {
        // This behaves the same as i(tags, msg) with an empty tag, and the same as the deprecated
        // log.
        String tag = getTag("");
        String message = getMsg(msg);
        if (LogManager.getInstance().isDebug()) {
            printer.t(tag).i(message, null);
        } else {
            Log.i(tag, generateMsg(message));
            AliyunLogUploadUtils.getInstance().uploadLogToSls(tag, msg, "info");
        }
    }

    public static void i(String tags, String msg) {
        String tag = getTag(tags);
        String message = getMsg(msg);
        if (LogManager.getInstance().isDebug()) {
            printer.t(tag).i(message, null);
        } else {
            Log.i(tag, generateMsg(message));
            AliyunLogUploadUtils.getInstance().uploadLogToSls(tag, msg, "info");
        }
    }

    public static void d(String tags, String msg) {
        // Outside debug mode the call produces no output anywhere.
        if (LogManager.getInstance().isDebug()) {
            String tag = getTag(tags);
            String message = getMsg(msg);
            printer.t(tag).d(message, null);
        }
    }

    public static void w(String msg) {
        String tag = getTag("");
        String message = getMsg(msg);
        if (LogManager.getInstance().isDebug()) {
            printer.t(tag).w(message, null);
        } else {
            Log.w(tag, generateMsg(message));
            AliyunLogUploadUtils.getInstance().uploadLogToSls(tag, msg, "warning");
        }
    }

    public static void w(String tags, String msg) {
        String tag = getTag(tags);
        String message = getMsg(msg);
        if (LogManager.getInstance().isDebug()) {
            printer.t(tag).w(message, null);
        } else {
            Log.w(tag, generateMsg(message));
            AliyunLogUploadUtils.getInstance().uploadLogToSls(tag, msg, "warning");
        }
    }

    public static void e(String tags, String msg) {
        String tag = getTag(tags);
        String message = getMsg(msg);
        if (LogManager.getInstance().isDebug()) {
            printer.t(tag).e(message, null);
        } else {
            Log.e(tag, generateMsg(message));
            AliyunLogUploadUtils.getInstance().uploadLogToSls(tag, msg, "error");
        }
    }

    public static void json(@Nullable String tags, @Nullable String message) {
        // JSON output exists only in debug mode; release builds neither write it to xlog nor
        // upload it.
        if (LogManager.getInstance().isDebug()) {
            String tag = getTag(tags);
            String msg = getMsg(message);
            printer.t(tag).json(msg);
        }
    }

    public static void addLogAdapter(@NonNull LogAdapter adapter) {
        // Adapters accumulate on this class's static printer and apply to all later LogUtil calls.
        printer.addAdapter(Utils.checkNotNull(adapter));
    }

}
