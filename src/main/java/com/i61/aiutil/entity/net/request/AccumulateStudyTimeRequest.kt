/*
 * Request with course id, position, elapsed seconds and video length; videoLength is 0 when
 * omitted.
 */
package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

@Keep
data class AccumulateStudyTimeRequest(
    var userCourseId: Long
    , var position: Long
    , var seconds: Long
    , var videoLength: Long = 0
) : BaseRequest()
