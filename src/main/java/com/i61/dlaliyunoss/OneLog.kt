/*
 * Entry point that holds a client tag and passes it to each strategy it initializes, while init
 * stores the context and debug flag in shared utility objects.
 */
package com.i61.dlaliyunoss

import android.content.Context
import com.i61.dlaliyunoss.utils.OLog
import com.i61.dlaliyunoss.utils.OneLogUtils

/**
 * description: OneLogSDK入口类，调用AbstractStrategy的入口类
 */
class OneLog private constructor(private val clientTag: String) {
    /** 初始化并返回传入的策略 */
    fun <T : AbstractStrategy> strategy(strategy: T): T = strategy.apply {
        // Initializes the strategy in place and returns the same instance, so calls can chain.
        initLogStrategy(clientTag)
    }
    companion object {
        /** 通过定制TAG提供对应的策略方法接口, 一般情况下，类名即可 */
        fun build(clientTag: String) = OneLog(clientTag)

        /** 初始化OneLog */
        fun init(context: Context, isDebug: Boolean) {
            OneLogUtils.context = context
            OLog.debug = isDebug
        }
    }
}
