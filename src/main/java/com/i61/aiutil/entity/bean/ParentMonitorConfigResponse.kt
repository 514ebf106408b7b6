/*
 * Parent monitoring settings: suggested daily study minutes, plus reminder start and end times in
 * seconds.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep

@Keep
data class ParentMonitorConfigResponse (
    /**
     * 建议学习时长(min)
     */
    val dailyStudyTime: Int,

    /**
     * 提醒结束时长(s)
     */
    val endReminderTime: Long,

    /**
     * 提醒开始时长(s)
     */
    val startReminderTime: Long
)
