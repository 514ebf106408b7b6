package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

/**
 * @Description 还原参数请求
 */
@Keep
data class ReductionParamsRequest(
    var androidId: String? = null,
    var idfa: String? = null,
    var imei: String? = null,
    var model: String? = null,
    var oaId: String? = null,
    var ua: String? = null,
    var mac: String? = null
) : BaseRequest()
