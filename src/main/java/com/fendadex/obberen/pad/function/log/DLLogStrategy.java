/*
 * Implements LoggerStrategy by writing straight to DLLog, with no debug check, caller location or
 * upload; the JSON variants join message and payload with one space and do not pretty-print.
 */
package com.fendadex.obberen.pad.function.log;

import com.i61.module.log.DLLog;
import com.fendadex.common.log.LoggerStrategy;

import org.json.JSONObject;

public class DLLogStrategy implements LoggerStrategy {
    @Override
    public void i(String tag, String str) {
        DLLog.i(tag, str);
    }

    @Override
    public void d(String tag, String str) {
        DLLog.d(tag, str);
    }

    @Override
    public void iJson(String tag, String msg, JSONObject object) {
        DLLog.i(tag, msg + " " + object.toString());
    }

    @Override
    public void iJson(String tag, String msg, String str) {
        DLLog.i(tag, msg + " " + str);
    }

    @Override
    public void w(String tag, String str) {
        DLLog.w(tag, str);
    }

    @Override
    public void w(String tag, String str, Throwable throwable) {
        // Appends the throwable's toString with no separator, so a null throwable adds the text
        // null; the error variant below does the same.
        DLLog.w(tag, str + throwable);
    }

    @Override
    public void e(String tag, String str) {
        DLLog.e(tag, str);
    }

    @Override
    public void e(String tag, String str, Throwable throwable) {
        DLLog.e(tag, str + throwable);
    }

}
