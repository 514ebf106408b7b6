/*
 * Handles JPush callbacks by logging most of them through LoggerWriter and routing three of them
 * onward. Custom message text goes to handleReceivedExtraInfo, which passes non-empty text to
 * LogManager for upload. Opened notifications are reported to the Sensors Data push tracker. On
 * registration, the SDK's registration ID is bound as the log user through SdkManager. The
 * remaining callbacks at most log and call the base class.
 */
package com.fendadex.think.mainpage.push

import android.content.Context
import cn.jpush.android.api.CmdMessage
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.i61.module.log.LogManager
import com.fendadex.common.log.LoggerWriter
import com.fendadex.obberen.pad.manager.SdkManager
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

class JPushReceiver : JPushMessageReceiver() {
    private val TAG = "JPushReceiver"

    /**
     * 将推送携带的内容交给日志模块上传
     */
    fun handleReceivedExtraInfo(extrs: String): Unit? {
        // The result is null for an empty string, or when LogManager.getInstance() yields null.
        // Any Exception from logging or uploading is caught, printed and logged, and the method
        // then returns Unit.
        return try {
            if (extrs.isNotEmpty()) {
                LoggerWriter.e(TAG, "uploadLog  -> $extrs")
                LogManager.getInstance()?.uploadLog(extrs)
            } else {
                null
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            LoggerWriter.e(TAG, "uploadLog error -> $ex")
            Unit
        }
    }

    override fun onCommandResult(context: Context?, cmdMessage: CmdMessage?) {
        LoggerWriter.i(TAG, "onCommandResult -> $cmdMessage")
        super.onCommandResult(context, cmdMessage)
    }

    override fun onConnected(context: Context?, isConnected: Boolean) {
        super.onConnected(context, isConnected)
    }

    override fun onMessage(context: Context?, customMessage: CustomMessage?) {
        LoggerWriter.i(TAG, "onMessage -> $customMessage")
        super.onMessage(context, customMessage)
        // Only a non-null message is forwarded; an empty string is filtered out inside
        // handleReceivedExtraInfo.
        val message = customMessage?.message
        if (message != null) {
            handleReceivedExtraInfo(message)
        }
    }

    override fun onNotifyMessageArrived(context: Context?, message: NotificationMessage?) {
        LoggerWriter.i(TAG, "onNotifyMessageArrived -> $message")
        super.onNotifyMessageArrived(context, message)

    }

    override fun onNotifyMessageOpened(context: Context?, message: NotificationMessage?) {
        // Tracking runs only when both context and message are non-null, while the log line below
        // always runs. Inside, it refers to message, so the title and content come from the
        // notification.
        context?.let {
            message?.let {
                PushAutoTrackHelper.trackJPushAppOpenNotification(
                    message.notificationExtras, it.notificationTitle, it.notificationContent, null
                )
            }
        }
        LoggerWriter.i(TAG, "onNotifyMessageOpened -> $message")
    }

    override fun onRegister(context: Context?, registrationId: String?) {
        LoggerWriter.i(TAG, "onRegister -> registrationId: $registrationId")
        super.onRegister(context, registrationId)
        // The ID is read back from JPushInterface rather than taken from the registrationId
        // parameter, and binding is skipped when it is null or empty.
        val jgId = JPushInterface.getRegistrationID(context)
        if (!jgId.isNullOrEmpty()) {
            SdkManager.bindLogUser(jgId)
        }
    }
}
