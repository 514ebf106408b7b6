/*
 * One batch of user records with a total count, defaulting to no list and zero.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep
import com.i61.aiutil.entity.bean.UserRecord

@Keep
data class UserRecordResponse(var list: List<UserRecord>? = null, var total: Long = 0)
