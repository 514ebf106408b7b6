/*
 * Sends info messages to the Android log, but only while the DLSaturnImpl singleton reports debug
 * mode.
 */
package com.i61.module.dlsaturn.utils;

import android.util.Log;

import com.i61.module.dlsaturn.DLSaturnImpl;

public class DLSaturnLog {

    public static void i(String tag, String msg) {
        if (DLSaturnImpl.getInstance().debug()) {
            Log.i(tag, msg);
        }
    }
}
