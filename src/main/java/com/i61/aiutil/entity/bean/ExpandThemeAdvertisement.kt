/*
 * Maps advertisement JSON: picUrl fills bannerUrl, link fills guideLink, and themeIds holds
 * integer theme IDs.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class ExpandThemeAdvertisement(
    @SerializedName("themeIds")
    val themeIds: List<Int>? = null,
    @SerializedName("picUrl")
    var bannerUrl: String? = null,
    @SerializedName("link")
    var guideLink: String? = null,
)
