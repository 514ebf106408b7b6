/*
 * Logger for HttpLoggingInterceptor. log writes to Logcat only when SWITCH is 1. uploadLog also
 * sends every message to LogUtil, with inline base64 PNG data shortened. SWITCH is static and is
 * reread from the "http_log" LocalStorage key on each construction, so the newest instance's value
 * applies to all of them.
 */
package com.i61.base.network.logger;

import android.util.Log;

import com.braririo.log.LogUtil;
import com.braririo.util.LocalStorage;
import com.i61.base.network.interceptors.HttpLoggingInterceptor;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 配合HttpLoggingInterceptor 抓取http请求
 */
public class HttpLogger implements HttpLoggingInterceptor.Logger {
    public static final String TAG = "http";
    /**
     * A value of 1 turns Logcat output on; 0 or any other value turns it off.
     */
    public static int SWITCH = 0;
    /**
     * The lazy .*? stops at the first double quote, so data:image/png;base64,xyz" becomes base64".
     */
    private static final Pattern pattern = Pattern.compile("data:image/png;base64.*?\"");
    public HttpLogger() {
        SWITCH = LocalStorage.getInt("http_log");
    }

    private String filterBase64(String str) {
        Matcher matcher = pattern.matcher(str);
        return matcher.replaceAll("base64\"");
    }
    private String filterLog(String str) {
        try {
            str = filterBase64(str);
            return str;
        }
        catch (Exception e) {
            e.printStackTrace();
            // If filtering fails, the message is logged unfiltered.
            return str;
        }

    }
    @Override
    public void log(String message) {
        if(SWITCH == 1) {
            Log.i(TAG, message);
        }
    }

    @Override
    public void uploadLog(String url, String message) {
        LogUtil.log(TAG, url + " ~~~ " + filterLog(message));
        if(SWITCH == 1) {
            // Logcat receives the unfiltered message.
            Log.i(TAG, message);
        }
    }
}
