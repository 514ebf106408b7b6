/*
 * Adapts an ExoPlayer instance to the Playback interface so callers can load a path, start, pause,
 * seek and release audio. The player is built lazily on first access. Its listener feeds back into
 * this object: playing changes update the flag behind mIsPlaying, errors and the ended state clear
 * mIsInitialized, and ready and ended states reach the registered PlaybackCallbacks. setDataSource
 * must run before start has anything to play, and start and pause only toggle playWhenReady.
 */
package com.i61.aimedia.global

import android.content.Context
import android.net.Uri

import com.braririo.log.LogUtil
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.i61.aimedia.download.ExoUtil

class ExoPlaybackImpl(private val context: Context) : Playback {
    private var mIsMusicPlaying = false
    /**
     * Built on first use, so any call that touches player builds it, even duration or release, and
     * the listener from createPlayer is attached once per instance.
     */
    val player: SimpleExoPlayer by lazy {
        createPlayer()
    }
    var mCallbacks: Playback.PlaybackCallbacks? = null
        private set

    override fun duration(): Int {
        // ExoPlayer's millisecond Long is narrowed to Int.
        return player.duration.toInt()
    }


    override val mAudioSessionId
        get() = player.audioComponent?.audioSessionId ?: 0

    override val mIsPlaying: Boolean
        get() = mIsMusicPlaying

    override fun pause(): Boolean {
        // Only clears playWhenReady, so the loaded source and position stay and start resumes from
        // here.
        player.playWhenReady = false
        return true
    }

    override fun position(): Int {
        return player.currentPosition.toInt()
    }

    override fun release() {
        // stop runs first so mIsInitialized is cleared before the player is released.
        stop()
        player.release()
    }

    override fun seek(whereto: Int): Int {
        player.seekTo(whereto.toLong())
        // Returns the requested position as given, not a position confirmed by the player.
        return whereto
    }

    override fun setCallbacks(callbacks: Playback.PlaybackCallbacks?) {
        mCallbacks = callbacks
    }

    override var mIsInitialized = false

    override fun setDataSource(path: String?): Boolean {
        val mediaSource = createMediaSource(path)
        // stop(true) resets the player and drops the previous source and position before the new
        // source is prepared.
        player.stop(true)
        player.prepare(mediaSource)
        // Set once preparation is requested, not once loading succeeds; onPlayerError or
        // STATE_ENDED clear it later.
        mIsInitialized = true
        return true
    }

    /**
     * Has no effect; each track is loaded only through setDataSource.
     */
    override fun setNextDataSource(path: String?) {}

    override fun setVolume(vol: Float): Boolean {
        player.volume = vol
        return true
    }

    override fun start(): Boolean {
        player.playWhenReady = true
        return true
    }

    fun stop() {
        player.stop()
        // Unlike pause, this leaves nothing ready to play, so setDataSource is needed again before
        // start.
        mIsInitialized = false
    }

    private fun createMediaSource(path: String?): MediaSource {
        // Every path becomes a progressive single-file source over ExoUtil's data source factory.
        return ProgressiveMediaSource.Factory(ExoUtil.buildDataSourceFactory())
            .createMediaSource(Uri.parse(path))
    }

    private fun createPlayer(): SimpleExoPlayer {
        // Extension renderers are preferred over platform decoders when both can handle a format.
        val renderersFactory =
            DefaultRenderersFactory(context).setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)
        val player = SimpleExoPlayer.Builder(context, renderersFactory)
            .setTrackSelector(DefaultTrackSelector(context)).build()
        val audioAttributes: AudioAttributes = AudioAttributes.DEFAULT
        // The false argument leaves audio focus unhandled by the player.
        player.setAudioAttributes(audioAttributes, false)
        // Because playWhenReady starts true, a freshly prepared source plays without start being
        // called.
        player.playWhenReady = true
        player.addListener(object : Player.EventListener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                LogUtil.log("【exoplayer锁屏播放】onIsPlayingChanged isPlaying: $isPlaying")
                // This is the only place that writes mIsMusicPlaying.
                mIsMusicPlaying = isPlaying
            }

            override fun onPlayerError(error: ExoPlaybackException) {
                // No callback is made on error; the flag is cleared and the message is only
                // logged.
                mIsInitialized = false
                LogUtil.log("【exoplayer锁屏播放】onPlayerError，message=${error.message}")
            }

            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                LogUtil.log("【exoplayer锁屏播放】onPlayerStateChanged playWhenReady: $playWhenReady, playbackState: $playbackState")
                // Idle and buffering states are only logged.
                when (playbackState) {
                    Player.STATE_READY -> {
                        // Only report a track start when playback is ready at the very beginning
                        if (this@ExoPlaybackImpl.player.currentPosition == 0L) {
                            mCallbacks?.onTrackStart()
                        }
                    }
                    Player.STATE_ENDED -> {
                        // The flag is cleared before onTrackEnded runs, so the callback already
                        // sees the player as uninitialized.
                        mIsInitialized=false
                        mCallbacks?.onTrackEnded()
                    }
                }
            }
        })
        return player
    }

}
