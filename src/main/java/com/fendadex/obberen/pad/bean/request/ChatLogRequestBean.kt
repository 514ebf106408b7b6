/*
 * Holds live id, page and page size, each defaulting to zero when omitted.
 */
package com.fendadex.obberen.pad.bean.request

data class ChatLogRequestBean(
    val liveId: Int = 0,
    val page: Int = 0,
    val pageSize: Int = 0
)
