/*
 * Request holding an optional user id, which stays null unless the caller sets it.
 */
package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

@Keep
class AdmissionCourseRequest(var userId: Long? = null) : BaseRequest()
