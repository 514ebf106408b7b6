package com.i61.dlaliyunoss.strategy.config

import androidx.annotation.Keep

/**
 * SLS上报配置: 应用代号、接入点、project、logstore、应用版本
 */
@Keep
data class AliyunConfig(
    var appCode: String,
    var endpoint: String,
    var project: String,
    var logstore: String,
    var appVersion: String
)
