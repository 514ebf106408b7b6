/*
 * Builds the notification for the service's current song and posts it through the base class.
 * update() reads the song's cover and loads it with Glide when it has one. The bitmap, or null
 * when there is no cover or the load fails, goes to update(song, bitmap). That method falls back
 * to bundled art, builds the three control actions and the content and delete intents, and
 * assembles a MediaStyle notification tied to the service's media session. Because the load is
 * asynchronous, mStopped is cleared at the start and checked just before posting, so a stop()
 * during loading prevents a late post. Every PendingIntent creation is wrapped in
 * PushAutoTrackHelper calls before and after.
 */
package com.i61.aimedia.global

import android.app.Notification
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.braririo.log.LogUtil
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.i61.aimedia.R
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

class PlayingNotificationImpl : PlayingNotification() {

    /**
     * LogisticsCenter.completion fills in the postcard's destination class for the route, and the
     * intent then targets that class directly. FLAG_ACTIVITY_SINGLE_TOP reuses the activity if it
     * is already on top.
     */
    private fun createContentIntent(): PendingIntent {
        val postcard: Postcard = ARouter.getInstance().build("/aicourse/CourseVideoActivity")
        LogisticsCenter.completion(postcard)
        val intent = Intent(mMusicService, postcard.getDestination())
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        PushAutoTrackHelper.hookIntentGetActivity(mMusicService, 100, intent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        // FLAG_CANCEL_CURRENT replaces any earlier matching PendingIntent on each update, and
        // FLAG_IMMUTABLE sets the mutability explicitly. Request code 100 is shared, but the
        // differing intents keep the PendingIntents distinct.
        val pendingIntent = PendingIntent.getActivity(mMusicService, 100, intent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, mMusicService, 100, intent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        return pendingIntent
    }

    /**
     * Fired when the user dismisses the notification; it sends the quitservice action to
     * MusicService.
     */
    private fun createDeleteIntent(): PendingIntent {
        val deleteIntent = Intent("com.i61.music.quitservice")
        val componentName = ComponentName(mMusicService, MusicService::class.java)
        deleteIntent.setComponent(componentName)
        PushAutoTrackHelper.hookIntentGetService(mMusicService, 100, deleteIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val pendingIntent = PendingIntent.getService(mMusicService, 100, deleteIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        PushAutoTrackHelper.hookPendingIntentGetService(pendingIntent, mMusicService, 100, deleteIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        return pendingIntent
    }

    /**
     * The PendingIntent is built before the action string is checked. Unknown strings return null,
     * so the three known strings used by update never yield null.
     */
    private fun getNotificationAction(action: String): NotificationCompat.Action? {
        val serviceIntent = Intent(action)
        val serviceComponentName = ComponentName(mMusicService, MusicService::class.java)
        serviceIntent.setComponent(serviceComponentName)
        PushAutoTrackHelper.hookIntentGetService(mMusicService, 100, serviceIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val serviceListener = PendingIntent.getService(mMusicService, 100, serviceIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        PushAutoTrackHelper.hookPendingIntentGetService(serviceListener, mMusicService, 100, serviceIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        return when (action) {
            "com.i61.music.togglepause" -> {
                // Both the pause and play buttons send the same togglepause action, and only the
                // icon and label follow the current playing state.
                if (mMusicService.isPlaying) NotificationCompat.Action(
                        R.drawable.ic_pause_white_24dp, mMusicService.getString(R.string.label_pause), serviceListener
                ) else NotificationCompat.Action(R.drawable.ic_play_arrow_white_24dp, mMusicService.getString(R.string.label_play), serviceListener)
            }
            "com.i61.music.rewind" -> NotificationCompat.Action(R.drawable.ic_skip_previous_white_24dp, mMusicService.getString(R.string.label_previous), serviceListener)
            "com.i61.music.skip" -> NotificationCompat.Action(R.drawable.ic_skip_next_white_24dp, mMusicService.getString(R.string.label_next), serviceListener)
            else -> null
        }
    }


    @Synchronized
    override fun update() {
        // Clears a previous stop so that this update may post again.
        mStopped = false
        // The song is captured here so the notification describes the song requested, even if
        // currentSong changes before Glide finishes.
        val theSong: Song = mMusicService.currentSong
        val albumArtUrl: String? = theSong.cover
        // A null or empty cover skips Glide and builds at once with the default art.
        if (albumArtUrl != null && albumArtUrl.isNotEmpty()) {
            Glide.with(mMusicService).asBitmap().load(theSong.cover).into<SimpleTarget<Bitmap?>>(object : SimpleTarget<Bitmap?>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                    update(theSong, resource)
                }

                // A failed load still posts, with null leading to the default art.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    update(theSong, null)
                }
            })
        } else {
            update(theSong, null)
        }
    }

    /**
     * Public so the Glide callbacks can call it. The bitmap may be null, and the song is the one
     * captured at request time.
     */
    fun update(song: Song, bitmap: Bitmap?) {
        LogUtil.log("【exoplayer锁屏播放】updateNotification，song=$song, isPlaying=${mMusicService.isPlaying}")
        val albumArt: Bitmap
        if (bitmap == null) {
            albumArt = BitmapFactory.decodeResource(mMusicService.resources, R.drawable.default_album_art)
        } else {
            albumArt = bitmap
        }
        // Read once so the ongoing flag and the chronometer reflect the same state.
        val isPlaying = mMusicService.isPlaying

        val togglePauseAction = getNotificationAction("com.i61.music.togglepause")
        val skipAction: NotificationCompat.Action? = getNotificationAction("com.i61.music.skip")
        val previousAction: NotificationCompat.Action? = getNotificationAction("com.i61.music.rewind")
        val contentIntent = createContentIntent()
        val deleteIntent = createDeleteIntent()

        val builder = NotificationCompat.Builder(mMusicService, "channel_media")
                .setColor(ContextCompat.getColor(mMusicService, R.color.notification_bg))
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(song.title)
                .setContentText(song.subTitle)
                .setLargeIcon(albumArt)
                .setContentIntent(contentIntent)
                .setDeleteIntent(deleteIntent)
                .setOngoing(isPlaying)
                .setShowWhen(false)
                .addAction(previousAction)
                .addAction(togglePauseAction)
                .addAction(skipAction)
                .setStyle(androidx.media.app.NotificationCompat.MediaStyle().setMediaSession(mMusicService.mediaSession.sessionToken).setShowActionsInCompactView(0, 1, 2))
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setUsesChronometer(isPlaying);

        if (mStopped) return // notification has been stopped before loading was finished
        updateNotifyModeAndPostNotification(builder.build())

    }
}
