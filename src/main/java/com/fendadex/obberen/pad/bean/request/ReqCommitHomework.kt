/*
 * Groups file ids with live, homework and version numbers; every field may be null.
 */
package com.fendadex.obberen.pad.bean.request

data class ReqCommitHomework(
    val fileIds: List<Int>?,
    val liveId: Int?,
    //作业id
    val homeworkId: Int?,
    val version: Int?
)
