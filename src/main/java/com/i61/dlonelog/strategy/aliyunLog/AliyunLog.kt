package com.i61.dlonelog.strategy.aliyunLog

import com.aliyun.sls.android.producer.Log
import com.aliyun.sls.android.producer.LogProducerClient
import com.aliyun.sls.android.producer.LogProducerConfig
import com.aliyun.sls.android.producer.LogProducerResult
import com.i61.dlonelog.AbstractStrategy
import com.i61.dlonelog.interface_.OneLogListener
import com.i61.dlonelog.strategy.config.AliyunConfig
import com.i61.dlonelog.utils.OLog
import com.i61.dlonelog.utils.OneLogUtils
import java.io.File

/**
 * Sends a client's logs to Aliyun SLS through the log producer, kept on disk until sent; each
 * result goes to the listener with the client's tag.
 */
class AliyunLog : AbstractStrategy() {
    var aliyunConfig = AliyunConfig("", "", "", "", "")
    var initCompleteListener: OneLogListener? = null
    private var client: LogProducerClient? = null

    override fun initLogStrategy(clientTag: String) {
        val config = LogProducerConfig(aliyunConfig.endpoint, aliyunConfig.project, aliyunConfig.logStore, "", "", "")
        config.setTopic(aliyunConfig.topic)
        config.addTag("app_version", aliyunConfig.appVersion)
        OneLogUtils.context?.let {
            config.setPersistent(1)
            config.setPersistentFilePath(File(it.filesDir, "onelog_$clientTag.dat").absolutePath)
        }
        client = LogProducerClient(config) { resultCode, _, _, _, _ ->
            OLog.d("$clientTag upload result $resultCode")
            initCompleteListener?.onUploadComplete(resultCode, clientTag)
        }
    }

    override fun report(log: Any?): LogProducerResult {
        val c = client
        if (c == null || log !is Log) return LogProducerResult.LOG_PRODUCER_INVALID
        return c.addLog(log)
    }
}
