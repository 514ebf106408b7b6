/*
 * Collects settings through the DSL in OneLogKtx, then build() passes the config and listener to a
 * strategy from Strategies.
 */
package com.i61.dlaliyunoss

import com.i61.dlaliyunoss.interface_.OneLogListener
import com.i61.dlaliyunoss.strategy.Strategies
import com.i61.dlaliyunoss.strategy.aliyunLog.AliyunLog
import com.i61.dlaliyunoss.strategy.config.AliyunConfig

class CreateConfigBuilder {
    /**
     * Starts with five empty strings, so anything the DSL block leaves unset stays empty.
     */
    var aliyunConfig = AliyunConfig("", "", "", "", "")
    var oneLogListener: OneLogListener? = null

    fun build(): AliyunLog {
        return Strategies.aliyunLog().also {
            it.setAliyunConfig(aliyunConfig)
            it.setInitCompleteListener(oneLogListener)
        }
    }
}
