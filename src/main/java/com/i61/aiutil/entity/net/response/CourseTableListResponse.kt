package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep
import com.i61.aiutil.entity.bean.CourseSchedule

/**
 * 课表data
 */
@Keep
class CourseTableListResponse (
    var courseCategoryId: Long? = 0,
    var courseCategoryDesc: String? = "",
    var courseTableIconUrl: String? = "",
    var courseTableList:List<CourseSchedule>?=null
)
