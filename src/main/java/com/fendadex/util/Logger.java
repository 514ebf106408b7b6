package com.fendadex.util;

import android.util.Log;

/**
 * Log calls of the older code, under one tag.
 */
public final class Logger {

    private static final String TAG = "klzz";

    private Logger() {
    }

    public static void error(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }
}
