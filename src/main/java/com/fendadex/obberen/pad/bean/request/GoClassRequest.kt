/*
 * Holds three required integer ids, and positional arguments follow the order liveId,
 * liveStudentId, liveCnListId.
 */
package com.fendadex.obberen.pad.bean.request

data class GoClassRequest(
    val liveId: Int,
    val liveStudentId: Int,
    val liveCnListId: Int
)
