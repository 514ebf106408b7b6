/*
 * Serializable holder of a cover URL, title and video URL, read by Gson from the arCamera-prefixed
 * JSON keys.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
class ArData(
    @SerializedName("arCameraCoverUrl")
    val coverUrl: String? = null,

    @SerializedName("arCameraTitle")
    val videoTitle: String? = null,

    @SerializedName("arCameraVideoUrl")
    val videoUrl: String? = null
) : Serializable
