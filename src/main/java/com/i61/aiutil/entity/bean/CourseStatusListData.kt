/*
 * Aggregates a reward-display flag, an all-complete flag and per-course statuses, defaulting to an
 * empty list.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep

@Keep
data class CourseStatusListData(
    val isShowReward: Boolean = false,//是否展示奖励
    val isAllComplete: Boolean = false,//是否全部完成
    val statusList: List<CourseStatusData> = arrayListOf()
)
