/*
 * Holds the comment time, homework id and status, and any of them may be null.
 */
package com.fendadex.obberen.pad.bean

data class HomeworkCommentInfo(
    // 批注的时间
    val commentTime: String?,
    //作业id
    val homeworkId: Int?,
    //作业状态
    val homeworkStatus: Int?
)
