/*
 * Mutable data holder whose fields all have defaults except name and url, which every constructor
 * call must pass.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep

@Keep
data class UserRecord(
        var duration: Int = 0,
        var isNew: Boolean = false,
        var isUnlock: Boolean = false,
        var isWatched: Boolean = false,
        var name: String?,
        var num: Int = 0,
        var recordId: Long = 0,
        var url: String?
)
