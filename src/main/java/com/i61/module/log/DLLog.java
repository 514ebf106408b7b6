/*
 * Routes tagged log calls to one of two sinks, depending on LogManager's debug flag. In debug,
 * messages go to a shared formatting printer and its adapters. Otherwise they go to xlog with the
 * caller's source location prepended, and are also handed to the SLS uploader with a level string.
 * The tag is built from LogManager's current tag prefix, so setTag affects every later call.
 * Debug-level messages are dropped entirely outside debug mode.
 */
package com.i61.module.log;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.i61.module.log.format.LogAdapter;
import com.i61.module.log.format.LoggerPrinter;
import com.i61.module.log.format.Printer;
import com.i61.module.log.format.Utils;
import com.i61.module.log.utils.AliyunLogUploadUtils;
import com.tencent.mars.xlog.Log;

/**
 * 打印log
 * 如果app处于debug模式，则使用android自带的ui打印自定义格式的log
 * 如果app处于release或者灰度环境，则使用腾讯提供的xLog
 */
public class DLLog {

    public static String defaultTag = "dtLog";
    /**
     * Only adapters added through this class's addLogAdapter reach this printer; LogUtil keeps its
     * own separate one.
     */
    private static final Printer printer = new LoggerPrinter();
    private static String generateMsg(String msg) {
        StackTraceElement stackTraceElement = getStackTraceElement();
        // A StackTraceElement prints as class.method(File.java:line), so a message becomes, for
        // example, "[com.app.Foo.bar(Foo.java:42)]:hello".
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
        // Index 5 depends on the fixed call depth getStackTraceElement, generateMsg, then the
        // public i/w/e method. Calling generateMsg from any other depth would select a different
        // frame. A shorter stack yields null, and the message is sent without a location prefix.
        if (traceElements.length >= 6) {
            return traceElements[5];
        }
        return null;
    }

    /**
     * Example: with prefix "live", a tags value of "room" gives "live-room", while an empty tags
     * value or "live" gives "live-dtLog". With no prefix, tags is ignored and the result is
     * "dtLog".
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

    public static void i(String tags, String msg) {
        String tag = getTag(tags);
        String message = getMsg(msg);
        if (LogManager.getInstance().isDebug()) {
            printer.t(tag).i(message, null);
        } else {
            Log.i(tag, generateMsg(message));
            // The uploader receives the original msg, not the empty-string-normalized or
            // location-prefixed text that xlog gets.
            AliyunLogUploadUtils.getInstance().uploadLogToSls(tag, msg, "info");
        }
    }

    public static void d(String tags, String msg) {
        // Outside debug mode this does nothing: there is no xlog write and no upload.
        if (LogManager.getInstance().isDebug()) {
            String tag = getTag(tags);
            String message = getMsg(msg);
            printer.t(tag).d(message, null);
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

    /**
     * 添加其他基于{@link LogAdapter}实现的日志处理类
     *
     * @param adapter 日志适配器
     */
    public static void addLogAdapter(@NonNull LogAdapter adapter) {
        // Adapters accumulate on the static printer and apply to every later call from this class.
        printer.addAdapter(Utils.checkNotNull(adapter));
    }

}
