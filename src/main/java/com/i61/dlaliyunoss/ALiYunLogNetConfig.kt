/*
 * Picks the log gateway base URL from a run environment stored in shared preferences under runEnv,
 * and uses production when that value is empty.
 */
package com.i61.dlaliyunoss

import android.text.TextUtils
import android.util.Log
import com.blankj.utilcode.util.SPUtils

object ALiYunLogNetConfig {
    private val TAG = ALiYunLogNetConfig::class.java.simpleName

    /**
     * 根据运行环境获取网关地址
     */
    @JvmStatic
    val baseUrl: String
        get() {
            val runEnv = env
            // dev shares the test gateway, and any unrecognised value, such as "staging", falls
            // through to the production gateway.
            return if (runEnv == "test") {
                //测试
                "https://gw-sp-test.vendor.example"
            } else if (runEnv == "preprod") {
                //预发
                "https://gw-sp-preprod.vendor.example"
            } else if (runEnv == "dev") {
                //开发
                "https://gw-sp-test.vendor.example"
            } else if (runEnv == "prod") {
                //生产
                "https://gw-sp.vendor.example"
            } else {
                "https://gw-sp.vendor.example"
            }
        }

    /**
     * 获取环境
     */
    @JvmStatic
    val env: String
        get() {
            val runEnv: String = SPUtils.getInstance().getString("runEnv")
            Log.d(TAG, "runEnv: $runEnv")
            // An empty stored value yields "prod", so an unset preference reports the production
            // environment.
            return if (TextUtils.isEmpty(runEnv)) {
                "prod"
            } else {
                runEnv
            }
        }
}
