package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

/**
 * FileName: HasWatchedRequest
 * Description: 已看完接口请求参数
 */
@Keep
data class HasWatchedRequest(
        var recordId: Long //视频id
) : BaseRequest()
