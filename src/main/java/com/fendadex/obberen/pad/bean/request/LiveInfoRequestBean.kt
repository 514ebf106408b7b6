/*
 * Three integer fields, each defaulting to 0 when omitted at construction.
 */
package com.fendadex.obberen.pad.bean.request

data class LiveInfoRequestBean(
    val liveId: Int = 0,
    val liveType: Int = 0,
    val studentId: Int = 0
)
