/*
 * Combines a live id, a list of student ids and a user type, each of which may be null.
 */
package com.fendadex.obberen.pad.bean.request

data class ReqGetStudentByPage(
    val liveId: Int?,
    val studentIdList: List<Int>?,
    val userType: Int?
)
