/*
 * Holds a client tag for log strategies. init stores the context and the debug flag in shared
 * utilities. strategy passes the tag to a strategy's initLogStrategy and returns that same
 * strategy.
 */
package com.i61.dlonelog

import android.content.Context
import com.i61.dlonelog.utils.OLog
import com.i61.dlonelog.utils.OneLogUtils

class OneLog private constructor(val clientTag: String) {

    fun <T : AbstractStrategy> strategy(strategy: T): T {
        return strategy.apply {
            initLogStrategy(clientTag)
        }
    }

    companion object {
        fun build(clientTag: String): OneLog {
            return OneLog(clientTag)
        }

        fun init(context:Context,isDebug:Boolean){
            OneLogUtils.setContext(context)
            OLog.setDebug(isDebug)
        }
    }
}
