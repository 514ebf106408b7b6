package com.i61.aiutil.entity.bean

import androidx.annotation.Keep

/**
 * 体验课模型
 */
@Keep
data class ExperienceCourseData(
    var title: String? = "", var courseList: List<Lesson>? = null,
) : CourseTable
