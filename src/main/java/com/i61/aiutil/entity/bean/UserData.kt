package com.i61.aiutil.entity.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * "userData":{
"link":"http://www.baidu.com",
"num":"3",
"title":"我的优惠券"
}
 */
@Keep
open class UserData(
        @SerializedName("link")
        val link: String = "",
        @SerializedName("num")
        val num: String = "-",
        @SerializedName("title")
        val title: String = "",
        @SerializedName("isRed")
        val showRedDot: Boolean = false,
        @SerializedName("requireLogin")
        val requireLogin: Boolean = false)
