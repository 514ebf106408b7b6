/*
 * Request carrying only a record id, which callers must supply since it has no default.
 */
package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

@Keep
data class ClickRecordRequest(var recordId: Long) : BaseRequest()
