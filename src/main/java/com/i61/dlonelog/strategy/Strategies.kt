package com.i61.dlonelog.strategy

import com.i61.dlonelog.strategy.aliyunLog.AliyunLog

/**
 * The log strategies a OneLog client can use.
 */
object Strategies {
    fun aliyunLog(): AliyunLog = AliyunLog()
}
