/*
 * Describes one recorded theme entry with nullable fields, and implements IVideoSource so it can
 * be passed wherever that interface is expected.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep
import com.i61.aiutil.entity.inter.IVideoSource

/**
 * Keep stops code shrinking from removing or renaming this model.
 */
@Keep
data class RecordThemeGroupResponse(
    val topicName: String? = null,
    val duration: Long? = 0,
    val isNew: Boolean? = null,
    val isUnlock: Boolean? = null, //是否解锁 true已解锁
    val isWatched: Boolean? = null,
    val name: String? = null,
    val num: Int? = 0,
    val position: Long? = 0,
    val recordId: Long? = 0,
    val url: String? = null
) : IVideoSource
