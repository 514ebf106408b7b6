package com.i61.aiutil.utils

import android.net.Uri
import com.braririo.log.LogUtil
import java.net.InetAddress

/**
 * 网页请求出错时记录域名解析结果, 便于排查DNS劫持或解析失败
 */
object LogHttpError {
    private const val TAG = "LogHttpError"

    @JvmStatic
    fun checkIPAndDNS(url: String, message: String?) {
        val host = Uri.parse(url).host
        if (host.isNullOrEmpty()) {
            LogUtil.warn(TAG, "http error: $url, $message")
            return
        }
        Thread {
            val ips = try {
                InetAddress.getAllByName(host).joinToString(",") { it.hostAddress ?: "" }
            } catch (e: Exception) {
                "dns failed: ${e.message}"
            }
            LogUtil.warn(TAG, "http error: $url, $message, host=$host, ip=$ips")
        }.start()
    }
}
