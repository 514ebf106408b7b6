/*
 * Request parameters where homeworkId defaults to 0L and customUri defaults to null.
 */
package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

@Keep
data class HomeworkShareRequest(
    val homeworkId: Long = 0L,
    val customUri: String? = null
) : BaseRequest()
