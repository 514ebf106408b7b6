/*
 * Plays either one audio track or a main track together with a background track on two ExoPlayer
 * instances, tied to an activity's lifecycle. Only the main player reports progress and state, and
 * when it ends in together mode its state callback stops the background player. Seeks asked for
 * before the main player is ready are stored per player and applied by each player's listener when
 * that player reaches STATE_READY. Pause, resume and stop touch the background player only while
 * the together flag is set, and the lifecycle hooks pause on ON_PAUSE and release both players on
 * ON_DESTROY.
 */
package com.i61.aimedia.mediaplay

import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.braririo.log.LogUtil
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.FileDataSource
import com.i61.aimedia.download.ExoUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

class ExoAudioPlayer(private val activity: AppCompatActivity) : LifecycleObserver {
    /**
     * The lambdas read the nullable callback fields when an event arrives, so a callback set later
     * through progressListener takes effect without rebuilding the player.
     */
    internal val mPlayer: SimpleExoPlayer = initPlayer(
        progressCallback = {
            mProgressCallback?.invoke(it)
        },
        playStateCallback = {
            mPlayStateCallback?.invoke(it)
            if (mIsPlayTogether && it == Player.STATE_ENDED) {
                // Runs only in together mode; with isLoop true the main player repeats and never
                // reaches STATE_ENDED, so the background keeps playing.
                mPlayer2.stop()
            }
        })
    /**
     * Created on first access and built without callbacks, so it never reports progress or state.
     */
    internal val mPlayer2: SimpleExoPlayer by lazy { initPlayer() }
    private var mIsPlayTogether = false
    private var mProgressCallback: ((Float) -> Unit)? = null
    private var mPlayStateCallback: ((Int) -> Unit)? = null
    /**
     * -1 means no pending seek; a value of 0 or more is a position in ms, applied once when that
     * player next reaches STATE_READY.
     */
    private var player1PendingSeekTo = -1L
    private var player2PendingSeekTo = -1L

