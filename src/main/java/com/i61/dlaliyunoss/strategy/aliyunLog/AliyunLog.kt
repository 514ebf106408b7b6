package com.i61.dlaliyunoss.strategy.aliyunLog

import com.aliyun.sls.android.producer.Log
import com.aliyun.sls.android.producer.LogProducerClient
import com.aliyun.sls.android.producer.LogProducerConfig
import com.aliyun.sls.android.producer.LogProducerResult
import com.i61.dlaliyunoss.AbstractStrategy
import com.i61.dlaliyunoss.data.StsTokenResponse
import com.i61.dlaliyunoss.interface_.OneLogListener
import com.i61.dlaliyunoss.network.DLOneLogNetworkManager
import com.i61.dlaliyunoss.strategy.config.AliyunConfig
import com.i61.dlaliyunoss.utils.EncryptUtil
import com.i61.dlaliyunoss.utils.OLog
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 阿里云SLS日志策略: 先向网关申请STS临时凭证(加密下发, 以requestId解密), 再通过LogProducerClient上报;
 * 凭证失效(结果码6)时重新申请
 */
class AliyunLog : AbstractStrategy() {
    private var aliyunConfig = AliyunConfig("", "", "", "", "")
    private var listener: OneLogListener? = null
    private var clientTag = ""
    private var config: LogProducerConfig? = null
    private var client: LogProducerClient? = null
    @Volatile
    private var requesting = false

    fun setAliyunConfig(config: AliyunConfig) {
        aliyunConfig = config
    }

    fun setInitCompleteListener(listener: OneLogListener?) {
        this.listener = listener
    }

    override fun initLogStrategy(clientTag: String) {
        this.clientTag = clientTag
        val c = LogProducerConfig(aliyunConfig.endpoint, aliyunConfig.project, aliyunConfig.logstore, "", "", "")
        c.addTag("client_tag", clientTag)
        config = c
        client = LogProducerClient(c) { resultCode: Int, _: String?, errorMessage: String?, _: Int, _: Int ->
            OLog.d(TAG, "result $resultCode $errorMessage")
            listener?.onUploadComplete(resultCode, clientTag)
            if (resultCode == UNAUTHORIZED) updateStrategyConfig()
        }
        updateStrategyConfig()
    }

    override fun updateStrategyConfig() {
        if (requesting) return
        requesting = true
        DLOneLogNetworkManager.getInstance().aliyunService
            .getStsToken(aliyunConfig.appCode, aliyunConfig.appVersion, aliyunConfig.logstore, null, aliyunConfig.project)
            .enqueue(object : Callback<StsTokenResponse> {
                override fun onResponse(call: Call<StsTokenResponse>, response: Response<StsTokenResponse>) {
                    requesting = false
                    val body = response.body()
                    if (body == null || !body.isSuccess) {
                        OLog.e(TAG, "sts token failed: ${response.code()}")
                        return
                    }
                    val data = body.data
                    config?.resetSecurityToken(
                        EncryptUtil.AESDecrypt(data.accessKeyId, data.requestId),
                        EncryptUtil.AESDecrypt(data.accessKeySecret, data.requestId),
                        EncryptUtil.AESDecrypt(data.securityToken, data.requestId)
                    )
                }

                override fun onFailure(call: Call<StsTokenResponse>, t: Throwable) {
                    requesting = false
                    OLog.e(TAG, "sts token failed: ${t.message}")
                }
            })
    }

    override fun report(log: Any?): LogProducerResult {
        val c = client ?: return LogProducerResult.LOG_PRODUCER_INVALID
        val item = when (log) {
            is Log -> log
            is Map<*, *> -> Log().apply { log.forEach { (k, v) -> putContent(k.toString(), v.toString()) } }
            else -> Log().apply { putContent("content", log.toString()) }
        }
        return c.addLog(item)
    }

    companion object {
        private const val TAG = "AliyunLog"
        private const val UNAUTHORIZED = 6
    }
}
