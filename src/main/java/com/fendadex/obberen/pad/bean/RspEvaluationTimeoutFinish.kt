package com.fendadex.obberen.pad.bean

/**
 * 答题卡超时结束时间请求返回
 */
data class RspEvaluationTimeoutFinish(
        val eva_id: Int,          //错误：-1 ，正常：评估ID，
        val question_index: Int,   //题目序号
        val is_finish: Boolean        //是否超时结束
)
