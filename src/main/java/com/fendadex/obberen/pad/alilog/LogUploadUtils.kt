/*
 * Sends log entries to an Aliyun log store through one OneLog strategy that is built on first use
 * and then shared by all later calls. While SdkManager.isInit is false, entries are only held in a
 * synchronized in-memory list. The first call after initialization builds the strategy, reports
 * its own log and then reports every cached entry. Entries cached before initialization therefore
 * reach the store after the entry that triggered the flush.
 */
package com.fendadex.obberen.pad.alilog

import com.aliyun.sls.android.producer.Log
import com.blankj.utilcode.util.Utils
import com.i61.dlonelog.AbstractStrategy
import com.i61.dlonelog.OneLog
import com.i61.dlonelog.create
import com.i61.dlonelog.interface_.OneLogListener
import com.i61.dlonelog.strategy.config.AliyunConfig
import com.fendadex.obberen.pad.config.KLConfigs
import com.fendadex.obberen.pad.function.log.KlzzLogWriter
import com.fendadex.obberen.pad.manager.SdkManager
import com.sensorsdata.analytics.android.sdk.util.AppInfoUtils
import java.util.ArrayList
import java.util.Collections

/**
 * 日志上传工具类
 */
object LogUploadUtils {
    private val TAG = this::class.java.simpleName

    /**
     * Stays null until the first call made after initialization, and is reused after that.
     */
    private var logUploadLog:AbstractStrategy? = null

    // 缓存日志的数组
    private val cacheLogs: MutableList<Log> = Collections.synchronizedList(ArrayList())

    // 上传日志，SDK 未初始化时先缓存
    fun uploadLog(log: Log) {
        // 检查SdkManager是否被初始化
        if (!SdkManager.isInit) {

            // Held until a later call finds the SDK initialized; nothing is sent from this branch.
            cacheLogs.add(log)
            KlzzLogWriter.d(TAG, "---uploadLog--- SDK not initialized, caching log: ${log.content}")
            return  // 不上传日志，直接返回
        }

        if (logUploadLog == null){

            // The fourth argument is chosen by KLConfigs.isDebug(), giving the name with or
            // without the -test suffix, and the last argument is the app version name.
            logUploadLog = OneLog.build("wandou-student").create {
                val aliyunconfig =  AliyunConfig(
                    "wandou-student",
                    "https://cn-shenzhen.log.aliyuncs.com",
                    "wandou-student-logs",
                    if(KLConfigs.isDebug()){
                        "wandou-student-monitor-test"
                    }else{
                        "wandou-student-monitor"
                    },
                    AppInfoUtils.getAppVersionName(Utils.getApp())
                )
                aliyunConfig = aliyunconfig

                // Only logs the result code and client tag; a failed upload is not retried here.
                oneLogListener = object :OneLogListener{
                    override fun onUploadComplete(resultCode: Int, clientTag: String) {
                        KlzzLogWriter.d(TAG, "---uploadLog--- resultCode:${resultCode};clientTag:${clientTag}")
                    }
                }
            }
            val report = logUploadLog?.report(log)
            KlzzLogWriter.d(TAG, "---uploadLog--- 1report: ${log.content}")
        }else{
            val report= logUploadLog?.report(log)
            KlzzLogWriter.d(TAG, "---uploadLog--- 2report: ${log.content}")
        }
        // The cache is only flushed by a call made after initialization, so cached entries wait
        // for the next upload.
        if (!cacheLogs.isEmpty()) {
            KlzzLogWriter.d(TAG, "Uploading ${cacheLogs.size} cached logs")
            cacheLogs.forEach {log ->
                logUploadLog?.report(log)
                KlzzLogWriter.d(TAG, "---uploadLog--- 3report: ${log.content}")
            }
            // Cleared after reporting so the same entries are not sent again on the next call.
            cacheLogs.clear()
        }
    }
}
