/*
 * Carries the outcome of a graph verification check, read from the JSON key checkResult.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class VerifyGraphResultResponse(
    @SerializedName("checkResult") var
    checkResult: Boolean = true
)
