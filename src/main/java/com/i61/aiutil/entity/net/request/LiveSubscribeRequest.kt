/*
 * Both nullable ids lack defaults, so every constructor call passes them.
 */
package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

@Keep
data class LiveSubscribeRequest(
        val moduleId: Long?, //直播间课程资源id
        val roomId: Long?, //直播间资源id
) : BaseRequest()
