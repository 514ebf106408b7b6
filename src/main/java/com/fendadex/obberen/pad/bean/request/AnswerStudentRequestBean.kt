/*
 * Holds an optional live id and an optional list of student ids together.
 */
package com.fendadex.obberen.pad.bean.request

data class AnswerStudentRequestBean(
    val liveId: Int?,
    val studentIdList: List<Int>?
)
