package com.i61.dlaliyunoss.utils

import android.util.Log

/**
 * OneLog SDK内部日志, 只在调试模式输出
 */
class OLog {
    companion object {
        @JvmStatic
        var debug = false

        @JvmStatic
        fun e(tag: String, msg: String?) {
            if (debug) Log.e(tag, msg.toString())
        }

        @JvmStatic
        fun d(tag: String, msg: String?) {
            if (debug) Log.d(tag, msg.toString())
        }
    }
}
