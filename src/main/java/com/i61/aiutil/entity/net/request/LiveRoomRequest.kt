/*
 * Request parameters; roomId is nullable but has no default value.
 */
package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

@Keep
data class LiveRoomRequest(
        val roomId: Long?, //直播间资源id
) : BaseRequest()
