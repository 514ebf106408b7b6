/*
 * Holds three offline homework status flags and an integer tag status code for one course.
 */
package com.fendadex.obberen.pad.bean

data class RspCourseHomeworkConfig(
        val afterClassOfflineHomeworkConfigStatus: Boolean,   //作业是否已经开关
        val afterClassOfflineHomeworkValidStatus: Boolean,    //作业是否在有效时间内
        val inClassOfflineHomeworkOpenStatus: Boolean,        //上课提交作业是否开关
        val tagStatus: Int                                    //1，评估3，课后作业
)