    init {
        // Registration is what makes the ON_PAUSE and ON_DESTROY handlers below run.
        activity.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() = this.release()

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() = this.pause()

    fun pause() {
        mPlayer.setPlayWhenReady(false)
        if (mIsPlayTogether)
            mPlayer2.setPlayWhenReady(false)
    }

    /**
     * Stops the background player if together mode was on and clears the flag, so later pause,
     * resume, stop and seek leave the second player alone. Errors while building the source are
     * logged and swallowed.
     */
    fun playAudio(uri: Uri, isLoop: Boolean = false) {
        try {
            if (mIsPlayTogether)
                mPlayer2.stop()
            mIsPlayTogether = false
            mPlayer.setPlayWhenReady(true)
            mPlayer.setRepeatMode(if (isLoop) Player.REPEAT_MODE_ALL else Player.REPEAT_MODE_OFF)
            val mediaSource = createMediaSource(uri)
            mPlayer.prepare(mediaSource)
        } catch (e: Exception) {
            LogUtil.log("parse uri failed, url:${uri},${"error:${e.message}"}")
        }
    }

    /**
     * The flag is set before either player is prepared, and both players get the same repeat mode.
     */
    fun playAudioTogether(mainUri: Uri, bgUri: Uri, isLoop: Boolean = false) {
        try {
            mIsPlayTogether = true
            mPlayer.apply {
                setPlayWhenReady(true)
                setRepeatMode(if (isLoop) Player.REPEAT_MODE_ALL else Player.REPEAT_MODE_OFF)
                prepare(createMediaSource(mainUri))
            }
            mPlayer2.apply {
                setPlayWhenReady(true)
                setRepeatMode(if (!isLoop) Player.REPEAT_MODE_OFF else Player.REPEAT_MODE_ALL)
                prepare(createMediaSource(bgUri))
            }
        } catch (e: Exception) {
            LogUtil.log("parse uri failed, uri1:${mainUri}, uri2: ${bgUri}, ${"error:${e.message}"}")
        }
    }

    /**
     * Replaces any earlier callback and covers the main player only.
     */
    fun progressListener(callback: (Float) -> Unit) {
        mProgressCallback = callback
    }

    /**
     * The callbacks are captured by the listener; with no progressCallback, no progress ticker is
     * started.
     */
    private fun initPlayer(
        progressCallback: ((Float) -> Unit)? = null,
        playStateCallback: ((Int) -> Unit)? = null
    ): SimpleExoPlayer {
        val trackSelector = DefaultTrackSelector(
            activity,
            AdaptiveTrackSelection.Factory()
        ).apply {
            parameters = DefaultTrackSelector.ParametersBuilder(activity).build()
        }
        val player = SimpleExoPlayer.Builder(activity)
            .setTrackSelector(trackSelector)
            .build()
        player.setPlayWhenReady(false)
        player.addListener(object : Player.EventListener {
            private var disposable: Disposable? = null
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                if (isPlaying && progressCallback != null) {
                    // Any running ticker is disposed first, so a repeated isPlaying=true does not
                    // leave two intervals reporting.
                    disposable?.dispose()
                    disposable = null
                    disposable =
                        Flowable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                            .map {
                                val newCurrentPosition = player.currentPosition
                                // Progress as a fraction of duration, e.g. 30000 ms into a 120000
                                // ms track gives 0.25.
                                val percent = newCurrentPosition / (player.duration).toFloat()
                                percent
                            }
                            .subscribe({
                                progressCallback.invoke(it)
                            })
                } else {
                    // Polling stops whenever playback stops, whether paused, buffering or ended.
                    disposable?.dispose()
                    disposable = null
                }
            }

            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                playStateCallback?.invoke(playbackState)
                when (playbackState) {
                    Player.STATE_READY -> {
                        // The listener compares by reference to pick the matching pending field,
                        // and resets it to -1 so the seek is applied once.
                        if (player == mPlayer && player1PendingSeekTo >= 0L) {
                            doSeekTo(player, player1PendingSeekTo)
                            player1PendingSeekTo = -1L
                        } else if (player == mPlayer2 && player2PendingSeekTo >= 0L) {
                            doSeekTo(player, player2PendingSeekTo)
                            player2PendingSeekTo = -1L
                        }
                    }
                    Player.STATE_ENDED -> {
                        // Sends a final 1.0, since the last one-second tick can come before the
                        // true end.
                        progressCallback?.invoke(1f)
                    }
                }
            }
        })
        return player
    }

    private fun createMediaSource(uri: Uri): MediaSource {
        // Only http and https go through ExoUtil's data source factory; every other scheme,
        // including a missing one, is read as a local file.
        return when (uri.scheme) {
            "http", "https" -> createHttpMediaSource(uri)
            else -> createLocalFileMediaSource(uri)
        }
    }

    private fun createHttpMediaSource(uri: Uri): MediaSource {
        return ProgressiveMediaSource.Factory(
            ExoUtil.buildDataSourceFactory()
        ).createMediaSource(uri)
    }

    private fun createLocalFileMediaSource(uri: Uri): MediaSource {
        val dataSourceFactory = FileDataSource.Factory()
        return ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
    }

    /**
     * A target at or past the content length restarts from the start: with contentDuration 60000,
     * seeking to 70000 or to 60000 goes to 0.
     */
    private fun doSeekTo(player: SimpleExoPlayer, timeMs: Long) {
        if (player.contentDuration > timeMs) {
            player.seekTo(timeMs)
        } else {
            player.seekTo(0)
        }
    }

    fun release() {
        try {
            mPlayer.release()
            mPlayer2.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun resume() {
        mPlayer.setPlayWhenReady(true)
        if (mIsPlayTogether)
            mPlayer2.setPlayWhenReady(true)
    }

    fun stop() {
        try {
            mPlayer.stop()
            if (mIsPlayTogether)
                mPlayer2.stop()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Main player only; reports ExoPlayer's unset time until the duration is known.
     */
    fun getDuration(): Long = mPlayer.contentDuration

    fun getCurrentPosition(): Long = mPlayer.currentPosition

    /**
     * Readiness of the main player decides the path; when it is not ready both pending fields are
     * set, even outside together mode.
     */
    fun seekTo(timeMs: Long) {
        if (mPlayer.playbackState == Player.STATE_READY) {
            doSeekTo(mPlayer, timeMs)
            if (mIsPlayTogether)
                doSeekTo(mPlayer2, timeMs)
        } else {
            player1PendingSeekTo = timeMs
            player2PendingSeekTo = timeMs
        }
    }
}
