/*
 * Keeps one log producer client per log store and sends logs supplied by builders through it.
 * reportLogPoint creates a client on first use through buildClient and buildConfig, then adds the
 * builder's log. If no token is cached, it also calls updateToken. A token response is stored in
 * stsTokenBean and applied to every cached config with resetSecurityToken, so clients built
 * earlier get the new credentials. Result code 6 in the client callback also starts a refresh, and
 * requestTokening makes later calls skip the request while one is pending.
 */
package com.i61.aiutil.net.logserver

import android.os.Build
import com.braririo.log.LogUtil
import com.braririo.util.AppUtil
import com.braririo.util.ContextHolder
import com.braririo.util.DeviceIdUtil
import com.aliyun.sls.android.producer.Log
import com.aliyun.sls.android.producer.LogProducerClient
import com.aliyun.sls.android.producer.LogProducerConfig
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.i61.base.network.BaseRetrofitBuilder
import com.i61.base.util.CalendarUtil
import com.i61.dlaliyunoss.utils.EncryptUtil
import com.blankj.utilcode.util.FileUtils
import java.io.File
import kotlin.LazyThreadSafetyMode
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * description: 阿里云上报
 */
class AliyunLogSdkManager {

    /**
     * Holds the last token received. Its fields are decrypted with AESDecrypt using requestId, and
     * configs built while it is null get credentials only through a later refresh.
     */
    private var stsTokenBean: StsTokenBean? = null
    private var TAG = "AliyunLogSdkManager"
    /**
     * Keyed by log store name, so builders that share a store share one client and the tag of the
     * first builder.
     */
    private val clientCache: MutableMap<String, LogProducerClient> = mutableMapOf()  //缓存log上报client，更多属性可看Config配置
    private val configCache: MutableMap<String, LogProducerConfig> = mutableMapOf()  //缓存log上报client的配置

    /**
     * Set before the token request and cleared in both Retrofit callbacks; updateToken and the
     * client callback both check it.
     */
    @Volatile
    private var requestTokening: Boolean = false  //是否正在请求token

