/*
 * Pairs a photo frame's id with its image URL from JSON; Gson skips the transient localResId.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class WorkFrame(@SerializedName("id") val id: Long,
                     @SerializedName("photoFrameUrl") val url: String?,
                     @Transient val localResId: Int)
