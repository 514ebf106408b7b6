/*
 * Gson-mapped tab entry; all fields have defaults, so missing ones become -1 and an empty name.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class WorksTabDataResponse(
    @SerializedName("id")
    val id: Long = -1,
    @SerializedName("name")
    val name: String = ""
)
