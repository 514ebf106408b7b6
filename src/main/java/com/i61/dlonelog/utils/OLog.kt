package com.i61.dlonelog.utils

import android.util.Log

/**
 * The module's own log: prints only in debug mode.
 */
object OLog {
    private const val TAG = "OneLog"
    private var debug = false

    @JvmStatic
    fun setDebug(isDebug: Boolean) {
        debug = isDebug
    }

    @JvmStatic
    fun d(msg: String) {
        if (debug) Log.d(TAG, msg)
    }
}
