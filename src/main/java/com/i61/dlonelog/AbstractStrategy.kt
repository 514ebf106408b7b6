/*
 * Base class for log strategies. Both hooks do nothing unless a subclass overrides them.
 */
package com.i61.dlonelog

import com.aliyun.sls.android.producer.LogProducerResult

abstract class AbstractStrategy : RequestBuilder<LogProducerResult>(){

    open fun initLogStrategy(clientTag:String){}

    open fun updateStrategyConfig() {}
}
