/*
 * Carries a course category id beside the user course id and integer lesson status, each
 * defaulting to 0.
 */
package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

@Keep
data class UpdateLessonStatusRequest2(
    var courseCategoryId: Long = 0,
    var lessonStatus: Int = 0,
    var userCourseId: Long = 0
) : BaseRequest()
