/*
 * Request carrying only the id of a record group, with no default.
 */
package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

@Keep
data class ClickRecordGroupRequest(
    var recordGroupId: Long
) : BaseRequest()
