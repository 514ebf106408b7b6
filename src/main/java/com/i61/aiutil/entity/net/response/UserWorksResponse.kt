/*
 * Holds a user's work data list with its total size and a work status that defaults to 1.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep
import com.i61.aiutil.entity.bean.WorkData

@Keep
data class UserWorksResponse(
    var totalSize: Int = 0,
    var workDataList: List<WorkData>? = null,
    var workStatus: Int = 1
)
