/*
 * Keeps one static Context set by init; getContext returns null until init has run.
 */
package com.braririo.util;

import android.content.Context;

public class ContextHolder {
    private static Context contextHolder;

    public static Context getContext() {
        return contextHolder;
    }

    public static void init(Context context) {
        contextHolder = context;
    }
}
