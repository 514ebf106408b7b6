/*
 * Names a record group and a theme record; both ids default to null, so either may be left unset.
 */
package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

@Keep
data class UserRecordThemeGroupRequest(
    var recordGroupId: Long? = null,
    /**
     * 录播课分组id
     */
    var themeRecordId: Long? = null): BaseRequest()
