/*
 * Immutable value linking a live ID, a preview trace ID and an integer viewVideo.
 */
package com.fendadex.obberen.pad.bean.request

data class ReportPrepareVideoRequest(
    val liveId: Int,
    val previewTraceId: Int,// 课前对应ID
    val viewVideo: Int,
)
