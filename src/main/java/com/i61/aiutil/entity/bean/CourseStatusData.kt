/*
 * Holds whether one course is complete, defaulting to not complete.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep

@Keep
data class CourseStatusData(
    val isComplete: Boolean = false//是否完成
)
