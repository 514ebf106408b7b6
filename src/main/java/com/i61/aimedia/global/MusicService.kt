package com.i61.aimedia.global

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.braririo.log.LogUtil

/**
 * 后台音频播放服务: 播放队列、通知栏控制(播放/暂停、上一首、下一首、关闭), 并广播播放状态
 * ("com.i61.music.media.start"/"media.end"/"playstatechanged")
 */
class MusicService : Service(), Playback.PlaybackCallbacks {
    inner class MusicBinder : Binder() {
        val service: MusicService
            get() = this@MusicService
    }

    private val binder = MusicBinder()
    private lateinit var playback: ExoPlaybackImpl
    private lateinit var playingNotification: PlayingNotification
    lateinit var mediaSession: MediaSessionCompat
        private set

    var playingQueue: List<Song?> = ArrayList()
        private set
    var position = -1
    private var repeatMode = REPEAT_MODE_NONE

    override fun onCreate() {
        super.onCreate()
        playback = ExoPlaybackImpl(this)
        playback.setCallbacks(this)
        mediaSession = MediaSessionCompat(this, "MusicService")
        mediaSession.isActive = true
        playingNotification = PlayingNotificationImpl()
        playingNotification.init(this)
    }

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_TOGGLE_PAUSE -> if (isPlaying) pause() else play()
            ACTION_REWIND -> playSongAt(position - 1)
            ACTION_SKIP -> playSongAt(position + 1)
            ACTION_QUIT -> quit()
        }
        return START_NOT_STICKY
    }

    val isPlaying: Boolean
        get() = playback.mIsPlaying

    val currentSong: Song
        get() = playingQueue.getOrNull(position) ?: Song.EMPTY_SONG

    val songDurationMillis: Int
        get() = playback.duration()

    val songProgressMillis: Int
        get() = playback.position()

    fun openQueue(queue: List<Song?>, startPosition: Int, startPlaying: Boolean) {
        playingQueue = ArrayList(queue)
        if (startPlaying) playSongAt(startPosition) else position = startPosition
    }

    /** 越界时: 单曲/不循环停止, 列表循环回到开头或末尾 */
    fun playSongAt(index: Int) {
        if (playingQueue.isEmpty()) return
        val target = when {
            index in playingQueue.indices -> index
            repeatMode == REPEAT_MODE_ALL -> (index + playingQueue.size) % playingQueue.size
            else -> return
        }
        position = target
        if (playback.setDataSource(playingQueue[target]?.url)) {
            play()
        } else {
            LogUtil.log("MusicService: cannot play ${playingQueue[target]?.url}")
        }
    }

    fun play() {
        if (position !in playingQueue.indices) return
        playback.start()
        onPlayStateChanged()
    }

    fun pause() {
        playback.pause()
        onPlayStateChanged()
    }

    fun seek(millis: Int): Int = playback.seek(millis)

    fun setRepeatMode(mode: Int) {
        repeatMode = mode
    }

    fun quit() {
        playback.pause()
        playingNotification.stop()
        stopSelf()
    }

    override fun onTrackStart() {
        sendBroadcast(Intent(MEDIA_START).setPackage(packageName))
        onPlayStateChanged()
    }

    override fun onTrackEnded() {
        sendBroadcast(Intent(MEDIA_END).setPackage(packageName))
        when (repeatMode) {
            REPEAT_MODE_THIS -> playSongAt(position)
            else -> if (position + 1 in playingQueue.indices || repeatMode == REPEAT_MODE_ALL) playSongAt(position + 1) else onPlayStateChanged()
        }
    }

    private fun onPlayStateChanged() {
        mediaSession.setPlaybackState(
            PlaybackStateCompat.Builder()
                .setState(if (isPlaying) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED, songProgressMillis.toLong(), 1f)
                .build()
        )
        playingNotification.update()
        sendBroadcast(Intent(PLAY_STATE_CHANGED).setPackage(packageName))
    }

    override fun onDestroy() {
        playback.release()
        mediaSession.release()
        playingNotification.stop()
        super.onDestroy()
    }

    companion object {
        const val REPEAT_MODE_NONE = 0
        const val REPEAT_MODE_ALL = 1
        const val REPEAT_MODE_THIS = 2
        const val ACTION_TOGGLE_PAUSE = "com.i61.music.togglepause"
        const val ACTION_REWIND = "com.i61.music.rewind"
        const val ACTION_SKIP = "com.i61.music.skip"
        const val ACTION_QUIT = "com.i61.music.quitservice"
        const val MEDIA_START = "com.i61.music.media.start"
        const val MEDIA_END = "com.i61.music.media.end"
        const val PLAY_STATE_CHANGED = "com.i61.music.playstatechanged"
    }
}
