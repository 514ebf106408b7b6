/*
 * Request body holding a list of work ids, which has no default and must be given.
 */
package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

@Keep
data class WorkViewRequest(
    val ids: List<Long>,
) : BaseRequest()
