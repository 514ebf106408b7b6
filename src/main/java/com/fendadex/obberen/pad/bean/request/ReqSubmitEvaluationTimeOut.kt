package com.fendadex.obberen.pad.bean.request

/**
 * 默认提交评价，超时提交
 */
data class ReqSubmitEvaluationTimeOut(
    val evaId: Int?
)
