package com.i61.base.entity

import androidx.annotation.Keep

/**
 * Every field may be null. Example: specialMessageViewSeconds of 5 gives specialMsgInternal 5, and
 * null gives 2.
 */
@Keep
data class LiveLicenseData(
    val SDKAppID: String?,
    val secretKey: String?,
    val aiSecretKey: String?,
    val ailessonn: AiLesson?,
    val liveSystemMessage: ChatMsgData?,
    val specialMessageViewSeconds: Long?,
) {
    companion object {
        val CACHE_KEY = "tx"
    }

    // Seconds to show a special message; values of 2 or less fall back to 2
    val specialMsgInternal: Long
        get() = specialMessageViewSeconds?.takeIf { it > 2 } ?: 2L

}
