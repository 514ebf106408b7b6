/*
 * Group and user ids for a live room's messaging, both nullable.
 */
package com.i61.live.player.data

import androidx.annotation.Keep

@Keep
data class LiveIMInfo(
    val groupId: String?,
    val userId: String?
)
