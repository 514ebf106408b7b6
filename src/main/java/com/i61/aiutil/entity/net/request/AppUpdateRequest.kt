/*
 * Update-check request whose appCode defaults to 10001 and code to 0 unless overridden.
 */
package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

@Keep
data class AppUpdateRequest(
    var appCode: Int = 10001
    , var code : Int = 0
) : BaseRequest()
