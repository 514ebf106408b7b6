/*
 * Holds a record's playback position to send as a request; userRecordId and position must be
 * given, while groupId, num and videoLength default to 0.
 */
package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

@Keep
data class UpdateRecordPositionRequest(
    /**
     * 当前录音成绩id
     */
    var userRecordId : Long,
    var position : Long,
    /**
     * 录播课分组id
     */
    var groupId : Long = 0,
    /**
     * 当前课程小节（课 id）
     */
    var num: Int = 0,
    /**
     * 视频时长
     */
    var videoLength: Int = 0
) : BaseRequest()
