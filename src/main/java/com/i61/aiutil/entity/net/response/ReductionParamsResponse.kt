/*
 * Wraps a single nullable download parameter string from a response.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep

@Keep
data class ReductionParamsResponse(
    var downLoadParam: String?
)
