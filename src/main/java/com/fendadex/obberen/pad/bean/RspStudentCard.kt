/*
 * Wraps a nullable list of student card entries together with a nullable total count.
 */
package com.fendadex.obberen.pad.bean

data class RspStudentCard (
    val studentCardDtoList: List<StudentCardInfo>?,
    val total: Int?
)
