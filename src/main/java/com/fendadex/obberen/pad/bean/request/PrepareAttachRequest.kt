/*
 * Immutable value holding answered and correct counts, answer time and trace ID for one live ID.
 */
package com.fendadex.obberen.pad.bean.request

data class PrepareAttachRequest(
    val liveId: Int,
    //用户答题的总题数
    val prepareAnswerNum: Int,
    //答对的题数
    val prepareCorrectNum: Int,
    val prepareAnswerTime: Long,
    val previewTraceId: Int,//课前预习trace_id
)
