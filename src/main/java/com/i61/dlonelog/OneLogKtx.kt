/*
 * create runs the builder block, builds an AliyunLog and initialises it with this OneLog's client
 * tag.
 */
package com.i61.dlonelog

import com.i61.dlonelog.strategy.aliyunLog.AliyunLog

fun OneLog.create(init: CreateConfigBuilder.() -> Unit): AliyunLog {
    return method(CreateConfigBuilder().apply(init).build())
}

fun <T : AbstractStrategy> OneLog.method(method: T) : T{
    return strategy(method)
}
