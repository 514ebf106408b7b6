/*
 * Nullable user id and nickname, passed with each received room text message.
 */
package com.i61.base.entity

import androidx.annotation.Keep

@Keep
data class LiveUserInfo(
    val userId: String?,
    val nickName: String?,
)
