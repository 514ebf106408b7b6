/*
 * Pages through user works, from page 1 with 12 items per page by default.
 */
package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

@Keep
data class UserWorksRequest(
    var pageNum: Int = 1,
    var pageSize: Int = 12): BaseRequest()
