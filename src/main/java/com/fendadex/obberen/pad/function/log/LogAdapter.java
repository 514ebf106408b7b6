/*
 * Implements the shared Logger interface by delegating each call to KlzzLogWriter; @Keep stops
 * code shrinking from removing or renaming the class.
 */
package com.fendadex.obberen.pad.function.log;

import androidx.annotation.Keep;

import com.fendadex.common.log.Logger;

import org.json.JSONObject;

@Keep
public class LogAdapter implements Logger {
    @Override
    public void i(String tag, String msg) {
        KlzzLogWriter.i(tag, msg);
    }

    @Override
    public void d(String tag, String msg) {
        KlzzLogWriter.d(tag, msg);
    }

    @Override
    public void iJson(String tag, String msg, JSONObject object) {
        KlzzLogWriter.iJson(tag, msg, object);
    }

    @Override
    public void iJson(String tag, String msg, String str) {
        KlzzLogWriter.iJson(tag, msg, str);
    }

    @Override
    public void w(String tag, String msg) {
        // Warnings and errors from this adapter pass needUpload false, so they are written locally
        // and, outside debug builds, to Bugly, but never sent through BILogEvent.
        KlzzLogWriter.w(tag, msg, null, false);
    }

    @Override
    public void w(String tag, String msg, Throwable throwable) {
        KlzzLogWriter.w(tag, msg, throwable, false);
    }

    @Override
    public void e(String tag, String msg) {
        KlzzLogWriter.e(tag, msg, null, false);
    }

    @Override
    public void e(String tag, String msg, Throwable throwable) {
        KlzzLogWriter.e(tag, msg, throwable, false);
    }
}
