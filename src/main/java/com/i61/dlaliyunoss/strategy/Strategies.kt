package com.i61.dlaliyunoss.strategy

import com.i61.dlaliyunoss.strategy.aliyunLog.AliyunLog

/**
 * 可用的日志策略
 */
object Strategies {
    fun aliyunLog(): AliyunLog = AliyunLog()
}
