/*
 * Paged request body that starts at page 1 with 12 items; both fields are mutable.
 */
package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

@Keep
data class PageRequest(
    var pageNum: Int = Page.DEFAULT_PAGE,
    var pageSize: Int = Page.PAGE_SIZE
) : BaseRequest()
