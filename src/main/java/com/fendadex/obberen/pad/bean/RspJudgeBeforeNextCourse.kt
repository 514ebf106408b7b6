/*
 * Holds the response fields checked before the next course, with every field nullable and
 * defaulting to zero, false or null.
 */
package com.fendadex.obberen.pad.bean

data class RspJudgeBeforeNextCourse(
    val catePid: Int? = 0,
    val cnId: Int? = 0,
    val courseName: String? = null,
    val gameUrl: String? = null,
    val grade: Int? = 0,
    val isBeforeCourse: Boolean? = false,
    val liveId: Int? = 0,
    val liveType: Int? = 0,
    val subject: Int? = 0,
    val teacherId: Int? = 0
)
