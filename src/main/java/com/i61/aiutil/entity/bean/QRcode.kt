/*
 * Holds a QR code image URL, its title and an H5 page URL, each defaulting to an empty string.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class QRcode constructor(
    @SerializedName("qrCodeUrl")
    val qrCodeUrl: String? = "",
    @SerializedName("title")
    val title: String? = "",
    @SerializedName("h5Url")
    val h5Url:String? = ""
)
