/*
 * Pairs an API domain with the timestamp at which it was written.
 */
package com.fendadex.obberen.pad.bean

data class DomainRecordBean(
    // 接口域名
    val domain: String,
    // 书写时间
    val timestamp: Long
)
