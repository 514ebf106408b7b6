/*
 * Contract for reporting one log entry, returning a type-R result.
 */
package com.i61.dlaliyunoss

/**
 * description: 入口调用方法的类
 */
interface Method<R> {
    fun report(log: Any?): R
}
