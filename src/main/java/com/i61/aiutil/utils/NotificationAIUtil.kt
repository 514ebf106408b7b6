/*
 * Shows a dialog guiding the user to turn on notifications, but only when they are off and the
 * stored notification info allows a guide. Before the dialog is shown, the current time and an
 * incremented show count are saved to local storage.
 */
package com.i61.aiutil.utils

import android.app.Activity

import com.braririo.log.LogUtil
import com.braririo.util.LocalStorage
import com.braririo.util.NotificationUtil
import com.i61.aiutil.widgets.GuideOpenNotificationDialog
import com.i61.kv.KeyValueManager

import java.util.Date

object NotificationAIUtil {

    const val TAG = "NotificationUtil"

    /**
     * 引导打开通知
     */
    fun guideOpenNotification(activity: Activity, params: Map<String, String>?) {
        LogUtil.log(TAG, "guideOpenNotification")
        if (NotificationUtil.isOpen(activity)) {
            LogUtil.log(TAG, "NotificationUtil.isOpen")
            return
        }
        if (!KeyValueManager.getNotificationInfo().shouldShowGuide()) {
            return
        }
        LogUtil.log(TAG, "notificationInfo.shouldShowGuide")
        LocalStorage.putLong("last_open_notification_time", Date().time)
        LocalStorage.putLong("open_notification_times", LocalStorage.getLong("open_notification_times") + 1L)

        // Missing params or missing keys fall back to empty strings for the dialog's source and
        // title.
        val source = params?.get("pageSource") ?: ""
        val pageTitle = params?.get("pageTitle") ?: ""

        GuideOpenNotificationDialog(activity, source, pageTitle).show()
    }
}
