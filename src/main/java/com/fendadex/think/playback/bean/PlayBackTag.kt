package com.fendadex.think.playback.bean

import androidx.annotation.Keep

/**
 * @param startTime 开始时间
 * @param endTime 结束时间
 */
@Keep
data class PlayBackTag(
    var time: Long? = null,
    var type: Int? = null,
    val startTime: Long? = null,
    val endTime: Long? = null
)
