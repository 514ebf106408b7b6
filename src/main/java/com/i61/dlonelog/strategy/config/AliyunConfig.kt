package com.i61.dlonelog.strategy.config

/**
 * Where a client's logs go in Aliyun SLS: topic, endpoint, project and log store, with the app
 * version that tags each log.
 */
data class AliyunConfig(
    val topic: String,
    val endpoint: String,
    val project: String,
    val logStore: String,
    val appVersion: String,
)
