package com.fendadex.obberen.pad.bean

/**
 * 作业配置返回信息
 */
data class RspHomeworkConfig(
        val afterClassOfflineHomeworkConfigStatus: Boolean,    //作业是否已经开关
        val afterClassOfflineHomeworkValidStatus: Boolean,      //作业是否在有效时间内
        val inClassOfflineHomeworkOpenStatus: Boolean        //上课提交作业是否开关
)
