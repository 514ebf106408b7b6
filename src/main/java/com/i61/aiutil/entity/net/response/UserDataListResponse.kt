/*
 * Wraps a list of user data read from the JSON key list, which stays null when absent.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.i61.aiutil.entity.bean.UserData

@Keep
class UserDataListResponse {
    @SerializedName("list")
    val userDatas: List<UserData>? = null
}
