/*
 * Plays a clipped video and a separate audio file at the same time on two players that share no
 * clock. The video player renders into a texture view placed by location and center-crops its
 * frames. When the video ends, the video player stops the audio and runs the finish callback.
 * pause and resume decide from the video player's state and apply the same flag to both players.
 */
package com.i61.aimedia.mediaplay

import android.graphics.Rect
import android.net.Uri
import android.util.Size
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ClippingMediaSource
import com.google.android.exoplayer2.source.MediaSource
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

/**
 * 视频与音频同步播放
 */
class SyncPlayer(val activity: AppCompatActivity, private var container: FrameLayout) {
    private var textureView: AutoFitTextureView? = null
    private val videoPlayer: SimpleExoPlayer
    val audioPlayer: SimpleExoPlayer
    private var finishRunnable: Runnable? = null

    init {
        // Must be created before initializePlayer, which binds the video player to this view.
        textureView = AutoFitTextureView(activity)
        videoPlayer = initializePlayer()
        audioPlayer = initializePlayer(false)
        activity.lifecycle.addObserver(object : LifecycleObserver {

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                release()
                activity.lifecycle.removeObserver(this)
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            fun onPause() {
                pause()
            }

        })
    }

    /**
     * 构建数据源工厂
     */
    fun getDataSourceFactory(uri: Uri): DataSource.Factory {
        // A missing or non-http scheme is read as a local file.
        return if ("http" == uri.scheme || "https" == uri.scheme) {
            ExoUtil.buildDataSourceFactory()
        } else {
            FileDataSource.Factory()
        }
    }

    fun initializePlayer(isVideo: Boolean = true): SimpleExoPlayer {
        val trackSelector = DefaultTrackSelector(activity, AdaptiveTrackSelection.Factory())
        trackSelector.setParameters(DefaultTrackSelector.ParametersBuilder(activity).build())

        val player: SimpleExoPlayer = SimpleExoPlayer.Builder(activity)
            .setTrackSelector(trackSelector)
            .build()
        player.playWhenReady = false

        // With isVideo false, the player gets no view and no listeners, so the audio's own end
        // raises nothing.
        if (isVideo) {
            player.setVideoTextureView(textureView)

            player.addListener(object : Player.EventListener {

                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    when (playbackState) {
                        Player.STATE_ENDED -> {
                            // audioPlayer is assigned in init after this player exists, and it is
                            // set before playback can end. Audio is reset only while still
                            // playing, and the finish callback runs either way.
                            if (audioPlayer.isPlaying) {
                                audioPlayer.stop(true)
                            }
                            finishRunnable?.run()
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
                    dgrees: Int,
                    ratio: Float
                ) {
                    textureView?.let {
                        if (width > 0 && height > 0) {
                            val matrix = ScaleManager.with(
                                Size(it.width, it.height),
                                Size(width, height)
                            ).getScaleMatrix(ScalableType.CENTER_CROP)
                            it.setTransform(matrix)
                            it.invalidate()
                        }
                    }
                }

            })
        }

        return player
    }

    /**
     * Adds the view on the first call or after removePlayView. The cast holds because a child
     * added to a FrameLayout gets FrameLayout.LayoutParams. Rect(0, 0, 640, 360) gives a 640x360
     * view at the top-left corner.
     */
    fun location(rect: Rect) {
        if (textureView?.parent == null) {
            container.addView(textureView)
        }
        textureView?.let {
            it.setAspectRatio(rect.width(), rect.height())
            val params = it.layoutParams as FrameLayout.LayoutParams
            params.width = rect.width()
            params.height = rect.height()
            params.leftMargin = rect.left
            params.topMargin = rect.top
            it.requestLayout()
        }

    }

    /**
     * Returns true only when the video was set to play. The audio flag simply follows.
     */
    fun pause(): Boolean {
        return if (videoPlayer.playWhenReady) {
            videoPlayer.playWhenReady = false
            audioPlayer.playWhenReady = false
            true
        } else {
            false
        }
    }

    /**
     * start and end are milliseconds, and ClippingMediaSource expects microseconds. For example,
     * start 2000 and end 5000 keep the 2 s to 5 s span. The audio is unclipped and begins as soon
     * as its own source is ready.
     */
    fun playTogether(videoUri: Uri, start: Long, end: Long, audioUri: Uri) {
        val videoSource: MediaSource =
            ClippingMediaSource(
                ProgressiveMediaSource.Factory(getDataSourceFactory(videoUri))
                    .createMediaSource(videoUri), start * 1000, end * 1000
            )
        val audioSource: MediaSource =
            ProgressiveMediaSource.Factory(getDataSourceFactory(audioUri))
                .createMediaSource(audioUri)
        videoPlayer.playWhenReady = true
        videoPlayer.prepare(videoSource)

        audioPlayer.playWhenReady = true
        audioPlayer.prepare(audioSource)
    }

    fun release() {
        videoPlayer.release()
        audioPlayer.release()
    }

    fun removePlayView() {
        container.removeView(textureView)
    }

    /**
     * isPlaying is also false while buffering, so a call during buffering returns true and sets
     * both flags again.
     */
    fun resume(): Boolean {
        return if (!videoPlayer.isPlaying) {
            videoPlayer.playWhenReady = true
            audioPlayer.playWhenReady = true
            true
        } else {
            false
        }
    }

    /**
     * Replaces any earlier callback. It is never cleared after running.
     */
    fun setOnPlayFinishCallback(runnable: Runnable) {
        this.finishRunnable = runnable
    }
}
