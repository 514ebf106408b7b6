/*
 * Collects an Aliyun config and an optional listener inside a DSL block. build then copies both
 * onto a new AliyunLog obtained from Strategies.
 */
package com.i61.dlonelog

import com.i61.dlonelog.interface_.OneLogListener
import com.i61.dlonelog.strategy.Strategies
import com.i61.dlonelog.strategy.aliyunLog.AliyunLog
import com.i61.dlonelog.strategy.config.AliyunConfig

@CompressMaker
class CreateConfigBuilder {

    /**
     * Unless the create block assigns this, build hands on this config of five empty strings.
     */
    var aliyunConfig = AliyunConfig("", "", "", "", "")

    var oneLogListener: OneLogListener? = null

    fun build(): AliyunLog {
        return Strategies.aliyunLog().apply {
            this.aliyunConfig = this@CreateConfigBuilder.aliyunConfig
            this.initCompleteListener = this@CreateConfigBuilder.oneLogListener
        }
    }
}
