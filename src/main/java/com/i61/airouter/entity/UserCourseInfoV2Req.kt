/*
 * Request holding an optional course id, null by default, on the shared base request.
 */
package com.i61.airouter.entity

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

@Keep
data class UserCourseInfoV2Req(var courseId: Long? = null
) : BaseRequest()