    companion object {
        val instance: AliyunLogSdkManager  by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            AliyunLogSdkManager()
        }
    }

    /**
     * 构建log上报client及client配置
     */
    private fun buildClient(iAliyunLogSdkBuild: IAliyunLogSdkBuild) {
        val config = buildConfig(iAliyunLogSdkBuild)
        // The config is cached so that onGetTokenSuccess can reset its credentials later without
        // rebuilding the client.
        configCache[getCacheKey(iAliyunLogSdkBuild)]  = config
        val client =
            LogProducerClient(config) { resultCode: Int, reqID: String?, errorMessage: String?, rawSize: Int, compressedSize: Int ->
                LogUtil.log("$TAG resultCode---$resultCode")

                // Result code 6 starts a token refresh unless one is already pending; any other
                // code is only logged.
                if (resultCode == 6) {
                    if (requestTokening) {
                        LogUtil.log("$TAG, 正在请求token--")

                    } else {
                        updateToken()
                    }
                }
            }
        clientCache[getCacheKey(iAliyunLogSdkBuild)] = client
    }

    /**
     * 构建上报配置
     */
    private fun buildConfig(iAliyunLogSdkBuild: IAliyunLogSdkBuild): LogProducerConfig {
        // Credentials come from the cached token when there is one; otherwise these initial values
        // are passed in and replaced later by resetSecurityToken.
        var accessKeyId = ""
        var accessKeySecret = ""
        var securityToken  = ""

        stsTokenBean?.apply {
            accessKeyId = EncryptUtil.AESDecrypt(this.accessKeyId, this.requestId)
            accessKeySecret = EncryptUtil.AESDecrypt(this.accessKeySecret, this.requestId)
            securityToken = EncryptUtil.AESDecrypt(this.securityToken, this.requestId)
        }

        val config = LogProducerConfig(
            "https://cn-shenzhen.log.aliyuncs.com",
            "ai-log",
            iAliyunLogSdkBuild.getLogStore(),
            accessKeyId,
            accessKeySecret,
            securityToken,
        )

        config.setTopic("aliyun_log_point")
        config.addTag(TAG, iAliyunLogSdkBuild.getTag())
        config.setPacketLogBytes(1048576) /* 日志包最大值 1024kb*/
        config.setPacketLogCount(1024) /* 默认1024个日志 */
        config.setPacketTimeout(3000) /* 每个日志包时间间隔 3s */
        config.setMaxBufferLimit(67108864) /*缓存的日志大小 64MB */
        config.setSendThreadCount(1) /* 发送线程数 1 */
        config.setPersistent(0)
        // The path is computed once per config, so the file name follows the date when the client
        // was built, not the date of each log.
        config.setPersistentFilePath(getLogPointPath())
        config.setPersistentForceFlush(1) /*强制数据落盘 */
        config.setPersistentMaxFileCount(10) /* 最多10个文件 */
        config.setPersistentMaxFileSize(1024 * 1024) /* 单个文件最大 1M */
        config.setPersistentMaxLogCount(65536) /* 最多存64k日志 */
        return config
    }


    private fun getCacheKey(iAliyunLogSdkBuild: IAliyunLogSdkBuild): String {
        return iAliyunLogSdkBuild.getLogStore()
    }

    /**
     * 日志持久化文件路径
     */
    private fun getLogPointPath(): String {
        val logPath = (ContextHolder.getContext().externalCacheDir?.absolutePath
            ?: ContextHolder.getContext().cacheDir.absolutePath) + File.separator + "aliyunlogpoint"

        if (!FileUtils.isFileExists(logPath)) {
            FileUtils.createOrExistsDir(logPath)
        }
        return File(logPath, CalendarUtil.timestamp2Date_2(System.currentTimeMillis()) + ".dat").absolutePath
    }

    /**
     * 获取token成功回调
     */
    private fun onGetTokenSuccess(response: Response<StsTokenResponse>) {
        val body = response.body()
        LogUtil.info(TAG, "response.body()--${if (body == null) "null" else "received"}")
        // A null body changes nothing. A body with null data sets stsTokenBean to null, so the
        // next reportLogPoint requests a token again.
        body?.apply {
            val data = this.data
            stsTokenBean = data
            data?.apply {
                LogUtil.info(TAG, "configCache--${GsonUtils.toJson(configCache)}")
                for (config in configCache.values) {
                    config.resetSecurityToken(EncryptUtil.AESDecrypt(this.accessKeyId, this.requestId),
                        EncryptUtil.AESDecrypt(this.accessKeySecret, this.requestId),
                        EncryptUtil.AESDecrypt(this.securityToken, this.requestId))

                }
            } ?: run{
                LogUtil.log("$TAG sts-token接口返回 --null")
            }
        }
    }

    /**
     * 更新token请求
     */
    private fun updateToken() {
        // Returns early while a request is pending, so repeated reports or callbacks do not start
        // duplicate requests.
        if (requestTokening) {
            return
        }
        requestTokening = true
        BaseRetrofitBuilder.getRetrofit().create(AliyunService::class.java)
            .getStsToken("AI-Lession").enqueue(object : Callback<StsTokenResponse> {
                override fun onResponse(
                    call: Call<StsTokenResponse>,
                    response: Response<StsTokenResponse>
                ) {
                    // The flag is cleared only after the token is stored and applied, so any check
                    // made in between still sees the request as pending.
                    onGetTokenSuccess(response)
                    requestTokening = false
                    LogUtil.log("$TAG sts-token接口调用成功--")
                }

                override fun onFailure(call: Call<StsTokenResponse>, t: Throwable) {
                    requestTokening = false
                    LogUtil.log("$TAG sts-token接口调用失败--${t.message}")
                }
            })
    }

    /**
     * 添加公共参数
     */
    fun addCommonLog(log: Log) {
        // returnLog calls this after copying the caller's entries, so every log it builds carries
        // these device and app fields.
        log.putContent("deviceId", DeviceIdUtil.getDeviceId(ContextHolder.getContext()))
        log.putContent("appVersion", AppUtils.getAppVersionName())
        log.putContent("deviceType", Build.MODEL)
        log.putContent("deviceManufacturer", Build.MANUFACTURER)
        log.putContent("deviceModel", Build.MODEL)
        log.putContent("os", Build.VERSION.RELEASE)
        log.putContent("harmony_display", AppUtil.getHarmonyDisplay())
    }

    /**
     * 实际上报
     */
    fun reportLogPoint(iAliyunLogSdkBuild: IAliyunLogSdkBuild) {
        // The client is built on the first report for a store, and later reports for that store
        // reuse it.
        val cacheKey = getCacheKey(iAliyunLogSdkBuild)
        if (!clientCache.containsKey(cacheKey)) {
            buildClient(iAliyunLogSdkBuild)
        }
        clientCache[cacheKey]?.apply {
            // buildLog runs here, at send time, so it reads the builder's state as of this call;
            // it returns null when returnLog gets an empty map.
            this.addLog(iAliyunLogSdkBuild.buildLog())
            // Without a cached token the client may still hold its initial credentials, so a
            // refresh is requested after the log is added.
            stsTokenBean ?: run {
                updateToken()
            }
        }
    }

    /**
     * 构造Log 包，Log只支持String<String>
     */
    fun returnLog(map: Map<String, String>?): Log? {
        // Null or empty input returns null instead of a log that holds only the common fields.
        if (map.isNullOrEmpty()) {
            return null
        }
        val log = Log()
        for (item in map.entries) {
            log.putContent(item.key, item.value)
        }
        addCommonLog(log)
        LogUtil.info(TAG, "[returnLog]: ${log.content}}")
        return log
    }

}
