/*
 * Holds a homework share payload that Gson fills from JSON; @Keep stops code shrinking from
 * stripping the class.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class HomeworkShareDataResponse(
    @SerializedName("purchaseUrl")
    var purchaseUrl: String = "",
    @SerializedName("qrCodeUrl")
    var qrCodeUrl: String?,
    @SerializedName("shareText")
    val shareText: String = "",
    @SerializedName("userHeadUrl")
    val userHeadUrl: String = "",
)
