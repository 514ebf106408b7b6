/*
 * Request parameters with a single flag, isOwn, which defaults to false.
 */
package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

@Keep
class GetUserInfoRequest(
        var isOwn: Boolean = false //是否获取自己用户信息
) : BaseRequest()
