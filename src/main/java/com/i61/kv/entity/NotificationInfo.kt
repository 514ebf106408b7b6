/*
 * Holds the pacing settings for the notification prompt and uses two stored counters to decide
 * whether the guide should appear again.
 */
package com.i61.kv.entity

import androidx.annotation.Keep
import com.braririo.util.LocalStorage
import java.util.Date

/**
 * intervalDays: 距离上次展示通知的间隔时间，单位为天数
 * refuseMaxCount: 允许一直拒绝的次数
 */
@Keep
data class NotificationInfo(var intervalDays: Int, var refuseMaxCount: Int) {
    companion object {
        const val defaultIntervalDays = 7
        const val defaultRefuseMaxCount = 3
    }

    fun shouldShowGuide(): Boolean {
        val lastTime = LocalStorage.getLong("last_open_notification_time")
        val refuseCount = LocalStorage.getLong("open_notification_times")
        // With intervalDays 7, the limit is 604,800,000 ms. The 24L keeps the product a Long, so
        // it cannot overflow Int. The guide shows when the refuse count is below the maximum and
        // either no time has been stored or more time than the limit has passed.
        return refuseCount < refuseMaxCount && (lastTime == 0L || (Date().time - lastTime) > intervalDays * 24L * 60 * 60 * 1000)
    }
}
