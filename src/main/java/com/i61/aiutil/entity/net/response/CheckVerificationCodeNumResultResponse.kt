/*
 * Carries only one field, the server's pass or fail flag, which defaults to false.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class CheckVerificationCodeNumResultResponse(
        @SerializedName("checkResult")
        var checkResult: Boolean = false,//false不合法 true合法
)
