/*
 * Hosts a CommonVideoPlayerView for a playlist of VideoMediaInfo items and relays the view's
 * ExoPlayer analytics events and control callbacks to overridable hooks, most of which do nothing
 * by default. initData reads the list and start index from the intent and picks the current video.
 * initView finds the view, gives it that video and the auto-play flag, and starts the player view.
 * The auto-play flag and start position go through a Bundle under the keys "auto_play" and
 * "position": they are saved in onSaveInstanceState and read back by initBundle, both on create
 * and on a new intent. initBundle only has an effect after initView has assigned the view.
 */
package com.i61.aimedia.ui

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Surface
import android.view.View

import com.braririo.log.LogUtil
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.i61.aimedia.R
import com.i61.aimedia.callback.IVideoPlayerActionCallback
import com.i61.aimedia.entity.VideoMediaInfo
import com.i61.aimedia.view.CommonVideoPlayerView
import com.i61.base.base.BaseActivity
import com.i61.base.mvp.IPresenter

abstract class BaseVideoPlayerActivity<P : IPresenter> : BaseActivity<P>(), Player.EventListener {

    /** 通用媒体播放view */
    protected var commonVideoPlayerView: CommonVideoPlayerView? = null
        /**
         * Subclasses can read the view, but only initView assigns it.
         */
        private set

    /** 播放列表 */
    private var videoList: List<VideoMediaInfo> = arrayListOf()

    /**
     * Stays null when the start index falls outside the list, so initView then skips
     * initCurVideoMedia.
     */
    protected var curVideoMedia: VideoMediaInfo? = null
        private set

    //学习时长保存
    protected var studyTime = System.currentTimeMillis()

    //当前学习lesson的index
    private var curVideoMediaPos: Int = -1

    override fun initRootView(): View {
        return LayoutInflater.from(this).inflate(R.layout.weiqi_activity_common_video, null)
    }

    override fun initListener() {
        // Turns ExoPlayer analytics events into the activity's hooks, passing only the playback
        // position where a hook needs nothing more.
        commonVideoPlayerView?.analyticsListener = (object : AnalyticsListener {

            override fun onIsPlayingChanged(eventTime: AnalyticsListener.EventTime, isPlaying: Boolean) {
                this@BaseVideoPlayerActivity.onCurVideoPlayingChanged(isPlaying, eventTime.currentPlaybackPositionMs)
            }

            override fun onSeekStarted(eventTime: AnalyticsListener.EventTime) {
                this@BaseVideoPlayerActivity.onCurVideoSeekStarted(eventTime)
            }

            override fun onSeekProcessed(eventTime: AnalyticsListener.EventTime) {
                this@BaseVideoPlayerActivity.onCurVideoSeekProcessed(eventTime.currentPlaybackPositionMs)
            }

            override fun onRenderedFirstFrame(eventTime: AnalyticsListener.EventTime, output: Any, renderTimeMs: Long) {
                // The cast gives null when the first frame was rendered to an output that isn't a
                // Surface.
                this@BaseVideoPlayerActivity.onCurVideoRenderedFirstFrame(eventTime, output as? Surface)
            }
        })

        // The activity is also the player's event listener, through its Player.EventListener
        // implementation.
        commonVideoPlayerView?.playerEventListener = this

        // Passes each control callback on to the matching open method, so subclasses override
        // those methods rather than this object.
        commonVideoPlayerView?.videoPlayerActionCallback = (object : IVideoPlayerActionCallback {

            override fun onSwitchScreenCB() {
                this@BaseVideoPlayerActivity.switchScreen()
            }

            override fun onRefreshVideoPlayerControlViewCB() {
                this@BaseVideoPlayerActivity.refreshVideoPlayerControlView()
            }

            override fun updateStartPositionCB() {
                this@BaseVideoPlayerActivity.updateStartPosition()
            }

            override fun onPlayerControllerVisibleCB(visibility: Int) {
                this@BaseVideoPlayerActivity.onPlayerControllerVisible(visibility)
            }

            override fun onCurrentVideoPlayEndedCB() {
                this@BaseVideoPlayerActivity.onCurrentVideoPlayEnded()
            }

            override fun onNavBackViewClickedCB(v: View) {
                this@BaseVideoPlayerActivity.onNavBackViewClicked(v)
            }

            override fun onReplayViewClickedCB(v: View) {
                this@BaseVideoPlayerActivity.onReplayViewClicked(v)
            }

            override fun onSwitchScreenClickedCB(v: View) {
                this@BaseVideoPlayerActivity.onSwitchScreenClicked(v)
            }

            override fun onNextViewClickedCB(v: View) {
                this@BaseVideoPlayerActivity.onNextViewClicked(v)
            }

            override fun onPlayViewClickedCB(v: View) {
                this@BaseVideoPlayerActivity.onPlayViewClicked(v)
            }

            override fun onPauseViewClickedCB(v: View) {
                this@BaseVideoPlayerActivity.onPauseViewClicked(v)
            }
        })
    }

    override fun initData() {
        intent?.run {
            // When the extra is absent, the current value is kept, which is -1 on the first call.
            curVideoMediaPos = getIntExtra("cur_video_pos", curVideoMediaPos)
            getSerializableExtra("video_media_list")?.run {
                // If the extra is not an ArrayList, the previous list is kept.
                videoList = (this as? ArrayList<VideoMediaInfo>) ?: videoList
            }
            videoList?.run {
                // With size 3, index 2 picks the third item, while index 3 or -1 gives null; in
                // the null case curVideoMedia keeps its previous value.
                val tempVideo: VideoMediaInfo? = if (size > curVideoMediaPos && curVideoMediaPos >= 0) get(curVideoMediaPos) else null
                tempVideo?.run {
                    curVideoMedia = this
                }
            }
        }
    }

