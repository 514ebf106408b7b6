/*
 * Plays one video at a time into a texture view that can move between containers, and reports
 * start, end and error to callbacks. The player is built lazily and bound to the view. A state
 * listener drives the callbacks, and a size listener center-crops the frame. play attaches the
 * view, stores the uri and callbacks, then prepares a source chosen by scheme: http or https goes
 * through the download tracker, and anything else is read as a file. prepare and replay reuse the
 * stored uri, so play must come first.
 */
package com.i61.aimedia.mediaplay

import android.graphics.Rect
import android.net.Uri
import android.util.Size
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoListener
import com.i61.aimedia.download.ExoUtil
import com.i61.aimedia.util.scale.ScalableType
import com.i61.aimedia.util.scale.ScaleManager
import com.i61.aimedia.view.AutoFitTextureView

class ExoVideoPlayer(val activity: FragmentActivity) {
    private val textureView: AutoFitTextureView = AutoFitTextureView(activity)

    /**
     * Built on first access. destroy and pause also touch it, so either one builds the player if
     * nothing has yet.
     */
    val player: SimpleExoPlayer by lazy {
        initPlayer()
    }

    /**
     * Uri from the last play call. It is passed to every callback and reused by prepare and
     * replay.
     */
    private var mUri: Uri? = null
    /**
     * Each callback fires at most once, because the listener nulls it after invoking. Reaching
     * READY also drops the error callback, and an error drops the start callback, so one play
     * reports start or error, never both.
     */
    private var mStartInvoker: ((Uri?) -> Unit)? = null
    private var mEndInvoker: ((Uri?) -> Unit)? = null
    private var mErrorInvoker: ((Uri?) -> Unit)? = null

    init {
        activity.lifecycle.addObserver(object : LifecycleObserver {

            // The observer removes itself after releasing the player, so later lifecycle events no
            // longer reach this instance.
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                destroy()
                activity.lifecycle.removeObserver(this)
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            fun onPause() {
                pause()
            }

        })
    }

    /**
     * Util.inferContentType reads the path's extension when none is passed. A path ending in .m3u8
     * gives HLS, .mpd gives DASH, and .mp4 falls to TYPE_OTHER and a progressive source. Any other
     * type throws IllegalStateException out of play.
     */
    private fun createLeafMediaSource(
        uri: Uri, extension: String? = null
    ): MediaSource {
        val dataSourceFactory = ExoUtil.buildDataSourceFactory()
        return when (val type = Util.inferContentType(uri, extension)) {
            C.TYPE_DASH -> {
                DashMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
            }
            C.TYPE_SS -> {
                SsMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
            }
            C.TYPE_HLS -> {
                HlsMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(uri)
            }
            C.TYPE_OTHER -> {
                ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
            }
            else -> {
                throw IllegalStateException("Unsupported type: $type")
            }
        }
    }

    /**
     * There is no type inference here, so every non-http uri passed to play is read as one
     * progressive stream.
     */
    private fun createLocalFileMediaSource(
        uri: Uri
    ): MediaSource {
        val dataSourceFactory: DataSource.Factory =
            FileDataSource.Factory()
        return ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
    }

    /**
     * When the download tracker holds a request for this uri, the source is built from that
     * request instead of from the uri alone.
     */
    private fun createTopLevelMediaSource(uri: Uri): MediaSource {
        val downloadRequest = ExoUtil.getDownloadTracker().getDownloadRequest(uri)
        return if (downloadRequest != null) {
            DownloadHelper.createMediaSource(
                downloadRequest,
                /* dataSourceFactory= */ ExoUtil.buildDataSourceFactory()
            )
        } else {
            createLeafMediaSource(uri)
        }
    }

    private fun initPlayer(): SimpleExoPlayer {
        val trackSelector = DefaultTrackSelector(activity, AdaptiveTrackSelection.Factory())
        trackSelector.setParameters(DefaultTrackSelector.ParametersBuilder(activity).build())

        val player: SimpleExoPlayer = SimpleExoPlayer.Builder(activity)
            .setTrackSelector(trackSelector)
            .build()
        player.setVideoTextureView(textureView)
        // playWhenReady starts false, so nothing plays until play or resume sets it.
        player.playWhenReady = false

        player.addListener(object : Player.EventListener {

            override fun onPlayerError(error: ExoPlaybackException) {
                mErrorInvoker?.invoke(mUri)
                mErrorInvoker = null
                mStartInvoker = null
            }

            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                when (playbackState) {
                    Player.STATE_READY -> {
                        mStartInvoker?.invoke(mUri)
                        mStartInvoker = null
                        mErrorInvoker = null

                    }
                    Player.STATE_ENDED -> {
                        mEndInvoker?.invoke(mUri)
                        mEndInvoker = null
                    }
                }
            }
        })

