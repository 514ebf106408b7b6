/*
 * Pages through user records in one group; recordGroupId has no default, so every caller must pass
 * it, even as null.
 */
package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

@Keep
data class UserRecordRequest(
    var page: Int = 1,
    /**
     * 用户作品所在分组
     */
    var recordGroupId: Long?,
    var pageSize: Int = 12): BaseRequest()
