/*
 * Carries the server's check of a phone number: a validity flag and an optional prompt text.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class CheckPhoneFormatResponse(
        @SerializedName("checkResult")
        var checkResult: Boolean = false,//false不合法 true合法
        @SerializedName("checkTitle")
        var checkTitle: String? = null,//提示文案 校验手机号是否能够使用
)
