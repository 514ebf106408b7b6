/*
 * Gson model for one login-screen advertisement. Both title fields have default Chinese text that
 * the constructor uses when those titles are not supplied.
 */
package com.i61.kv.entity.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AILoginAdvertisementConfig(
        @SerializedName("downloadParam")
        val downloadParam: String? = null,
        @SerializedName("photoUrl")
        val photoUrl: String? = null,
        @SerializedName("jumpUrl")
        val jumpUrl: String? = null,
        @SerializedName("oneClickTitle")
        val oneClickTitle: String = "本机号码一键登录",
        @SerializedName("codeTitle")
        val codeTitle: String = "登录",
)
