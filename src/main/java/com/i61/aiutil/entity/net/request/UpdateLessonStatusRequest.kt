/*
 * Pairs a user course id with an integer lesson status; both default to 0.
 */
package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

@Keep
data class UpdateLessonStatusRequest(
    var lessonStatus: Int = 0,
    var userCourseId: Long = 0
) : BaseRequest()
