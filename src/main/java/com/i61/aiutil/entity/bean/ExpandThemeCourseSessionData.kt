/*
 * Describes one theme course session: its video URL, duration, unlock and watch state, and button
 * and popup text, all nullable. Because it is Serializable and an IVideoSource, it can be used
 * wherever a video source is expected.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep
import com.i61.aiutil.entity.inter.IVideoSource
import java.io.Serializable

@Keep
data class ExpandThemeCourseSessionData(
    var buttonLink: String? = null,
    var buttonTitle: String? = null,
    var coverUrl: String? = null,
    var duration: Int? = null,
    var id: Long? = null,
    var isLogin: Boolean? = null,
    var isNew: Boolean? = null,
    var isUnlock: Boolean? = null,
    var isWatched: Boolean? = null,
    var name: String? = null,
    var num: Int? = null,
    var popupTitle: String? = null,
    var position: Int? = null,
    var recordId: Long? = null,
    var url: String? = null,
) : Serializable, IVideoSource {
    /**
     * This is declared in the body, so equals, hashCode, copy and toString ignore it, and each
     * instance starts with false.
     */
    var isLocalPlaying: Boolean = false
}
