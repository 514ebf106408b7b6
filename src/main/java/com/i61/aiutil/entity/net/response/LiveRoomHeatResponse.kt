/*
 * Carries a live room's heat and its expiry in seconds; every field may be null.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep

@Keep
data class LiveRoomHeatResponse(
    val expireSeconds: Long?,
    val heat: Long?,
    val liveRoomId: Long?
)
