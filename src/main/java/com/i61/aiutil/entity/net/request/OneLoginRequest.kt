package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

/**
 * @Description 一键登录请求
 */
@Keep
data class OneLoginRequest(
    val loginToken: String?,
    // 注册来源
    val registerSource: Int = 3,
    val registerChannelId: String? = "-1"
) : BaseRequest()
