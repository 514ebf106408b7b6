/*
 * Keeps the pending log value for subclasses; it can only be set from within this module.
 */
package com.i61.dlonelog

abstract class RequestBuilder<out R>:Method<R> {

    protected var needUpLoadLog:Any?=null

    lateinit var abstractStrategy: AbstractStrategy

    internal fun setNeedUploadLog(needUpLoadLog:Any?){
        this.needUpLoadLog = needUpLoadLog
    }
}
