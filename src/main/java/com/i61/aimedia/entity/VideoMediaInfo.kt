/*
 * Serializable video entry whose accessor methods return its properties directly.
 */
package com.i61.aimedia.entity

import androidx.annotation.Keep
import com.i61.aimedia.entity.local.VideoInfo
import java.io.Serializable

@Keep
data class VideoMediaInfo(
    var url: String? = "",
    var uniqueId: Long? = -1,
    var isUnlocked: Boolean = true,
    var videoType: Int = 0, // it has its own meaning with business scenarios
) : Serializable {

    fun id(): Long? {
        return uniqueId
    }

    fun playing(): Boolean {
        return isLocalPlaying
    }

    fun unlocked(): Boolean {
        return isUnlocked
    }

    fun url(): String? {
        return url
    }

    /**
     * This field and the two below are declared in the body, so equals, hashCode, copy and
     * toString ignore them, and two entries that differ only here compare equal.
     */
    var extraInfo: VideoInfo? = null
    var isLocalPlaying: Boolean = false
    var playPosition: Long = 0L

}
