/*
 * Holds a live id and a type, both nullable; showStateValid is false unless the caller passes it.
 */
package com.fendadex.obberen.pad.bean.request

data class ReqInitHomework(
    val liveId: Int?,
    val showStateValid: Boolean = false,
    val type: Int?
)
