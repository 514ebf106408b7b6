/*
 * DSL helpers: create runs the config block on a fresh builder, builds the AliyunLog, then
 * initializes it with this OneLog's tag.
 */
package com.i61.dlaliyunoss

import com.i61.dlaliyunoss.strategy.aliyunLog.AliyunLog

/**
 * description: Kotlin-OneLog-Oss 的 Dsl 领域特定语言
 */

fun OneLog.create(init: CreateConfigBuilder.() -> Unit): AliyunLog {
    val builder = CreateConfigBuilder().apply { init() }
    return this.method(builder.build())
}

fun <T : AbstractStrategy> OneLog.method(method: T): T {
    return this.strategy(method)
}
