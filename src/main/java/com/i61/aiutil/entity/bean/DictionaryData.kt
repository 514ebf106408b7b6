/*
 * Models one dictionary entry read from JSON. It also has a mutable isSelect flag, which has no
 * SerializedName annotation and starts as null.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class DictionaryData(
    @SerializedName("dictionaryName")
    val dictionaryName: String? = "",
    @SerializedName("dictionarySort")
    val dictionarySort: Int? = 0,
    @SerializedName("dictionaryType")
    val dictionaryType: String? = "",
    @SerializedName("id")
    val id: Long? = 0L,
    var isSelect: Boolean ?= null
)