        player.addVideoListener(object : VideoListener {
            override fun onVideoSizeChanged(
                width: Int,
                height: Int,
                unappliedRotationDegrees: Int,
                pixelWidthHeightRatio: Float
            ) {
                // Only positive sizes produce a transform. The matrix maps the video size onto the
                // view's current size with CENTER_CROP.
                if (width > 0 && height > 0) {
                    val matrix = ScaleManager.with(
                        Size(textureView.width, textureView.height), Size(width, height)
                    ).getScaleMatrix(ScalableType.CENTER_CROP)
                    textureView.setTransform(matrix)
                    textureView.invalidate()
                }

            }

        })

        return player
    }

    /**
     * Detaches first, because a view that already has a parent cannot be added again. A null
     * container leaves the view detached. Rect(10, 20, 330, 260) gives margins 10 and 20 and a
     * 320x240 view, while a null rect fills the container from its top-left corner.
     */
    fun attach(container: FrameLayout?, rect: Rect?) {
        detach()
        if (container != null) {
            container.addView(textureView)
            val params = textureView.layoutParams as? ViewGroup.MarginLayoutParams
            params?.run {
                leftMargin = rect?.left ?: 0
                topMargin = rect?.top ?: 0
                width = rect?.width() ?: ViewGroup.LayoutParams.MATCH_PARENT
                height = rect?.height() ?: ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
    }

    fun destroy() {
        try {
            player.release()
        } catch (e: Exception) {
        }
    }

    fun detach() {
        val parent = textureView.parent as? ViewGroup
        parent?.removeView(textureView)
    }

    fun pause() {
        try {
            player.playWhenReady = false
        } catch (e: Exception) {
        }
    }

    fun play(
        uri: Uri,
        container: FrameLayout,
        rect: Rect?,
        startInvoker: ((Uri?) -> Unit)?,
        endInvoker: ((Uri?) -> Unit)?,
        errorInvoker: ((Uri?) -> Unit)?
    ) {
        attach(container, rect)

        // Callbacks are stored before prepare, so state changes from this prepare reach them. Any
        // earlier callbacks that have not fired yet are replaced.
        mUri = uri
        mStartInvoker = startInvoker
        mEndInvoker = endInvoker
        mErrorInvoker = errorInvoker

        player.playWhenReady = true
        if ("http" == uri.scheme || "https" == uri.scheme) {
            player.prepare(createTopLevelMediaSource(uri))
        } else {
            player.prepare(createLocalFileMediaSource(uri))
        }
    }

    /**
     * Needs mUri from an earlier play. While mUri is null, the !! throws NullPointerException.
     */
    fun prepare() {
        if ("http" == mUri!!.scheme || "https" == mUri!!.scheme) {
            player.prepare(createTopLevelMediaSource(mUri!!))
        } else {
            player.prepare(createLocalFileMediaSource(mUri!!))
        }
    }

    fun replay(
        startInvoker: ((Uri?) -> Unit)?,
        endInvoker: ((Uri?) -> Unit)?,
        errorInvoker: ((Uri?) -> Unit)?,
    ) {
        try {
            mStartInvoker = startInvoker
            mEndInvoker = endInvoker
            mErrorInvoker = errorInvoker

            // stop(true) resets the position and clears the old source, so prepare reloads the
            // stored uri from the start. Any exception here is swallowed, and the new callbacks
            // stay stored.
            player.stop(true)
            player.playWhenReady = true
            prepare()
        } catch (e: Exception) {
        }
    }

    fun resume() {
        try {
            player.playWhenReady = true
        } catch (e: Exception) {
        }
    }

    /**
     * Detaches the view first. Unlike destroy, this does not release the player.
     */
    fun stop() {
        detach()
        try {
            player.stop()
        } catch (e: Exception) {
        }
    }
}
