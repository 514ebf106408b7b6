/*
 * Sends a like for a shown work, named by its homework id as a string.
 */
package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

@Keep
data class WorkShowLikeRequest(
    /** 作品ID */
    val homeworkId: String = ""
): BaseRequest()
