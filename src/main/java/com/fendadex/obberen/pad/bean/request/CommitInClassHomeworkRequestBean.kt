/*
 * Groups an attachment id and URL, a Live value, student and teacher ids, and two integer codes;
 * all seven are required.
 */
package com.fendadex.obberen.pad.bean.request

data class CommitInClassHomeworkRequestBean(
    val attachId: Int,
    val attachUrl: String,
    val live: Live,
    val studentId: Int,
    val submitLink: Int,
    val teacherId: Int,
    val type: Int
)