    override fun initView() {
        commonVideoPlayerView = findViewById(R.id.common_video_player)
        curVideoMedia?.run {
            commonVideoPlayerView?.initCurVideoMedia(this)
        }
        intent?.run {
            // Defaults to true, and the same value sets both the start and the on-pause auto-play
            // flags.
            val isAutoPlay = getBooleanExtra("auto_play", true)
            commonVideoPlayerView?.startAutoPlay = isAutoPlay
            commonVideoPlayerView?.mIsAutoPlayOnPause = isAutoPlay
        }
        commonVideoPlayerView?.refreshVideoPlayerControlView()
        commonVideoPlayerView?.playerView?.requestFocus()
        // Runs after the current video and auto-play flags have been set above, so the player view
        // starts with them.
        commonVideoPlayerView?.initializePlayerView()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Portrait is judged from requestedOrientation, not from newConfig.
        commonVideoPlayerView?.mIsPortrait = requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        commonVideoPlayerView?.refreshVideoPlayerControlView()
    }

    override fun onBackPressed() {
        // The orientation handling applies only to lists with more than one video; a single video
        // always goes straight to the default back behaviour.
        if (videoList.size > 1) {
            if (commonVideoPlayerView?.mIsPortrait == false ||
                    commonVideoPlayerView?.mIsLandScapeFullScreen == true) {
                // In landscape or landscape full screen, back calls the hook, switches the screen
                // and returns without finishing.
                onBackPressedLandscape()
                commonVideoPlayerView?.switchScreen()
                return
            }
            onBackPressedPortrait()
        }
        super.onBackPressed()
    }

    protected open fun onBackPressedPortrait() {
        //do nothing
    }

    protected open fun onBackPressedLandscape() {
        //do nothing
    }

    /** 重置起播状态：自动播放，从头开始 */
    private fun clearStartPosition() {
        commonVideoPlayerView?.startAutoPlay = true
        commonVideoPlayerView?.startPositionMs = 0L
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        //释放原播放器
        commonVideoPlayerView?.releasePlayer()
        // After the old player is released, the start state falls back to auto-play from 0 unless
        // the new intent's extras override it.
        clearStartPosition()

        // The new intent's extras are read as if they were saved state, so "auto_play" and
        // "position" extras set the restart point.
        initBundle(intent?.extras)

        initData()
    }

    /** 读取保存的播放位置等 */
    private fun initBundle(outState: Bundle?) {
        // Keys and defaults match onSaveInstanceState; a missing key gives auto-play true and
        // position 0.
        outState?.run {
            val startAutoPlay = getBoolean("auto_play", true)
            val startPosition = getLong("position", 0L)
            commonVideoPlayerView?.startAutoPlay = startAutoPlay
            commonVideoPlayerView?.startPositionMs = startPosition
            LogUtil.log("initBundle:startAutoPlay=$startAutoPlay, startPosition=$startPosition")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initBundle(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        studyTime = System.currentTimeMillis()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Called before the values are written, so an override can copy the live position into
        // startPositionMs first; the default does nothing.
        updateStartPosition()
        commonVideoPlayerView?.run {
            outState.putBoolean("auto_play", startAutoPlay)
            outState.putLong("position", startPositionMs)
        }
    }

    protected open fun isSpecialTypeVideo(): Boolean {
        return false
    }

    protected open fun playNextSession() {

    }

    /** 当前播放视频结束 */
    protected open fun onCurrentVideoPlayEnded() {
        // A list of more than one video hands off to playNextSession; otherwise the end view is
        // shown and the controller is turned off.
        if (videoList.size > 1) {
            playNextSession()
        } else {
            commonVideoPlayerView?.exoEndView?.visibility = View.VISIBLE
            commonVideoPlayerView?.playerView?.useController = false
        }
    }

    protected open fun refreshVideoPlayerControlView() {

    }

    protected open fun switchScreen() {}

    protected open fun onCurVideoRenderedFirstFrame(eventTime: AnalyticsListener.EventTime, surface: Surface?) {

    }

    protected open fun onCurVideoSeekProcessed(currentPlaybackPositionMs: Long) {
    }

    protected open fun onCurVideoSeekStarted(eventTime: AnalyticsListener.EventTime) {
    }

    protected open fun onCurVideoPlayingChanged(isPlaying: Boolean, currentPlaybackPositionMs: Long) {
    }

    protected open fun updateStartPosition() {

    }

    protected open fun onPlayerControllerVisible(visibility: Int) {
    }

    protected open fun onNavBackViewClicked(v: View) {
        // Goes through onBackPressed, so the landscape handling there applies to the nav back
        // button too.
        onBackPressed()
    }

    protected open fun onReplayViewClicked(v: View) {
    }

    protected open fun onSwitchScreenClicked(v: View) {
    }

    protected open fun onNextViewClicked(v: View) {
        // By default, the next button closes the activity.
        finish()
    }

    protected open fun onPlayViewClicked(v: View) {
    }

    protected open fun onPauseViewClicked(v: View) {
    }
}
