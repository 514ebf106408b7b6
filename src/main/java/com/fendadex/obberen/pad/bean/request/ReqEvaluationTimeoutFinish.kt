/*
 * Holds evaluation id, user id and question index as required, unchangeable Int values that cannot
 * be null.
 */
package com.fendadex.obberen.pad.bean.request

data class ReqEvaluationTimeoutFinish(
    val evaId: Int,
    val userId: Int,
    val questionIndex: Int
)
