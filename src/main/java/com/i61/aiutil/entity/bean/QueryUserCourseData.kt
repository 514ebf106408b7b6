/*
 * Request naming one user course by id, built on BaseRequest.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

@Keep
data class QueryUserCourseData(
    val userCourseId: String? = null
) : BaseRequest()
