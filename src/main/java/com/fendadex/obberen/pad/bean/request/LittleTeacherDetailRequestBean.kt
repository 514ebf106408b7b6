/*
 * Immutable data class pairing a chapter level with a nullable live ID.
 */
package com.fendadex.obberen.pad.bean.request

data class LittleTeacherDetailRequestBean(
    val chapterLevel: String,
    val liveId: Int?
)
