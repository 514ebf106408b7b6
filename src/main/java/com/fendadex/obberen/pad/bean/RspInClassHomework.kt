package com.fendadex.obberen.pad.bean

/*上课作业数据信息  */
data class RspInClassHomework(
        val homeworkId: Int,     //作业id
        val homeworkImgUrls: List<HomeworkImgUrl>?,
        val homeworkStatus: Int        //作业状态   10 要批改  20 未暂存作业  30 已暂存作业  40 作业完成 50 私密作业 51 老师预览私密作业
)
