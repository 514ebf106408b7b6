package com.i61.aiutil.entity.bean

import androidx.annotation.Keep

// Bean class for JSON, don't obfuscation bean class
// 该类用于存放课程表的某一阶段
@Keep
class CourseTableStage(
    var ageStageCode: String? = "",
    var courseList: List<Lesson>? = null,//某一阶段对应的课程列表
    var courseStage: String? = "",
    var courseStageId: Long? = 0,
    var stageTitle: String? = ""//显示的标题
)
