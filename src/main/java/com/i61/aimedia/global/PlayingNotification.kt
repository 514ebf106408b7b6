/*
 * Builds and posts the media-playback notification for a MusicService. init must run first because
 * it sets the lateinit service and NotificationManager fields, and on Android O and later it
 * creates the "channel_media" channel. A subclass builds a Notification in update() and passes it
 * to updateNotifyModeAndPostNotification. That method makes the service a foreground service while
 * it is playing and posts a plain notification otherwise. stop() sets mStopped, leaves the
 * foreground and cancels the notification.
 */
package com.i61.aimedia.global

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

import androidx.annotation.RequiresApi

import com.i61.aimedia.R
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

abstract class PlayingNotification {

    /**
     * Set in init; any use before init throws because the field is lateinit.
     */
    protected lateinit var mMusicService: MusicService
    private lateinit var mNotificationManager: NotificationManager
    /**
     * Mode of the last post, starting at 0 (background), so the first call while paused skips
     * stopForeground.
     */
    private var mNotifyMode = 0
    /**
     * Set by stop and cleared by a subclass update, so a notification built after stop can be
     * dropped instead of posted.
     */
    var mStopped = false

    @Synchronized
    fun init(service: MusicService) {
        mMusicService = service
        mNotificationManager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel()
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel() {
        // Looks up the channel first so that repeated init calls create it only once.
        val notificationChannel = mNotificationManager.getNotificationChannel("channel_media")
        if (notificationChannel == null) {
            val mChannel = NotificationChannel(
                    "channel_media",
                    mMusicService.getString(R.string.media_notification_name),
                    NotificationManager.IMPORTANCE_HIGH
            ).apply {
                description = mMusicService.getString(R.string.media_notification_description)
                enableLights(false)
                enableVibration(false)
                setSound(null, null)
            }
            mNotificationManager.createNotificationChannel(mChannel)
        }
    }

    abstract fun update()

    @Synchronized
    fun stop() {
        mStopped = true
        // Passing true removes the foreground notification, and cancel also clears one that was
        // posted with notify while paused.
        mMusicService.stopForeground(true)
        mNotificationManager.cancel(NOTIFICATION_ID)
    }

    fun updateNotifyModeAndPostNotification(notification: Notification) {
        val newNotifyMode = if (mMusicService.isPlaying) NOTIFY_MODE_FOREGROUND else NOTIFY_MODE_BACKGROUND
        // Runs only on a change from foreground to background. Example: playing to paused gives
        // mode 1 to 0, so stopForeground(false) drops foreground status but keeps the
        // notification, and the notify below updates it in place.
        if (mNotifyMode != newNotifyMode && newNotifyMode == NOTIFY_MODE_BACKGROUND) {
            mMusicService.stopForeground(false)
        }

        when (newNotifyMode) {
            // Called on every update while playing; reposting with the same ID replaces the shown
            // content.
            NOTIFY_MODE_FOREGROUND -> mMusicService.startForeground(NOTIFICATION_ID, notification)
            NOTIFY_MODE_BACKGROUND -> {
                mNotificationManager.notify(NOTIFICATION_ID, notification)
                PushAutoTrackHelper.onNotify(mNotificationManager, NOTIFICATION_ID, notification)
            }
        }

        mNotifyMode = newNotifyMode
    }

    companion object {
        /**
         * One ID serves both foreground and plain posts, so they replace each other rather than
         * stacking.
         */
        const val NOTIFICATION_ID = 1
        private const val NOTIFY_MODE_FOREGROUND = 1
        private const val NOTIFY_MODE_BACKGROUND = 0
    }
}
