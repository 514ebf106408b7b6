/*
 * Plays a video file and a separate audio file at the same time on two ExoPlayer instances. The
 * video is drawn into a TextureView placed inside a container supplied by the caller. Callers
 * store the URIs and optional clip bounds with setData, then call play with callbacks. play builds
 * one progressive source per URI, clipped when the bounds form a valid range, and prepares both
 * players. Only the video player has listeners: its state drives the start, progress, end and
 * error callbacks, and it stops the audio player on error or end. Pause, resume, seek, stop and
 * rate are applied to both players, and the activity lifecycle pauses on ON_PAUSE and releases
 * both players on ON_DESTROY.
 */
package com.i61.aimedia.mediaplay

import android.content.Context.WINDOW_SERVICE
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.util.Size
import android.view.Gravity
import android.view.Surface
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.braririo.log.LogUtil
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.BaseMediaSource
import com.google.android.exoplayer2.source.ClippingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.video.VideoListener
import com.i61.aimedia.download.ExoUtil
import com.i61.aimedia.util.scale.ScalableType
import com.i61.aimedia.util.scale.ScaleManager
import com.i61.aimedia.view.AutoFitTextureView
import com.i61.base.util.StringUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * 单开口播放器管理。音画分离
 */
class SyncPlayerV2(activity: AppCompatActivity, container: FrameLayout) {

    /**
     * When this is null, play reports an error at once and prepares neither player.
     */
    private var mVideoUri: Uri? = null
    private var mAudioUri: Uri? = null
    /**
     * Clip bounds in milliseconds; they are multiplied by 1000 because ClippingMediaSource takes
     * microseconds. A clip is used only when start >= 0, end > 0 and end > start. For example,
     * start 2000 and end 8000 plays 2 s to 8 s, while end 0 plays the whole file.
     */
    private var mVideoStart = 0L
    private var mVideoEnd: Long = 0
    private var mAudioStart = 0L
    private var mAudioEnd: Long = 0

    val activity: AppCompatActivity
    private val container: FrameLayout
    private val videoPlayer: SimpleExoPlayer
    /**
     * The audio player has no listeners of its own; the video player's listeners stop it.
     */
    val audioPlayer: SimpleExoPlayer
    private var textureView: AutoFitTextureView? = null

    /**
     * The one-second progress ticker, replaced each time the video starts playing and cleared when
     * it stops.
     */
    private var mDisposable: Disposable? = null
    /**
     * Set by play. Start, end and error are set to null after they first fire, so each fires at
     * most once per play call; progress stays set.
     */
    private var mStartInvoker: ((Uri?, Uri?) -> Unit)? = null
    private var mProgressInvoker: ((Uri?, Uri?, Int) -> Unit)? = null
    private var mEndInvoker: ((Uri?, Uri?) -> Unit)? = null
    private var mErrorInvoker: ((Uri?, Uri?) -> Unit)? = null

