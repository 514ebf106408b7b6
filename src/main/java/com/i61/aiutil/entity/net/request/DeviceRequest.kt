/*
 * Request parameters holding one id, which defaults to 0 when omitted.
 */
package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

@Keep
class DeviceRequest(
    val id: Long = 0,
) : BaseRequest()
