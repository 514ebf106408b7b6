/*
 * Holds unlocked courses, one newly unlocked course and a deadline kept as raw text.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep
import com.i61.aiutil.entity.bean.CourseList

@Keep
class UnlockCourseListResponse(
    var dataList: List<CourseList>? = null
    , var newUnLockCourseList: CourseList? = null
    , var endTime: String? = null //截止时间
)
