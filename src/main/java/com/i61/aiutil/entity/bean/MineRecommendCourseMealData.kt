/*
 * Carries a recommended course offer, with message, button text, cover image and purchase link,
 * parsed from JSON by Gson.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Only coverUrl is nullable; other fields default to empty strings or courseType 1.
 */
@Keep
data class MineRecommendCourseMealData(
    @SerializedName("buttonMessage")
    val buttonMessage: String = "",
    @SerializedName("message")
    val message: String = "",
    @SerializedName("courseType")
    val courseType: Int = 1,
    @SerializedName("coverUrl")
    val coverUrl: String? = null,
    @SerializedName("purchaseConfigId")
    val purchaseConfigId: String = "",
    @SerializedName("purchaseUrl")
    val purchaseUrl: String = ""
)
