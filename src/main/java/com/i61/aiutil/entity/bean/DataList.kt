/*
 * Generic wrapper whose list field is read from the JSON key dataList.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DataList<T>(
    @SerializedName("dataList")
    val list:List<T>
)
