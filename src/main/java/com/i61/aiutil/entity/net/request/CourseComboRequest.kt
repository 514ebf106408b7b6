/*
 * Request with a category id, end time and page code, each nullable and defaulting to null.
 */
package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

@Keep
data class CourseComboRequest(var courseCategoryId: Long? = null, var endTime: String? = null, var cmsPageCode: String? = null) : BaseRequest()
