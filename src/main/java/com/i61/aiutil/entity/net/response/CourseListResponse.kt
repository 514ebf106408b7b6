/*
 * Gson model for the course list page: lesson details plus optional teacher, recommendation,
 * preview and weekly preparation cards, and a locationStatus event code.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.i61.aiutil.entity.bean.CoursePreview
import com.i61.aiutil.entity.bean.CourseRecommend
import com.i61.aiutil.entity.bean.Lesson
import com.i61.aiutil.entity.bean.PrepareData
import com.i61.aiutil.entity.bean.TeacherCard

/**
 * Every field is nullable, so callers must null-check each card and the status code before use.
 */
@Keep
data class CourseListResponse(
        //课程详情列表
        @SerializedName("courseDetailList")
        val courseDetailList: List<Lesson>? = null,
        //老师信息卡片
        @SerializedName("teacherCard")
        var teacherCard: TeacherCard? = null,
        //课程事件标识 0：普通课程 1：课表后全部加购StudingPass(全部加购) 2：自动回退课表tableBack(停课) 3:续费了提示去加购
        @SerializedName("locationStatus")
        var locationStatus: Int? = 0,
        //课程推荐卡片
        @SerializedName("courseRecommand")
        var courseRecommand: CourseRecommend? = null,
        //课程预习
        @SerializedName("coursePreview")
        var coursePreview: CoursePreview? = null,
        //周准备数据体
        @SerializedName("prepareCard")
        var prepareCard: PrepareData? = null,
)
