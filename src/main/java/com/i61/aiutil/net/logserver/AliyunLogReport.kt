/*
 * Merges caller-supplied pairs into one map and hands the manager singleton a builder that turns
 * that map into a log for the "ai-monitor" store.
 */
package com.i61.aiutil.net.logserver

import android.util.ArrayMap
import com.aliyun.sls.android.producer.Log

/**
 * 埋点上报
 */
class AliyunLogReport {
    /**
     * This map is never cleared, so keys from earlier reports stay and are sent again unless a
     * later report overwrites them.
     */
    private val statMap = ArrayMap<String, String>()

    fun report(writeLog: Boolean, extraLog: ArrayMap<String, String>) {
        if (writeLog) {
            statMap.putAll(extraLog)
            AliyunLogSdkManager.instance.reportLogPoint(mLogBuild)
        }
    }

    private val mLogBuild = object : IAliyunLogSdkBuild {
        override fun buildLog(): Log? {
            return AliyunLogSdkManager.instance.returnLog(statMap)
        }

        override fun getLogStore(): String {
            return "ai-monitor"
        }

        override fun getTag(): String {
            return TAG
        }
    }

    companion object {
        val TAG = AliyunLogReport::class.java.simpleName
    }
}
