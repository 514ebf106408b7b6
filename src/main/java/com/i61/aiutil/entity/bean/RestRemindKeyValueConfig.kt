/*
 * Rest reminder bounds in minutes: the start time runs from 1200 to 1320 by default, and the end
 * time from 1230 to 1800.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep

@Keep
data class RestRemindKeyValueConfig(
    val startMinMinute: Long? = 1200, //开始时间最小分钟数
    val startMaxMinute: Long? = 1320, //开始时间最大分钟数
    val endMinMinute: Long? = 1230,  //结束时间的最小分钟数
    val endMaxMinute: Long? = 1800  //结束时间的最大分钟数
)
