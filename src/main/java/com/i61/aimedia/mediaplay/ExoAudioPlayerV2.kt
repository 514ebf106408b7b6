/*
 * Plays one audio track with a single ExoPlayer bound to an activity's lifecycle and reports
 * start, once-a-second progress, end and errors through callbacks tagged with the current uri.
 * Progress ticks run only while the player is actually playing, and the ticker disposable is kept
 * in a field so release can stop it. A lifecycle pause records whether playback was running, and
 * the next ON_RESUME restarts it only in that case. stop clears all four callbacks, so callbacks
 * must be set again after stopping.
 */
package com.i61.aimedia.mediaplay

import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.braririo.log.LogUtil
import com.google.android.exoplayer2.ExoPlaybackException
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

class ExoAudioPlayerV2(private val activity: AppCompatActivity) : LifecycleObserver {
    /**
     * Passed to every callback so listeners can tell which track an event belongs to.
     */
    private var mUri: Uri? = null
    /**
     * True only after onPause stopped a playing track; onResume consumes it and resumes once.
     */
    private var mIsAutoPause: Boolean = false
    private var disposable: Disposable? = null
    /**
     * The listener reads the callback fields when events arrive, so declaring them after this
     * property is fine.
     */
    private val mPlayer: SimpleExoPlayer = initPlayer()
    private var mStartInvoker: ((Uri?, Long) -> Unit)? = null
    private var mProgressInvoker: ((Uri?, Long/*currentPosition*/, Long/*duration*/) -> Unit)? = null
    private var mEndInvoker: ((Uri?) -> Unit)? = null
    private var mErrorInvoker: ((Uri?, String?) -> Unit)? = null

    init {
        activity.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // Read before pausing, because pausing turns isPlaying off.
        val isPlaying = isPlaying()
        pause(isPlaying)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        if (mIsAutoPause) {
            mIsAutoPause = false
            resume()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() = this.release()

    /**
     * A manual pause passes false by default, which cancels any pending auto-resume.
     */
    fun pause(isAutoPause: Boolean = false) {
        mPlayer.setPlayWhenReady(false)
        mIsAutoPause = isAutoPause
    }

    fun playAudio(uri: Uri, isLoop: Boolean = false) {
        mUri = uri
        if (mUri == null) {
            return
        }
        try {
            mPlayer.setPlayWhenReady(true)
            mPlayer.setRepeatMode(if (isLoop) Player.REPEAT_MODE_ALL else Player.REPEAT_MODE_OFF)
            val mediaSource = createMediaSource(uri)
            mPlayer.prepare(mediaSource)
        } catch (e: Exception) {
            LogUtil.log("parse uri failed, url:${uri}, ${"error:${e.message}"}")
        }
    }

    /**
     * Replaces all four at once; a null entry skips that event.
     */
    fun callbacks(
        startInvoker: ((Uri?, Long) -> Unit)?,
        progressInvoker: ((Uri?, Long, Long) -> Unit)?,
        endInvoker: ((Uri?) -> Unit)?,
        errorInvoker: ((Uri?, String?) -> Unit)?
    ) {
        mStartInvoker = startInvoker
        mProgressInvoker = progressInvoker
        mEndInvoker = endInvoker
        mErrorInvoker = errorInvoker
    }

    private fun initPlayer(): SimpleExoPlayer {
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
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                if (isPlaying) {
                    disposable?.dispose()
                    disposable = null
                    disposable =
                        Flowable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                            .subscribe {
                                // Position and duration are read on the main thread at each tick.
                                mProgressInvoker?.invoke(mUri, player.currentPosition, player.duration)
                            }
                } else {
                    disposable?.dispose()
                    disposable = null
                }
            }

            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                when (playbackState) {
                    Player.STATE_READY -> {
                        // Fires only at position 0, so becoming ready again after buffering
                        // mid-track does not repeat it, while returning to READY at 0, such as
                        // after seeking to 0, fires it again.
                        if (player.currentPosition == 0L) {
                            mStartInvoker?.invoke(mUri, player.duration)
                        }
                    }
                    Player.STATE_ENDED -> {
                        // A final progress report is sent before the end callback so listeners see
                        // the last position.
                        mProgressInvoker?.invoke(mUri, player.currentPosition, player.duration)
                        mEndInvoker?.invoke(mUri)
                    }
                }
            }

            override fun onPlayerError(error: ExoPlaybackException) {
                super.onPlayerError(error)
                // The message may be null.
                mErrorInvoker?.invoke(mUri, error.message)
            }
        })
        return player
    }

    private fun createMediaSource(uri: Uri): MediaSource {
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

    fun release() {
        // The ticker is disposed before release so it does not keep reading a released player.
        disposable?.dispose()
        disposable = null
        try {
            mPlayer.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun resume() = mPlayer.setPlayWhenReady(true)

    fun isPlaying() = mPlayer.isPlaying

    fun stop(isReset: Boolean = false) {
        try {
            // With isReset true the player also drops its media and position; the callbacks are
            // cleared below even if stopping throws.
            mPlayer.stop(isReset)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        clearCallbacks()
    }

    /**
     * isPause true leaves the player paused at the new position and false starts playback; any
     * exception is ignored.
     */
    fun seekTo(timeMs: Long, isPause: Boolean) {
        try {
            mPlayer.seekTo(timeMs)
            mPlayer.setPlayWhenReady(!isPause)
        } catch (e: Exception) {
        }
    }

    /**
     * Called by stop, after which no event reaches the old listeners.
     */
    private fun clearCallbacks() {
        mStartInvoker = null
        mProgressInvoker = null
        mEndInvoker = null
        mErrorInvoker = null
    }
}