    init {
        this.activity = activity
        this.container = container
        // Must be created before initializePlayer(true), because the video player binds its output
        // to this view.
        textureView = AutoFitTextureView(this.activity)

        videoPlayer = initializePlayer(true)
        audioPlayer = initializePlayer(false)

        this.activity.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            fun onPause() {
                pause()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                // Both players are released here, so any later call on this instance acts on
                // released players.
                release()
                this@SyncPlayerV2.activity.lifecycle.removeObserver(this)
            }
        })
    }

    /**
     * http and https URIs use ExoUtil's factory; any other scheme, including none for a bare path,
     * is read as a local file.
     */
    private fun getDataSourceFactory(uri: Uri): DataSource.Factory {
        return if (uri.scheme == "http" || uri.scheme == "https") {
            ExoUtil.buildDataSourceFactory()
        } else {
            FileDataSource.Factory()
        }
    }

    /**
     * Both players start with playWhenReady false, so nothing plays until play or resume. Only the
     * video player gets the texture view and the listeners.
     */
    private fun initializePlayer(isVideo: Boolean): SimpleExoPlayer {
        val trackSelector = DefaultTrackSelector(activity, AdaptiveTrackSelection.Factory())
        trackSelector.parameters = DefaultTrackSelector.ParametersBuilder(activity).build()
        val player = SimpleExoPlayer.Builder(activity)
            .setTrackSelector(trackSelector)
            .build()
        player.playWhenReady = false

        if (isVideo) {
            player.setVideoTextureView(textureView)
            player.addListener(object : Player.EventListener {
                // The error and start callbacks are cleared so one failure is reported once and
                // cannot later be followed by a start. The progress ticker and audio are stopped too.
                override fun onPlayerError(error: ExoPlaybackException) {
                    mErrorInvoker?.invoke(mVideoUri, mAudioUri)
                    mErrorInvoker = null
                    mStartInvoker = null
                    mDisposable?.dispose()
                    audioPlayer.stop(true)
                }

                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    // Any live ticker is disposed before a new one starts, so only one emits.
                    // Progress is position / duration * 100, clamped to 0..100; for example, 15000
                    // of 60000 ms gives 25.
                    mDisposable = if (isPlaying) {
                        mDisposable?.run {
                            if (!isDisposed) {
                                this
                            } else {
                                null
                            }
                        }?.dispose()

                        Flowable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                            .map {
                                (player.currentPosition.toFloat() / player.duration.toFloat() * 100).toInt()
                                    .coerceIn(0, 100)
                            }
                            .subscribe {
                                mProgressInvoker?.invoke(mVideoUri, mAudioUri, it)
                            }
                    } else {
                        // Playback stopped for any reason, such as a pause, a stall, the end or an
                        // error, so the ticker is disposed and the field is cleared.
                        mDisposable?.run {
                            if (!isDisposed) {
                                this
                            } else {
                                null
                            }
                        }?.dispose()
                        null
                    }
                }

                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    when (playbackState) {
                        // READY is reached again after a stall or a seek; clearing the callback
                        // limits the start callback to the first time.
                        Player.STATE_READY -> {
                            mStartInvoker?.invoke(mVideoUri, mAudioUri)
                            mStartInvoker = null
                        }

                        // The audio is stopped so a longer track does not keep playing. Progress
                        // is then forced to 100, since the last tick may have reported less.
                        Player.STATE_ENDED -> {
                            if (audioPlayer.isPlaying) {
                                audioPlayer.stop(true)
                            }

                            mProgressInvoker?.invoke(mVideoUri, mAudioUri, 100)
                            mEndInvoker?.invoke(mVideoUri, mAudioUri)
                            mEndInvoker = null
                        }
                    }
                }
            })
        }

        if (isVideo) {
            player.addVideoListener(object : VideoListener {
                override fun onVideoSizeChanged(
                    width: Int,
                    height: Int,
                    unappliedRotationDegrees: Int,
                    pixelWidthHeightRatio: Float
                ) {
                    // Inside this block, width and height are the decoded video size, and
                    // this.width and this.height are the view's size. The transform center-crops
                    // the video into the view, and a zero video size is skipped.
                    textureView?.run {
                        if (width > 0 && height > 0) {
                            setTransform(
                                ScaleManager.with(
                                    Size(this.width, this.height),
                                    Size(width, height)
                                )
                                    .getScaleMatrix(ScalableType.CENTER_CROP)
                            )
                            invalidate()
                        }
                    }
                }
            })
        }

        return player
    }

    /**
     * Adds the view to the container only when it has no parent, which means the first call or a
     * call after detach. When screenOrientation is 1, the view is rotated by -90 or -270 degrees
     * and centred; otherwise it is unrotated and aligned to the top.
     */
    fun attach(rect: Rect, screenOrientation: Int?) {
        if (textureView?.parent == null) {
            container.addView(textureView)
            container.setBackgroundColor(Color.BLACK)
        }

        if (screenOrientation != null && screenOrientation == 1) {
            val windowManager = activity.getSystemService(WINDOW_SERVICE) as WindowManager
            // Matches the angle used in onRotationChange.
            if (windowManager.defaultDisplay.rotation == Surface.ROTATION_270) {
                textureView?.rotation = -270f
            } else {
                textureView?.rotation = -90f
            }
        } else {
            textureView?.rotation = 0f
        }

        textureView?.apply {
            setAspectRatio(rect.width(), rect.height())

            (this.layoutParams as? FrameLayout.LayoutParams)?.apply {
                width = rect.width()
                height = rect.height()
                leftMargin = rect.left
                topMargin = rect.top

                if (screenOrientation != null && screenOrientation == 1) {
                    gravity = Gravity.CENTER
                } else {
                    gravity = Gravity.TOP
                }

                textureView?.requestLayout()
            }
        }
    }

    /**
     * The next attach adds the view back, because it then has no parent.
     */
    fun detach() {
        container.removeView(textureView)
        container.setBackgroundColor(Color.TRANSPARENT)
    }


    /**
     * Only changes a view that attach has already rotated; an unrotated view stays as it is.
     * ROTATION_270 maps to -270 and ROTATION_90 to -90; any other value leaves the view unchanged.
     */
    fun onRotationChange(rotation: Int) {
        if (textureView?.rotation == 0f) {
            return
        }
        if (rotation == Surface.ROTATION_270 && textureView?.rotation != -270f) {
            textureView?.rotation = -270f
            return
        }

        if (rotation == Surface.ROTATION_90 && textureView?.rotation != -90f) {
            textureView?.rotation = -90f
        }
    }

    /**
     * Buffering with playWhenReady set also counts as playing, so a pause during a stall is not
     * lost. Returns whether a pause was issued.
     */
    fun pause(): Boolean {
        return if (videoPlayer.isPlaying ||
            (videoPlayer.playWhenReady && videoPlayer.playbackState == Player.STATE_BUFFERING)
        ) {
            videoPlayer.playWhenReady = false
            audioPlayer.playWhenReady = false
            true
        } else {
            false
        }
    }

    /**
     * Replaces any callbacks from an earlier call. With no audio URI, only the video plays. With
     * no video URI, the error callback runs at once and the stored callbacks are left unchanged.
     */
    fun play(
        startInvoker: ((Uri?, Uri?) -> Unit)?,
        progressInvoker: ((Uri?, Uri?, Int) -> Unit)?,
        endInvoker: ((Uri?, Uri?) -> Unit)?,
        errorInvoker: ((Uri?, Uri?) -> Unit)?
    ) {
        if (mVideoUri == null) {
            LogUtil.log("播放视频链接为null")
            errorInvoker?.invoke(mVideoUri, mAudioUri)
            return
        }

        mStartInvoker = startInvoker
        mProgressInvoker = progressInvoker
        mEndInvoker = endInvoker
        mErrorInvoker = errorInvoker

        var videoSource: BaseMediaSource? = null
        var audioSource: BaseMediaSource? = null

        mVideoUri?.run {
            videoSource = if (mVideoStart >= 0L && mVideoEnd > 0L && mVideoEnd > mVideoStart) {
                ClippingMediaSource(
                    ProgressiveMediaSource.Factory(getDataSourceFactory(this))
                        .createMediaSource(this),
                    mVideoStart * 1000,
                    mVideoEnd * 1000
                )
            } else {
                ProgressiveMediaSource.Factory(getDataSourceFactory(this))
                    .createMediaSource(this)
            }
        }

        mAudioUri?.run {
            audioSource = if (mAudioStart >= 0L && mAudioEnd > 0L && mAudioEnd > mAudioStart) {
                ClippingMediaSource(
                    ProgressiveMediaSource.Factory(getDataSourceFactory(this))
                        .createMediaSource(this),
                    mAudioStart * 1000,
                    mAudioEnd * 1000
                )
            } else {
                ProgressiveMediaSource.Factory(getDataSourceFactory(this))
                    .createMediaSource(this)
            }
        }

        // Each player starts as soon as its own source is ready; nothing here waits for the other.
        videoSource?.run {
            videoPlayer.playWhenReady = true
            videoPlayer.prepare(this)
        }

        audioSource?.run {
            audioPlayer.playWhenReady = true
            audioPlayer.prepare(this)
        }
    }

    fun release() {
        videoPlayer.release()
        audioPlayer.release()
    }

    /**
     * Returns false only when the video is already playing. Otherwise both players are set to
     * play, even if nothing was prepared.
     */
    fun resume(): Boolean {
        return if (videoPlayer.isPlaying.not()) {
            videoPlayer.playWhenReady = true
            audioPlayer.playWhenReady = true
            true
        } else {
            false
        }
    }

    /**
     * The same position goes to both players; with clipped sources, each position counts from that
     * clip's start. Returns false only when one of the calls throws.
     */
    fun seekTo(position: Long, isPause: Boolean): Boolean {
        return try {
            videoPlayer.seekTo(position)
            videoPlayer.playWhenReady = !isPause
            audioPlayer.seekTo(position)
            audioPlayer.playWhenReady = !isPause
            true
        } catch (ex: Exception) {
            false
        }
    }

    /**
     * 填充音视频路径&断点
     */
    fun setData(vUri: Uri?, vStart: Long, vEnd: Long, aUri: Uri?, aStart: Long, aEnd: Long) {
        mVideoUri = vUri
        mVideoStart = vStart
        mVideoEnd = vEnd

        mAudioUri = aUri
        mAudioStart = aStart
        mAudioEnd = aEnd
    }

    /**
     * The "rate" value is parsed as a float, so a non-numeric value throws from here; a zero or
     * negative rate is ignored. For example, "1.5" plays both players at 1.5× speed with pitch 1,
     * and also resumes them.
     */
    fun setPlaybackParameters(map: Map<String, String>?) {
        if (map != null && StringUtils.isEmpty(map["rate"]).not()) {
            if (map["rate"]!!.toFloat() > 0) {
                videoPlayer.playbackParameters =
                    PlaybackParameters(map["rate"]!!.toFloat(), 1f)
                videoPlayer.playWhenReady = true

                audioPlayer.playbackParameters =
                    PlaybackParameters(map["rate"]!!.toFloat(), 1f)
                audioPlayer.playWhenReady = true
            }
        }
    }

    /**
     * Does nothing and returns false unless the video is playing, so a paused pair is not stopped.
     * stop(true) resets both players, so play must be called again before playback; errors are
     * swallowed and the result is still true.
     */
    fun stop(): Boolean {
        return if (videoPlayer.isPlaying) {
            try {
                videoPlayer.stop(true)
                audioPlayer.stop(true)
            } catch (ignored: Exception) {

            }

            true
        } else {
            false
        }
    }

}
