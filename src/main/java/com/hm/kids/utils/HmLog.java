package com.hm.kids.utils;

import android.util.Log;

/**
 * Module log: every argument is joined with a space (a Throwable adds its stack trace) and logged
 * under the tag "HmLog". {@link Old} takes the first argument as the tag.
 */
public class HmLog {

    private static final String TAG = "HmLog";

    public static void d(Object... msgs) {
        Log.d(TAG, join(msgs, 0));
    }

    public static void i(Object... msgs) {
        Log.i(TAG, join(msgs, 0));
    }

    public static void w(Object... msgs) {
        Log.w(TAG, join(msgs, 0));
    }

    public static void e(Object... msgs) {
        Log.e(TAG, join(msgs, 0));
    }

    static String join(Object[] msgs, int from) {
        StringBuilder sb = new StringBuilder();
        for (int i = from; msgs != null && i < msgs.length; i++) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            Object msg = msgs[i];
            sb.append(msg instanceof Throwable ? Log.getStackTraceString((Throwable) msg) : String.valueOf(msg));
        }
        return sb.toString();
    }

    private static String tag(Object[] msgs) {
        return msgs != null && msgs.length > 0 ? String.valueOf(msgs[0]) : TAG;
    }

    public static class Old {

        public static void d(Object... msgs) {
            Log.d(tag(msgs), join(msgs, 1));
        }

        public static void i(Object... msgs) {
            Log.i(tag(msgs), join(msgs, 1));
        }

        public static void e(Object... msgs) {
            Log.e(tag(msgs), join(msgs, 1));
        }
    }
}
