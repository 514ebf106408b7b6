/*
 * Asks for one work's details by its id, which is null unless set.
 */
package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

@Keep
data class WorkDetailRequest(
    /** 作品ID */
    val id: Long? = null
): BaseRequest()
