/*
 * Static logging front end that writes to DLLog and, outside debug builds, copies info, warning
 * and error text to Bugly's log; warnings and errors can also be sent through BILogEvent when
 * needUpload is true. The short overloads fill in the native tag, a null throwable and needUpload
 * true, then end in i, d or the four-argument w and e. In debug builds most messages get the
 * caller's thread, file, line and method appended. The instance method is the sink for the HTTP
 * logging interceptor.
 */
package com.fendadex.obberen.pad.function.log;

import android.util.Log;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.i61.module.log.DLLog;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.obberen.pad.common.event.BILogEvent;
import com.fendadex.obberen.pad.config.KLConfigs;
import com.fendadex.obberen.pad.http.interceptor.HttpLoggingInterceptor;
import com.fendadex.obberen.pad.utils.crash.BuglyUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KlzzLogWriter implements HttpLoggingInterceptor.Logger {

    public static void d(String msg) {
        d("native", msg);
    }

    public static void i(String msg) {
        i("native", msg);
    }

    public static void w(String msg) {
        w(msg, true);
    }

    public static void w(String msg, boolean needUpload) {
        w("native", msg, null, needUpload);
    }

    public static void e(String msg, boolean needUpload) {
        e("native", msg, null, needUpload);
    }

    public static void e(String msg) {
        e(msg, true);
    }

    /**
     * h and c log at info level under the h5 and course tags.
     */
    public static void h(String msg) {
        i("h5", msg);
    }

    public static void c(String msg) {
        i("course", msg);
    }

    public static void d(String tag, String msg) {
        // Debug messages are dropped entirely outside debug builds and never reach Bugly.
        if (KLConfigs.isDebug()) DLLog.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        // The caller location is added only in debug builds; release builds copy the plain message
        // to Bugly instead.
        msg = msg + (KLConfigs.isDebug() ? getStackTraceFunctionName() : "");
        DLLog.i(tag, msg);
        if (!KLConfigs.isDebug()) {
            BuglyUtils.logI(tag, msg);
        }
    }

    /** Writes the buffered log lines to the log files now (before they are zipped or uploaded). */
    public static void flush() {
        com.tencent.mars.xlog.Log.appenderFlush(true);
    }

    public static void writeId(String machineID) {
        i("[USER_ID]: " + machineID);
    }

    public static void w(String tag, String msg) {
        w(tag, msg, null, true);
    }

    public static void e(String tag, String msg) {
        e(tag, msg, null, true);
    }

    public static void e(String tag, String msg, boolean needUpload) {
        e(tag, msg, null, needUpload);
    }

    public static void iJson(String tag, String msg, String json) {
        try {
            // Only text starting with an object or array bracket is re-indented by four spaces;
            // text that fails to parse is logged as given. json must be non-null.
            if (json.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(json);
                json = jsonObject.toString(4);
            } else if (json.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(json);
                json = jsonArray.toString(4);
            }
        } catch (JSONException ignored) {

        }
        i(tag, msg + " " + json);
    }

    public static void iJson(String tag, String msg, JSONObject object) {
        String json = null;
        try {
            // If toString throws, nothing is logged; only the stack trace is printed.
            json = object.toString(4);
            i(tag, msg + " " + json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void w(String msg, Throwable throwable) {
        w("native", msg, throwable, true);
    }

    public static void w(String tag, String msg, boolean needUpload) {
        w(tag, msg, null, needUpload);
    }

    public static void e(String msg, Throwable throwable) {
        e("native", msg, throwable, true);
    }

    public static void e(String msg, Throwable throwable, boolean needUpload) {
        e("native", msg, throwable, needUpload);
    }

    public static void w(String tag, String msg, Throwable throwable) {
        w(tag, msg, throwable, true);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        e(tag, msg, throwable, true);
    }

    public static void w(String tag, String msg, Throwable throwable, boolean needUpload) {

        // 调用位置只写入本地日志，上报内容使用原始消息
        String traceMsg = msg + (KLConfigs.isDebug() ? getStackTraceFunctionName() : "");
        // Example: msg "a" with a throwable whose message is "b" writes a, then the caller
        // location in debug builds, then " b".
        DLLog.w(tag, traceMsg + (throwable == null ? "" : " " + throwable.getMessage()));
        if (!KLConfigs.isDebug()) {
            BuglyUtils.logW(tag, msg + (throwable == null ? "" : " " + throwable.getMessage()));
        } else if (throwable != null) {
            // In debug builds the full stack goes to standard error instead of Bugly.
            throwable.printStackTrace();
        }
        if (needUpload) {
            // The upload text is the tag, a space and the raw message, with a null tag turned into
            // an empty string, so it never carries the caller location.
            BILogEvent.logWarn(StringUtils.null2Length0(tag) + " " + msg + (throwable != null ? " " + throwable.getMessage() : ""));
        }
    }

    public static void e(String tag, String msg, @Nullable Throwable throwable, boolean needUpload) {

        // The message always gains a trailing space; the throwable's message and, in debug builds,
        // the caller location are added only when a throwable is given, so e("t", "x", null,
        // false) logs "x ". This one text feeds DLLog, Bugly and the upload.
        msg = msg + " " + (throwable != null ? (throwable.getMessage() + (KLConfigs.isDebug() ? getStackTraceFunctionName() : "")) : "");
        DLLog.e(tag, msg);
        if (!KLConfigs.isDebug()) {
            BuglyUtils.logE(tag, msg, throwable);
        } else if (throwable != null) {
            throwable.printStackTrace();
        }
        if (needUpload) {
            BILogEvent.logError(StringUtils.null2Length0(tag) + " " + msg);
        }
    }

    public static String getErrorStackTrace(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }

    /**
     * Walks the current thread's stack from the top and returns the first frame that is not native
     * and not in Thread, this class, LoggerWriter or LogAdapter, so it names the code that asked
     * to log.
     */
    private static String getStackTraceFunctionName() {
        StackTraceElement[] sts = Thread.currentThread().getStackTrace();

        // The fallbacks differ: " - " for a missing stack, "- " when every frame was skipped.
        if (sts == null) {
            return " - ";
        }

        for (StackTraceElement st : sts) {
            if (st.isNativeMethod()) {
                continue;
            }

            if (st.getClassName().equals(Thread.class.getName())) {
                continue;
            }

            if (st.getClassName().equals(KlzzLogWriter.class.getName())) {
                continue;
            }


            if (st.getClassName().equals(LoggerWriter.class.getName())) {
                continue;
            }

            if (st.getClassName().equals(LogAdapter.class.getName())) {
                continue;
            }

            Thread thread = Thread.currentThread();
            return "[" + thread.getName() + "," +
                    " (" + st.getFileName() + ":" + st.getLineNumber() + ")" +
                    "#" + st.getMethodName() +
                    "]" + "\n";
        }

        return "- ";
    }

    @Override
    public void log(String message) {
        // HTTP log lines go only to DLLog under the net tag, never to Bugly or the upload.
        DLLog.i("net", message + (KLConfigs.isDebug() ? getStackTraceFunctionName() : ""));
    }
}
