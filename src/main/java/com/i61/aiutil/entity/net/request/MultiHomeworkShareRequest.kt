/*
 * Parameters pairing a course id with a userCourseId, both defaulting to 0.
 */
package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

@Keep
data class MultiHomeworkShareRequest(
    val courseId: Long = 0,    //课程id
    val userCourseId: Long = 0,    //userCourseId
) : BaseRequest()
