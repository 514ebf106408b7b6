/*
 * Joins non-null play data and messaging data into one room record.
 */
package com.i61.live.player.data

import androidx.annotation.Keep

@Keep
data class LiveRoomInfo(
    val livePlayInfo: LivePlayInfo,
    val liveIMInfo: LiveIMInfo
)
