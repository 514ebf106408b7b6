package com.i61.aiutil.entity.bean

import androidx.annotation.Keep

/**
 *课程列表
 */
@Keep
data class OfficialCourseData (
    /**
     * 年龄段编码
     */
    var ageStageCode: String? = "",
    /**
     *课程名表
     */
    var courseList: List<Lesson>? = null,
    /**
     *课程阶段名称
     */
    var courseStage: String? = "",
    /**
     *课程阶段id
     */
    var courseStageId: Int = 0,
    /**
     * 课程阶段标题
     */
    var stageTitle: String? = "",
): CourseTable
