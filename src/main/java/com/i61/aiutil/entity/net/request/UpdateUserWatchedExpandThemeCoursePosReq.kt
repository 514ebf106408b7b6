/*
 * Holds a theme course's watched position as mutable fields that all start at 0, so callers set
 * them after construction; position is an Int here.
 */
package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

@Keep
class UpdateUserWatchedExpandThemeCoursePosReq : BaseRequest() {
    /**
     * 主题课分组id
     */
    var groupId : Long = 0
    /**
     * 主题课id
     */
    var userRecordId : Long = 0
    /**
     * 位置
     */
    var position : Int = 0
}
