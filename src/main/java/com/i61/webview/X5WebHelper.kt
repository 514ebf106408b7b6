package com.i61.webview

import android.content.Context
import com.braririo.log.LogUtil
import com.tencent.smtt.export.external.TbsCoreSettings
import com.tencent.smtt.sdk.QbSdk

/**
 * 初始化腾讯X5内核(首次使用时在后台下载内核, 非Wi-Fi也允许下载)
 */
object X5WebHelper {
    private const val TAG = "X5WebHelper"

    fun init(context: Context) {
        QbSdk.initTbsSettings(
            mapOf<String, Any>(
                TbsCoreSettings.TBS_SETTINGS_USE_SPEEDY_CLASSLOADER to true,
                TbsCoreSettings.TBS_SETTINGS_USE_DEXLOADER_SERVICE to true
            )
        )
        QbSdk.setDownloadWithoutWifi(true)
        QbSdk.initX5Environment(context.applicationContext, object : QbSdk.PreInitCallback {
            override fun onCoreInitFinished() {
                LogUtil.log(TAG, "x5 core init finished")
            }

            override fun onViewInitFinished(isX5: Boolean) {
                LogUtil.log(TAG, "x5 view init finished, isX5=$isX5")
            }
        })
    }
}
