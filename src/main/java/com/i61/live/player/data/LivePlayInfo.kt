/*
 * Anchor id and stream play URL for a live room, both nullable.
 */
package com.i61.live.player.data

import androidx.annotation.Keep

@Keep
data class LivePlayInfo(
    val anchorId: String?,
    val playUrl: String?
)
