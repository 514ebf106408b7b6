package com.i61.dlaliyunoss

import com.aliyun.sls.android.producer.LogProducerResult

/**
 * description: 策略类抽象层
 */
abstract class AbstractStrategy : RequestBuilder<LogProducerResult>() {
    /**
     * 初始化一条日志策略
     */
    open fun initLogStrategy(clientTag: String) {}

    /**
     * 更新配置策略
     */
    open fun updateStrategyConfig() {}
}
