/*
 * Wraps upcoming classes; dataList is non-null and has no default value.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep
import com.i61.aiutil.entity.bean.UpcomingClass

@Keep
class UpComingClassesListResponse(
    var dataList: List<UpcomingClass>
)
