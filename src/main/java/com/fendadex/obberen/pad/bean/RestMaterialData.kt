/*
 * Holds one Gson-parsed material entry with its media URLs and playback settings.
 */
package com.fendadex.obberen.pad.bean

import com.google.gson.annotations.SerializedName

data class RestMaterialData(val imgUrl: String?, val resourceUrl: String?, val duration: Double = 0.0, val loop: Int = 0, val status: Int = 0, @SerializedName("time") private val timeValue: Double = 0.0, val type: Int = 0, val isCloudResource: Boolean = false) {
    /**
     * Truncates toward zero, so a JSON time of 12.7 gives 12.
     */
    val time: Int
        get() = timeValue.toInt()

    fun getTimeValue(): Double = timeValue
}
