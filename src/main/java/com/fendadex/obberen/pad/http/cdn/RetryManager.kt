/*
 * Tracks per-URL retry counts and a one-minute history of domain failures, and decides whether a
 * host is cooling down. updateFailureCount and isInCoolDownPeriod both lock domainFailureList and
 * prune records older than 60 seconds, so a host with 10 or more failures in that window counts as
 * cooling down.
 */
package com.fendadex.obberen.pad.http.cdn

import com.fendadex.common.log.LoggerWriter
import com.fendadex.obberen.pad.alilog.SLSEvent
import com.fendadex.obberen.pad.bean.DomainRecordBean
import com.fendadex.obberen.pad.manager.AppConfigManager
import okhttp3.Request
import java.util.concurrent.ConcurrentHashMap

class RetryManager {

    // 接口级别的重试计数，使用ConcurrentHashMap保证线程安全
    private val interfaceRetryCount = ConcurrentHashMap<String, Int>()

    // 域名失败记录列表，存储域名和失败时间
    private val domainFailureList = ArrayList<DomainRecordBean>(1000)

    companion object {
        // 斐波那契重试间隔（毫秒）
        private val FIBONACCI_INTERVALS = intArrayOf(1000, 1000, 2000, 3000, 5000, 8000, 13000, 21000)

        /**
         * 获取需要跳过重试的错误码列表
         */
        val skipCodes: List<Int>
            get() = try {
                AppConfigManager.getConfig(
                    { it.skip_retry_error_code_list },
                    { ArrayList<String>() }
                )
                    .map { string -> string.toInt() }
            } catch (e: Exception) {
                LoggerWriter.i("获取retry_error_code error: $e")
                emptyList()
            }
    }

    /**
     * 增加接口重试计数
     * @param url 接口url
     */
    fun incrementRetryCount(url: String) {
        val count = interfaceRetryCount[url] ?: 0
        interfaceRetryCount[url] = count + 1
    }

    /**
     * 检查域名是否在冷却期
     * @param request 请求对象
     * @param state 响应状态对象
     * @return true表示在冷却期，false表示可以使用
     */
    fun isInCoolDownPeriod(request: Request?, state: ResponseState?): Boolean {
        // A null request checks the empty host, which only matches records added with an empty
        // domain.
        val domain = request?.url()?.host() ?: ""
        val currentTime = System.currentTimeMillis()
        val threshold = 60 * 1000 // 60秒

        // 对域名相关的操作进行同步
        return synchronized(domainFailureList) {
            // 清理过期的记录
            removeOldFailures(currentTime)

            // 统计指定域名在最近60秒内的失败次数
            val recentFailures = domainFailureList.count { record ->
                record.domain == domain && (currentTime - record.timestamp < threshold)
            }

            // 如果失败次数达到阈值，标记为冷却期
            val isInCoolDown = recentFailures >= 10
            if (isInCoolDown) {
                // With no state or response the code is null and is sent as the text "null".
                val code = state?.response?.code()
                SLSEvent
                    .with("netRequest")
                    .putContent("domain", request?.url()?.host())
                    .putContent("api", request?.url()?.encodedPath())
                    .putContent("type", "2")// 2:判定冷却期
                    .putContent("code", code.toString())//错误码
                    .send()
            }
            isInCoolDown
        }
    }

    /**
     * 重置接口重试计数
     * @param url 接口url
     */
    fun resetRetryCount(url: String) {
        interfaceRetryCount.remove(url)
    }

    /**
     * 更新域名失败次数
     * @param domain 域名信息
     */
    fun updateFailureCount(domain: String) {
        val currentTime = System.currentTimeMillis()

        // 对域名相关的操作进行同步
        synchronized(domainFailureList) {
            // 添加新的失败记录
            domainFailureList.add(DomainRecordBean(domain, currentTime))

            // 清理过期的记录
            removeOldFailures(currentTime)
        }
    }

    /**
     * 从域名请求列表中移除超过1分钟的记录
     * @param currentTime 当前时间戳
     */
    private fun removeOldFailures(currentTime: Long) {
        val threshold = 60 * 1000 // 60秒
        domainFailureList.removeAll { record ->
            currentTime - record.timestamp > threshold
        }
    }

}
