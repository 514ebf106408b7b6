/*
 * Wraps a PlayerView in a FrameLayout that inflates its own controller layout, sizes it for
 * portrait, landscape or landscape full-screen, and shows loading, network-error and end-of-video
 * overlays. initializePlayerView must run once before startPlay does anything, because startPlay
 * returns early while player is null. After that, startPlay passes videoUrl and a start position
 * to the ExoPlayerUtil held in player. Player state callbacks drive the buffering overlay and a
 * 10-second timer that ends in a bad-network hint and audio clip. Lifecycle events resume, pause
 * and release playback and toggle a connectivity receiver, and clicks and milestones go to
 * videoPlayerActionCallback.
 */
package com.i61.aimedia.view

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.util.Consumer
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.braririo.log.LogUtil
import com.braririo.util.ContextHolder
import com.braririo.util.NavigationBarUtils
import com.braririo.util.RxTimer
import com.braririo.util.StatusBarUtils
import com.braririo.util.extend.isVOG
import com.braririo.util.extend.visible
import com.braririo.util.extend.wrapperOnClickListener
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.ScreenUtils
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.ui.TimeBar
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.i61.ailesson.projector.DlnaScreenManager
import com.i61.aimedia.ExoPlayerUtil
import com.i61.aimedia.R
import com.i61.aimedia.callback.IVideoPlayerActionCallback
import com.i61.aimedia.entity.VideoMediaInfo
import com.i61.aimedia.util.VideoUtils
import com.i61.aimedia.widget.DownloadDialog
import com.i61.base.util.ResUtil
import com.i61.base.util.TypefaceUtils
import com.i61.base.util.UICompatUtils
import com.blankj.utilcode.util.NetworkUtils as NetworkUtil
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

import java.lang.reflect.InvocationTargetException
import kotlin.math.abs
import kotlin.math.max

/**
 * Receives both lifecycle events (when its context is a LifecycleOwner) and player events, because
 * ExoPlayerUtil is constructed with this view as its event listener.
 */
class CommonVideoPlayerView : FrameLayout, LifecycleEventObserver,
    Player.EventListener {

    /**
     * Created lazily by initializePlayerView and reused afterwards; while it is null, startPlay,
     * hideBufferContent and showBufferContent do nothing.
     */
    var player: ExoPlayerUtil? = null


    /**
     * Built in initListener, registered on ON_RESUME and unregistered on ON_PAUSE, so initListener
     * has to run before the first resume.
     */
    private var receiver: BroadcastReceiver? = null


    /*** views  */
    var playerContainer // 播放器容器
            : ViewGroup? = null
    /**
     * Moved between parents by refreshVideoPlayerControlView: it goes into playerContainer in
     * portrait and into the Activity's content root otherwise.
     */
    var playerContentView //
            : View? = null
    private var mContext: Context? = null
    var curVideoMedia: VideoMediaInfo? = null


    //普通模式下，翻转屏幕前的视频位置。
    private var mCurVideoPosBeforeSwitchScreen = -1L


    /*** user customized view */
    private lateinit var vVideoPlayerViewContainer //控制器视图容器
            : View
    var ivExoPlay // play
            : ImageView? = null
    var vExoProgress // progress
            : AILessonTimeBar? = null
    var ivExoPause // stop
            : ImageView? = null
    var ivMockPlay // mock_play
            : ImageView? = null
    var ivMockPause // mock_pause
            : ImageView? = null
    var backView //返回按钮视图
            : View? = null
    var ivTopNavBack: ImageView? = null
    var playerView //播放器视图
            : PlayerView? = null
    var replayView // 重播视图
            : View? = null
    var nextView // 下一个视图
            : View? = null


    var exoEndView // 播放下一个的结束视图
            : View? = null
    var gifView // 播放动图视图（标准加载动画）
            : LottieAnimationView? = null
    var mVGifLoadingContainer //动画容器
            : View? = null
    var vNetworkUnavailableContainer // 网络加载失败提示容器
            : View? = null
    var vNetworkUnavailableImg //网络加载失败提示图片
            : ImageView? = null
    var vNetworkUnavailableTips: TextView? = null
    var vTvRetryForNetWork //网络失败，重试提示
            : TextView? = null

    var vExoPosition // position
            : TextView? = null
    var vExoDuration // duration
            : TextView? = null
    var vTvBufferSpeed // 缓冲速度
            : TextView? = null
    var vTvVideoTitle // 视频标题
            : TextView? = null
    var vLoadingContainer //加载视图
            : View? = null
    var vSwitchScreen //切换屏幕
            : ImageView? = null
    var ivLockBack //控制器模式, 屏幕锁定后，返回按钮视图
            : ImageView? = null
    var vPlayerTopNavigatorContainer // 控制适配大小
            : View? = null
    var vLockTopNavContainer // 控制适配大小
            : View? = null
    var vBottomNavContainer //底部导航控制视图容器
            : View? = null
    var vBgProjectionDisplayCenter //投屏背景
            : View? = null
    var vLockContainer //锁屏视图
            : View? = null
    var vTvLockCourseSessionTitle // 视频标题（锁屏图层）
            : TextView? = null
    var vTvLockPurchaseAtOnce //立即购买（锁屏图层）
            : TextView? = null
    private var downloadDialog: DownloadDialog? = null

    /*** the parameters */
    private val mTimer = RxTimer()
    /**
     * Picks the layout branch in refreshVideoPlayerControlView and is flipped by switchScreen when
     * fullScreenMode is not 1.
     */
    var mIsPortrait = false //视频是否竖屏
    /**
     * Toggled only by switchScreen in fullScreenMode 1; its branch in
     * refreshVideoPlayerControlView runs after the landscape one and overrides it.
     */
    var mIsLandScapeFullScreen = false //横屏全屏
    /**
     * Last positive aspect ratio reported by the PlayerView; the listener uses it to skip repeated
     * reports of the same ratio.
     */
    var mTargetVideoRatio = 0f //视频宽高比
    /**
     * When true, ON_RESUME always calls startPlay and uses shouldPlayUnderControl as the auto-play
     * flag, ignoring the media's unlock state.
     */
    var isControlPlayingOnResume = false // 是否需要外部控制第一次播放
    /**
     * Written only after a scrub during DLNA projection: true if the mock play button was visible
     * when scrubbing stopped.
     */
    var mIsPauseBeforeSeekPosition = false // 拖动进度前是否处于暂停状态
    var shouldPlayUnderControl = false // 外部控制时，onResume后是否自动播放

    /**
     * Only the value 1 resizes the parent container in place; any other value makes switchScreen
     * request an Activity orientation change.
     */
    var fullScreenMode = 0 // 全屏模式：1调整父容器高度全屏；其他旋转屏幕

    /**
     * Parent height saved when entering mode-1 full screen and written back when leaving it.
     */
    private var mNoFullScreenHeight = 0 // 全屏前父容器的高度


    /*** PlayerControlView callback listeners  */
    var playerEventListener: Player.EventListener? = null
    var analyticsListener: AnalyticsListener? = null
    var videoPlayerActionCallback: IVideoPlayerActionCallback? = null

    /*** the variable to record the current play progress  */
    var startAutoPlay = true
    /**
     * Playback position in ms used by the no-argument startPlay; set from the media in
     * initCurVideoMedia and refreshed by updateStartPosition on pause.
     */
    var startPositionMs = 0L
    var videoUrl: String = ""

    /**
     * Set by networkDidChanged; onHintForBadNetwork treats only values above 0 as "slow", so both
     * 0 and -1 select the no-network clip.
     */
    private var networkStatus = -1 //  网络状态 -1未区分， 0无网络， 1移动网络， 2wifi网络
    /**
     * Latest bitrate estimate in KB as computed by speedListener.
     */
    private var bufferBit = 0L

    /**
     * Shifting right by 13 divides by 8192 (8 bits × 1024), turning the estimate into KB; for
     * example, 8,192,000 >> 13 = 1000.
     */
    private val speedListener =
        ExoPlayerUtil.SpeedListener { eventTime, totalLoadTimeMs, totalBytesLoaded, bitrateEstimate ->
            bufferBit = bitrateEstimate shr 13 // 以 KB为单位
            LogUtil.log("BaseCommonVideoActivity: $bufferBit")
        }
    var useAutoCache: Boolean = true

    /**
     * Captured on ON_PAUSE and copied into startAutoPlay on the next ON_RESUME. It starts false,
     * so on the first resume startAutoPlay becomes false unless isControlPlayingOnResume applies.
     */
    var mIsAutoPlayOnPause = false //onPause时，记录暂停前的播放状态

    /*** ui sync lock */
    var mIsUserScrubing = false //用户是否手动正在拖动





    /**
     * The layout is inflated with no root, so its own layout params are not used, and it is then
     * added as the only child. initView must run before initListener because the listeners are
     * attached to the views it looks up.
     */
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        mContext = context
        vVideoPlayerViewContainer = LayoutInflater.from(context)
            .inflate(R.layout.weiqi_view_common_video_player, null, false)
        addView(vVideoPlayerViewContainer)

        initView()
        initListener()
        if (mContext is LifecycleOwner) {
            (mContext as LifecycleOwner).lifecycle.addObserver(this)
        }
    }


    /**
     * Returns the construction context only when it is an Activity; finishing, back navigation,
     * orientation, window flags and receiver registration all go through it and are skipped
     * otherwise.
     */
    private fun getActivity(): Activity? {
        if (mContext is Activity) {
            return mContext as Activity?
        }
        return null
    }


    /**
     * Cancel finishes the hosting Activity. Confirm resets the overlays through hideBufferContent
     * and then asks the underlying player to retry.
     */
    private fun initDownloadDialog() {
        downloadDialog = DownloadDialog.builder(mContext, object : DownloadDialog.SelectListener {
            override fun onCancel() {
                getActivity()?.finish()

            }

            override fun onConfirm() {
                hideBufferContent()
                player?.videoPlayer?.retry()
            }
        })
        downloadDialog?.setRecordFail()

    }

    /**
     * Any id missing from the inflated layout leaves its field null, and every later use goes
     * through a safe call or a null check.
     */
    private fun initView() {
        playerContainer = findViewById(R.id.root)
        playerContentView = findViewById(R.id.content_view)

        /*** VideoPlayerControlView*/ivExoPlay = findViewById(R.id.exo_play)
        ivExoPause = findViewById(R.id.exo_pause)
        ivMockPlay = findViewById(R.id.exo_play_for_tv_projection)
        ivMockPause = findViewById(R.id.exo_pause_for_tv_projection)
        vExoProgress = findViewById(R.id.exo_progress)
        backView = findViewById(R.id.back_img)


        /*** VideoPlayerControlView*/playerView = findViewById(R.id.player_view)
        replayView = findViewById(R.id.exo_replay)
        nextView = findViewById(R.id.exo_next)
        exoEndView = findViewById(R.id.lay_exo_end)


        // The Lottie view whose size refreshVideoPlayerControlView changes for each screen mode.
        gifView = findViewById(R.id.gifView)
        // Uses the same id as vLoadingContainer below, so both fields refer to one view.
        mVGifLoadingContainer = findViewById(R.id.v_loading_container)
        vNetworkUnavailableContainer = findViewById(R.id.v_network_unavailable_container)
        vNetworkUnavailableImg = findViewById(R.id.v_network_unavailable_img)
        vNetworkUnavailableTips = findViewById(R.id.v_network_unavailable_tips)
        vTvRetryForNetWork = findViewById(R.id.tv_retry_for_network)
        vLoadingContainer = findViewById(R.id.v_loading_container)

        vSwitchScreen = findViewById(R.id.iv_switch_screen)
        ivLockBack = findViewById(R.id.iv_lock_back)
        ivTopNavBack = findViewById(R.id.iv_top_nav_back)
        /*** 自定义导航栏部分*/
        vPlayerTopNavigatorContainer = findViewById(R.id.v_player_top_navigator_container)
        vLockTopNavContainer = findViewById(R.id.v_lock_top_nav_container)
        vBottomNavContainer = findViewById(R.id.v_bottom_nav_container)
        vExoPosition = findViewById(R.id.exo_position)
        vExoDuration = findViewById(R.id.exo_duration)
        vTvBufferSpeed = findViewById(R.id.buffer_speed)
        vTvVideoTitle = findViewById(R.id.tv_video_title)

        /*** 锁定屏幕部分*/vBgProjectionDisplayCenter =
            findViewById(R.id.v_bg_projecting_display_center)
        vLockContainer = findViewById(R.id.v_lock_mask_container)
        vTvLockCourseSessionTitle = findViewById(R.id.tv_lock_course_session_title)
        vTvLockPurchaseAtOnce = findViewById(R.id.tv_lock_purchase_at_once)
    }

    /**
     * Stops the buffering timeout before hiding the loading container, so a pending 10-second hint
     * cannot fire after playback has become ready.
     */
    private fun reallyHideContent() {
        mTimer.stopTimer()
        mVGifLoadingContainer?.isVOG(false)
    }

    /**
     * 显示网络问题UI的实现
     *
     * @param consume 实现接口
     */
    private fun showBadNetworkHint(consume: Consumer<Int>?) {
        // Without media info there is nothing to check the lock state against, so no hint is
        // shown.
        val videoMediaInfo = curVideoMedia ?: return

        // Locked media never shows the network hint.
        if (videoMediaInfo.unlocked() && context != null) {
            // Runs only when the hint is not already visible, so consume is called once each time
            // the hint appears and not on repeated timeouts or errors.
            if (vNetworkUnavailableContainer?.visibility != VISIBLE) {
                vNetworkUnavailableContainer?.isVOG(true)
                val currentContext = mContext
                if (currentContext != null) {
                    // Landscape full-screen shows the image with the 55w font at 14sp; other modes
                    // hide the image and use the 75w font at 18sp, matching what
                    // refreshVideoPlayerControlView reapplies.
                    if (mIsLandScapeFullScreen) {
                        vNetworkUnavailableImg?.isVOG(true)
                        vNetworkUnavailableTips?.setTypeface(
                            TypefaceUtils.getFont(
                                currentContext,
                                "fonts/hyzhengyuan_55w.ttf"
                            )
                        )
                        vNetworkUnavailableTips?.textSize = 14f
                    } else {
                        vNetworkUnavailableImg?.isVOG(false)
                        vNetworkUnavailableTips?.setTypeface(
                            TypefaceUtils.getFont(
                                currentContext,
                                "fonts/hyzhengyuan_75w.ttf"
                            )
                        )
                        vNetworkUnavailableTips?.textSize = 18f
                    }
                }



                // Hides the loading spinner so it does not show under the error overlay.
                vLoadingContainer?.isVOG(false)
                // Replaces the retry listener each time the hint is shown: a tap hides the hint
                // and asks the underlying player to retry.
                vTvRetryForNetWork?.setOnClickListener { v: View? ->
                    vNetworkUnavailableContainer?.isVOG(false)
                    player?.videoPlayer?.retry()
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }

                // The value passed is always 0; onHintForBadNetwork ignores it and only uses the
                // call as a trigger.
                consume?.accept(0)
            }
        }
    }

    /**
     * 隐藏缓冲中UI
     */
    fun hideBufferContent() {
        // The network hint is cleared first, so when showBufferContent runs next it finds the hint
        // hidden and shows the loading spinner instead.
        onHideBadNetworkHint()


        if (player == null) {
            return
        }
        // The overlay is dropped when the player is playing or auto-play is off. Otherwise
        // playback is still expected, so the buffering UI and its timeout are started again.
        if (player!!.isPlaying || !startAutoPlay) {
            reallyHideContent()
        } else {
            showBufferContent()
        }
    }

    /**
     * 隐藏网络坏的UI实现
     */
    fun hideUnavailableView() {
        // Called through onHideBadNetworkHint, which subclasses can override.
        if (vNetworkUnavailableContainer?.visibility == VISIBLE) {
            vNetworkUnavailableContainer?.isVOG(false)
        }
    }

    /**
     * 初始化在线视频信息类
     */
    fun initCurVideoMedia(media: VideoMediaInfo) {
        // Only stores values; nothing is loaded until startPlay is called.
        curVideoMedia = media
        // A null URL becomes an empty string, so videoUrl is never null.
        videoUrl = media.url ?: ""
        // The stored position later has 1000 ms taken off it by the no-argument startPlay.
        startPositionMs = media.playPosition
        LogUtil.log(
            String.format(
                "initData: mVideoUrl=%s,  startPosition=%d",
                videoUrl,
                startPositionMs
            )
        )
    }

    /**
     * 初始化监听器
     */
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun initListener() {
        // The lock-screen back button goes straight to the Activity's back handling; the other two
        // back views only notify the callback.
        ivLockBack?.setOnClickListener { v ->
            getActivity()?.onBackPressed()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        ivTopNavBack?.setOnClickListener { v ->
            videoPlayerActionCallback?.onNavBackViewClickedCB(v)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        backView?.setOnClickListener { v ->
            videoPlayerActionCallback?.onNavBackViewClickedCB(v)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        // Hides the end view and turns the controller back on before restarting at 0 with
        // auto-play, then tells the callback.
        replayView?.setOnClickListener { v ->
            //重置UI
            exoEndView?.isVOG(false)
            // The end view is shown elsewhere; here the controller is turned back on so the normal
            // controls work during replay.
            playerView?.setUseController(true)


            //从头重新播放
            startPlay(0, true)
            videoPlayerActionCallback?.onReplayViewClickedCB(v)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }


        nextView?.setOnClickListener { v ->
            videoPlayerActionCallback?.onNextViewClickedCB(v)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        // Forwards PlayerView controller visibility changes straight to the callback.
        playerView?.setControllerVisibilityListener { visibility ->
            videoPlayerActionCallback?.onPlayerControllerVisibleCB(visibility)
        }


        // Each connectivity broadcast recomputes networkStatus; the receiver does not change the
        // UI itself.
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
                networkDidChanged()
            }
        }


        // The play and pause buttons only notify the callback; starting or pausing playback is
        // left to the callback.
        ivExoPlay?.wrapperOnClickListener { v ->
            videoPlayerActionCallback?.onPlayViewClickedCB(v)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        ivExoPause?.wrapperOnClickListener { v ->
            videoPlayerActionCallback?.onPauseViewClickedCB(v)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        // Sizes the projection background to the video's shape at the container's current height.
        // For example, a height of 600 px and a ratio of 1.7778 give (600 × 1.7778).toInt() = 1066
        // px.
        playerView?.setAspectRatioListener { targetAspectRatio, naturalAspectRatio, aspectRatioMismatch ->
            ////targetAspectRatio:指定视频最终的缩放，所需要的ratio
            //naturalAspectRatio：当没有ratio指定时的原始视频ratio比例
            ////aspectRatioMismatch：是否ratio有过修改


            if (targetAspectRatio > 0
                && targetAspectRatio != mTargetVideoRatio
            ) {
                // Recording the ratio before resizing makes repeated reports of the same ratio do
                // nothing.
                mTargetVideoRatio = targetAspectRatio
                playerContainer?.let { container: ViewGroup ->
                    //播放器容器的高度
                    val layoutParams = container.layoutParams
                    // The height used is whatever the container's layout params hold, which
                    // refreshVideoPlayerControlView sets to pixel values.
                    if (layoutParams != null) {
                        val videoHeight = layoutParams.height
                        //按宽高比计算的视频宽度
                        val cutVideoWidth = (videoHeight * mTargetVideoRatio).toInt()
                        //设置投屏背景宽度，以适应视频长宽比
                        vBgProjectionDisplayCenter?.layoutParams?.width = cutVideoWidth
                    }
                }
            }

            LogUtil.info("player_ratio: $targetAspectRatio , $naturalAspectRatio ," + aspectRatioMismatch)
        }


        // Scrubbing changes playback only while projecting; otherwise the time bar's own handling
        // applies and this listener just tracks mIsUserScrubing.
        vExoProgress?.addListener(object : TimeBar.OnScrubListener {
            override fun onScrubStart(timeBar: TimeBar, position: Long) {
                LogUtil.log("user-scrub onScrubStart $position")
                // Public flag that is true from scrub start to scrub stop, including cancelled
                // scrubs.
                mIsUserScrubing = true
            }

            override fun onScrubStop(
                timeBar: TimeBar,
                position: Long,
                canceled: Boolean
            ) {
                mIsUserScrubing = false
                LogUtil.log("user-scrub onScrubStop $position $canceled")

                // The pause state is taken from the mock play button, which is used while
                // projecting; a visible play button means playback was paused.
                if (DlnaScreenManager.isUsingProjection()) {
                    //投屏时，记录拖动前是否处于暂停状态，并同步投屏进度
                    mIsPauseBeforeSeekPosition = ivMockPlay != null
                            && ivMockPlay!!.visibility == VISIBLE
                    // Sends the dropped position to the projection target, including when canceled
                    // is true.
                    DlnaScreenManager.seekTo(position)
                }
            }

            override fun onScrubMove(timeBar: TimeBar, position: Long) {}
        })
        // The callback is notified before switchScreen runs, so at that point it still sees the
        // old mode flags.
        vSwitchScreen?.setOnClickListener { v ->
            videoPlayerActionCallback?.onSwitchScreenClickedCB(v)
            switchScreen()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    /**
     * 初始化播放器画面
     */
    fun initializePlayerView() {
        /*** 创建播放器对象 */
        if (player == null) {
            // Built once; later calls keep the same wrapper and only refresh its settings and
            // listeners.
            player = ExoPlayerUtil(
                mContext, this, null,
                null
            )
        }

        // Applied on every call, so changing useAutoCache takes effect the next time
        // initializePlayerView or startPlay runs.
        player?.setAutoCache(useAutoCache)

        // A fixed adapter forwards four analytics events to analyticsListener, so the public field
        // can be replaced or cleared at any time without registering again.
        player?.setAnalyticsListener(object : AnalyticsListener {
            override fun onIsPlayingChanged(
                eventTime: AnalyticsListener.EventTime,
                isPlaying: Boolean
            ) {
                analyticsListener?.onIsPlayingChanged(eventTime, isPlaying)
            }

            override fun onRenderedFirstFrame(
                eventTime: AnalyticsListener.EventTime,
                output: Any,
                renderTimeMs: Long
            ) {
                analyticsListener?.onRenderedFirstFrame(eventTime, output, renderTimeMs)
            }

            override fun onSeekProcessed(eventTime: AnalyticsListener.EventTime) {
                analyticsListener?.onSeekProcessed(eventTime)
            }

            override fun onSeekStarted(eventTime: AnalyticsListener.EventTime) {
                analyticsListener?.onSeekStarted(eventTime)
            }
        })




        /*** 初始化ExoPlayer */
        if (player?.videoPlayer == null) {
            // Only when no underlying player exists yet; startPlay calls this method every time,
            // so this guard stops the player being recreated.
            player?.initializePlayer()
            // A newly created player starts paused; startPlay then applies the requested auto-play
            // state.
            player?.setPlayWhenReady(false) // 新的播放器需要从开头就处于等待状态
        }


        /*** 给出播放器准备工作*/
        playerView?.setPlaybackPreparer {
            // The PlayerView's own prepare action (such as its retry control) reuses the current
            // player through retry instead of building a new one.
            player?.videoPlayer?.retry()
        }



        /*** 给播放器视图指定播放器*/
        playerView?.setPlayer(player?.videoPlayer)


        // Set on every call to the same speedListener instance.
        player?.setSpeedListener(speedListener)
    }


    /**
     * Ethernet counts as Wi-Fi (2), no network is 0, unknown is -1, and every other type,
     * including all mobile generations, is 1.
     */
    fun networkDidChanged() {
        val netWorkType = NetworkUtil.getNetworkType()
        when (netWorkType) {
            NetworkUtil.NetworkType.NETWORK_WIFI,
            NetworkUtil.NetworkType.NETWORK_ETHERNET,
                -> {
                networkStatus = 2
            }
            NetworkUtil.NetworkType.NETWORK_NO -> {
                networkStatus = 0
            }
            NetworkUtil.NetworkType.NETWORK_UNKNOWN -> {
                networkStatus = -1
            }
            else -> networkStatus = 1

        }

    }

    // 将事件吐给视图绑定者，由他决定当前CommonVideoPlayerView的监听相关逻辑
    protected open fun onCurrentVideoPlayEnded() {
        // Called only when the ended state arrives with playWhenReady true.
        videoPlayerActionCallback?.onCurrentVideoPlayEndedCB()
    }

    /**
     * Hooks for subclasses; the default implementations only show or hide the network overlay and
     * play the matching audio clip.
     */
    protected open fun onHideBadNetworkHint() {
        hideUnavailableView()
    }

    protected open fun onHintForBadNetwork() {
        // The clip plays only if the hint actually appeared, because showBadNetworkHint calls the
        // consumer only when it makes the container visible.
        showBadNetworkHint(Consumer { value ->
            val msg =
                if (networkStatus > 0) "mp3/slow.mp3" else "mp3/nonetwork.mp3"
            // A null asset URI skips the audio.
            VideoUtils.getAssetUri(msg)?.let { uri ->
                player?.playAudio(uri.toString(), false)
            }
        })
    }

    /**
     * Logging only; UI state follows onPlayerStateChanged.
     */
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        LogUtil.log("isPlaying : $isPlaying")
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        LogUtil.log("onLoadingChanged : $isLoading")
    }

    /**
     * Two error messages are treated as decoding glitches and handled by restarting playback near
     * the failure point. Any other error shows a network or resource hint.
     */
    override fun onPlayerError(error: ExoPlaybackException) {
        // Missing player values become 0, and a zero duration then prevents the restart below.
        val duration = player?.getContentDuration() ?: 0L
        val curPos = player?.getContentPosition() ?: 0L

        LogUtil.log("ExoPlaybackException:" + error.message + " >>> curPos: " + curPos + " , duration: " + duration)
        // True when the error was handled by restarting, which suppresses the hint.
        var error2 = false

        var errorMsg = error.message
        if (errorMsg != null) {
            // A blank message is treated like a null one and falls through to the hint path.
            if (ObjectUtils.isEmpty(errorMsg)) {
                errorMsg = null
            }
            if (errorMsg != null) {
                if (errorMsg.contains("Invalid NAL length")  //引发重播
                    || errorMsg == "java.lang.IllegalStateException" //引发重播
                ) {
                    error2 = true
                    vLoadingContainer
                        ?.isVOG(false)

                    // Playback restarts 500 ms past the failure point, skipping the data that
                    // failed to decode.
                    val prepareErrorMills = 500L
                    // Pauses and sets startAutoPlay to false first; startPlay then turns auto-play
                    // back on.
                    setPlayWhenReady(false)
                    // Restarts only if at least 1000 ms remain. For example, curPos 30000 with
                    // duration 60000 restarts at 30500; curPos 59500 does not restart.
                    if (duration != 0L && curPos < duration && abs(curPos - duration) > 1000) {
                        startPlay(curPos + prepareErrorMills, true)
                    }
                }
            }
        }
        // Starts as the generic bad-network text; an HTTP data-source failure switches it to the
        // bad-resource text.
        var tips: String? = null
        if (!error2) {
            tips = ResUtil.getString(
                ContextHolder.getContext(),
                R.string.hints_for_bad_network
            )
            if (error.type == ExoPlaybackException.TYPE_SOURCE) {
                val exception = error.sourceException
                if (exception is HttpDataSource.HttpDataSourceException) {
                    tips = ResUtil.getString(
                        ContextHolder.getContext(),
                        R.string.hints_for_bad_resource
                    )
                }
            }

            // Reached for every non-restart error; the overlay still appears only for unlocked
            // media.
            onPlayerErrorHint(tips)
        }
    }

    /**
     * A null tip keeps whatever text the hint already shows.
     */
    protected open fun onPlayerErrorHint(tips: String?) {
        if (tips != null) {
            vNetworkUnavailableTips?.text = tips
        }
        showBadNetworkHint(null)
    }

    /**
     * The external listener is called first, then the overlays are updated for the new state.
     */
    override fun onPlayerStateChanged(
        playWhenReady: Boolean,
        playbackState: Int
    ) {
        LogUtil.log(
            String.format(
                "onPlayerStateChanged: %b,%d",
                playWhenReady,
                playbackState
            )
        )
        if (playerEventListener != null) {
            playerEventListener!!.onPlayerStateChanged(playWhenReady, playbackState)
        }
        when (playbackState) {
            // An idle player that wants to play shows the loading UI; an idle, paused one clears
            // it.
            Player.STATE_IDLE -> {
                if (playWhenReady) {
                    showBufferContent()
                } else {
                    hideBufferContent()
                }
            }
            // While paused with the timeout already running, the overlay is cleared; in all other
            // cases the loading UI is shown and the 10-second timeout restarted.
            Player.STATE_BUFFERING -> {
                if (!playWhenReady && mTimer.isRunning()) {
                    hideBufferContent()
                } else {
                    showBufferContent()
                }
            }
            // Ready state always cancels the timeout and hides loading, whether playing or paused.
            Player.STATE_READY -> {
                //准备播放
                reallyHideContent()
            }
            // The end callback fires only if playback was meant to continue, so reaching the end
            // while paused does not count as finishing.
            Player.STATE_ENDED -> {
                if (playWhenReady) {
                    onCurrentVideoPlayEnded()
                }
                reallyHideContent()
            }
            else -> {
            }
        }
        // 非播放结束状态时，隐藏结束视图
        if (playbackState != Player.STATE_ENDED) {
            val endView = exoEndView
            if (endView != null && endView.visibility == VISIBLE) {
                // Uses INVISIBLE rather than GONE, so the end view keeps its layout space.
                endView.visibility = INVISIBLE
            }
        }
    }

    /**
     * Saves resume data only from a ready player, so a player still preparing does not overwrite
     * the stored position; the callback runs in every case.
     */
    protected open fun updateStartPosition() {
        if (player != null && player?.isPlayerReady() == true) {
            startAutoPlay = player != null && player?.getPlayWhenReady() == true
            // Negative positions are clamped to 0.
            startPositionMs = max(0L, (player?.getContentPosition() ?: 0L))
        }


        videoPlayerActionCallback?.updateStartPositionCB()
    }

    fun playAudio(audioUrl: String, loop: Boolean) {
        player?.playAudio(audioUrl, loop)
    }

    /**
     * 刷新播放器CommonVideoPlayerView视图
     */
    open fun refreshVideoPlayerControlView() {
        // 原始数据
        var navContainerHeight =
            UICompatUtils.dm2px(R.dimen.dp_44) // 带播放时 高度
        // Defaults below are the portrait sizes; the landscape branch and then the landscape
        // full-screen branch override some of them.
        var navFakePadding =
            UICompatUtils.dm2px(R.dimen.dp_12) // 自定义导航栏强制占位填充
        var navTextFakePadding =
            UICompatUtils.dm2px(R.dimen.dp_16) // 自定义导航栏强制占位填充(textView)

        var vBottomNavContainerHeight =
            UICompatUtils.dm2px(R.dimen.dp_56)
        var exoButtonSize =
            UICompatUtils.dm2px(R.dimen.dp_36) // 独立的暂停以及播放按钮大小
        var exoButtonPaddingStart =
            UICompatUtils.dm2px(R.dimen.dp_20)
        var vExoPositionPaddingStart =
            UICompatUtils.dm2px(R.dimen.dp_76) // 显示(position)左侧占位视图
        var vProgressPaddingStart =
            UICompatUtils.dm2px(R.dimen.dp_58, 2) // 进度条预留空白(左)
        var vProgressPaddingEnd =
            UICompatUtils.dm2px(R.dimen.dp_53, 2)
        var vExoDurationPaddingEnd =
            UICompatUtils.dm2px(R.dimen.dp_64)


        var ivSwitchScreenSize =
            UICompatUtils.dm2px(R.dimen.dp_24)
        var vSwitchScreenPaddingEnd =
            UICompatUtils.dm2px(R.dimen.dp_20)
        var refToScreenImgId = R.mipmap.btn_video_to_full
        var loadingDrawableSize =
            UICompatUtils.dm2px(R.dimen.dp_90)

        //竖屏状态
        var navContainerVisible = true //顶部导航图可见
        var ivSwitchScreenVisible = true //仅竖屏有效
        var bufferSpeedTextSize = 14f
        var vTvTitlePaddingEnd = 0

        // In the orientation-switch mode (fullScreenMode other than 1) mIsPortrait is false after
        // rotating, so this branch sets the landscape sizes and hides the switch button.
        if (!mIsPortrait) { // horizontal mode
            navContainerHeight =
                UICompatUtils.dm2px(R.dimen.dp_56)
            navFakePadding =
                UICompatUtils.dm2px(R.dimen.dp_40)
            vBottomNavContainerHeight =
                UICompatUtils.dm2px(R.dimen.dp_74)


            ivSwitchScreenSize =
                UICompatUtils.dm2px(R.dimen.dp_28)
            vSwitchScreenPaddingEnd =
                UICompatUtils.dm2px(R.dimen.dp_40)
            refToScreenImgId = R.mipmap.btn_video_fullscreen

            exoButtonSize = UICompatUtils.dm2px(R.dimen.dp_44)
            exoButtonPaddingStart = UICompatUtils.dm2px(R.dimen.dp_40)
            vExoPositionPaddingStart =
                UICompatUtils.dm2px(R.dimen.dp_52, 2)
            vProgressPaddingStart =
                UICompatUtils.dm2px(R.dimen.dp_79, 2)
            vProgressPaddingEnd =
                UICompatUtils.dm2px(R.dimen.dp_71, 2)
            vExoDurationPaddingEnd =
                UICompatUtils.dm2px(R.dimen.dp_88)

            loadingDrawableSize =
                UICompatUtils.dm2px(
                    R.dimen.dp_110,
                    1
                )

            ivSwitchScreenVisible = false
            navContainerVisible = false
            bufferSpeedTextSize = 16f
        }
        // Runs after the landscape branch, so in full screen these values win whatever mIsPortrait
        // is; values it does not set (switch button size, padding and icon) keep the earlier ones.
        if (mIsLandScapeFullScreen) { // 横屏全屏
            navContainerHeight =
                UICompatUtils.dm2px(R.dimen.dp_44)
            navFakePadding =
                UICompatUtils.dm2px(R.dimen.dp_12)
            navTextFakePadding = // 顶部导航的：横屏导航图
                UICompatUtils.dm2px(R.dimen.dp_10)

            vTvTitlePaddingEnd = // 视频标题预留空间
                UICompatUtils.dm2px(R.dimen.dp_64)

            vBottomNavContainerHeight =
                UICompatUtils.dm2px(R.dimen.dp_74)

            exoButtonSize =
                UICompatUtils.dm2px(R.dimen.dp_44)
            exoButtonPaddingStart =
                UICompatUtils.dm2px(R.dimen.dp_16)
            vExoDurationPaddingEnd =
                UICompatUtils.dm2px(R.dimen.dp_16)

            vExoPositionPaddingStart =
                UICompatUtils.dm2px(R.dimen.dp_40, 2)
            vProgressPaddingStart =
                UICompatUtils.dm2px(R.dimen.dp_63, 2)
            vProgressPaddingEnd =
                UICompatUtils.dm2px(R.dimen.dp_31, 2)

            loadingDrawableSize =
                UICompatUtils.dm2px(
                    R.dimen.dp_110,
                    1
                )

            ivSwitchScreenVisible = false
            navContainerVisible = false
            bufferSpeedTextSize = 16f
        }


        //顶部导航
        vPlayerTopNavigatorContainer?.setPadding(navFakePadding, 0, 0, 0)
        // The height is written into the existing layout params object; it takes effect on the
        // next layout pass, such as the one caused by reparenting below.
        vPlayerTopNavigatorContainer?.layoutParams?.height = navContainerHeight
        // In both of these cases navContainerVisible was set to false above, so isVOG receives
        // true; in plain portrait the current visibility is left as it is.
        if (!mIsPortrait || mIsLandScapeFullScreen) {
            // 横屏或全屏时，显示顶部导航
            vPlayerTopNavigatorContainer?.isVOG(!navContainerVisible)
        }


        vLockTopNavContainer?.setPadding(navFakePadding, 0, 0, 0)
        vLockTopNavContainer?.layoutParams?.height = navContainerHeight


        // The top back button and the title use the same condition, while backView below follows
        // mIsPortrait alone.
        ivTopNavBack?.isVOG(!mIsPortrait || mIsLandScapeFullScreen)


        vBottomNavContainer?.layoutParams?.height = vBottomNavContainerHeight


        // The play and pause buttons share the same size and left margin, so switching between
        // them does not shift the layout.
        if (ivExoPause != null) {
            val layoutParams = ivExoPause!!.layoutParams
            if (layoutParams != null) {
                layoutParams.height = exoButtonSize
                layoutParams.width = exoButtonSize
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    layoutParams.leftMargin = exoButtonPaddingStart
                }
            }
        }
        if (ivExoPlay != null) {
            val layoutParams = ivExoPlay!!.layoutParams
            if (layoutParams != null) {
                layoutParams.height = exoButtonSize
                layoutParams.width = exoButtonSize
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    layoutParams.leftMargin = exoButtonPaddingStart
                }
            }
        }
        if (vExoPosition != null) {
            val layoutParams = vExoPosition!!.layoutParams
            if (layoutParams != null) {
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    layoutParams.marginStart = vExoPositionPaddingStart
                }
            }
        }
        if (vExoProgress != null) {
            val layoutParams1 = vExoProgress!!.layoutParams
            if (layoutParams1 != null) {
                if (layoutParams1 is ViewGroup.MarginLayoutParams) {
                    layoutParams1.marginStart = vProgressPaddingStart
                    layoutParams1.marginEnd = vProgressPaddingEnd
                }
            }
        }
        if (vExoDuration != null) {
            val layoutParams = vExoDuration!!.layoutParams
            if (layoutParams != null) {
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    layoutParams.marginEnd = vExoDurationPaddingEnd
                }
            }
        }
        if (vSwitchScreen != null) {
            val layoutParams = vSwitchScreen!!.layoutParams
            if (layoutParams != null) {
                layoutParams.width = ivSwitchScreenSize
                layoutParams.height = ivSwitchScreenSize
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    layoutParams.marginEnd = vSwitchScreenPaddingEnd
                }
            }
        }

        // The icon and its visibility are reapplied on every refresh; the button is hidden in both
        // landscape modes.
        if (vSwitchScreen != null) {
            vSwitchScreen!!.setImageResource(refToScreenImgId)
            vSwitchScreen!!.isVOG(ivSwitchScreenVisible)
        }


        // The spinner is resized but its container is not.
        if (gifView != null) {
            val layoutParams = gifView!!.layoutParams
            if (layoutParams != null) {
                layoutParams.height = loadingDrawableSize
                layoutParams.width = loadingDrawableSize
            }
        }
        vTvBufferSpeed?.textSize = bufferSpeedTextSize


        /*** 标题修补*/
        vTvVideoTitle?.isVOG(!mIsPortrait || mIsLandScapeFullScreen)
        //设置标题边距
        if (vTvVideoTitle != null) {
            // Landscape full screen uses a 10dp start margin and a 64dp end margin; the other
            // modes use 16dp and 0.
            val layoutParams = vTvVideoTitle!!.layoutParams
            if (layoutParams != null) {
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    layoutParams.marginStart = navTextFakePadding
                    layoutParams.marginEnd = vTvTitlePaddingEnd
                }
            }
        }


        /*** 以下是通用的处理规则  */
        if (mContext is Activity) {
            // Portrait drops the full-screen and no-limits flags and sets the navigation bar to
            // black in full screen or white otherwise; landscape adds both flags.
            val mActivity = mContext as Activity

            // 处理全屏显示的标志。竖屏会被修改成关闭
            if (mIsPortrait) {
                //去除全屏标志
                val attributes = mActivity.window.attributes
                // Clears only the FLAG_FULLSCREEN bit and keeps all other window flags.
                attributes.flags = attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
                mActivity.window.attributes = attributes
                mActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)


                //把导航栏颜色改回
                mActivity.window.navigationBarColor =
                    if (mIsLandScapeFullScreen) Color.parseColor("#000000") else Color.parseColor(
                        "#ffffff"
                    )
            } else {
                // 添加全屏标志
                val attributes = mActivity.window.attributes
                // Sets only the FLAG_FULLSCREEN bit and keeps all other window flags.
                attributes.flags = attributes.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
                mActivity.window.attributes = attributes
                mActivity.window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            }
        }


        // videoHeight becomes the pixel height of both the container and the content view.
        var videoHeight = 0
        var width = ScreenUtils.getScreenWidth()
        var height = ScreenUtils.getScreenHeight()
        // Both bar heights are subtracted only in landscape full screen.
        val statusBarHeight = StatusBarUtils.getStatusBarHeight(mContext)
        val navigationBarHeight = NavigationBarUtils.getVirtualBarHeight(mContext)


        // Full screen takes the screen height minus both bars; for example, 2340 − 80 − 130 =
        // 2130.
        if (mIsLandScapeFullScreen) { // 横屏全屏
            var realHeight = height
            realHeight -= statusBarHeight
            realHeight -= navigationBarHeight
            videoHeight = realHeight - 0
        } else {
            LogUtil.log(
                "portrait: "
                        + mIsPortrait + " , width: " + width + " , height: " + height
            )
            if (mIsPortrait) {
                // Uses the shorter screen side, so the 16:9 height stays right even if the screen
                // reports landscape dimensions before rotation finishes.
                if (width > height) {
                    width = height
                }
                // 0x9 is 9, so this is width × 9 / 16 with integer division; a width of 1080 gives
                // 607.
                videoHeight = width * 0x9 / 16 // 按16:9计算高度
            } else {
                // In landscape the height becomes the shorter screen side; the empty branch keeps
                // width because it is already the shorter one.
                if (height > width) {
                    //width hold space
                } else {
                    width = height
                }
                videoHeight = width
            }
        }


        // Assigning the layout params back to the view makes Android request a new layout, so the
        // new height takes effect.
        playerContainer?.layoutParams?.height = videoHeight
        playerContainer?.let {
            it.layoutParams = it.layoutParams
        }
        playerContentView?.layoutParams?.height = videoHeight
        playerContentView?.let {
            it.layoutParams = it.layoutParams
        }

        // The layout's back view is shown only in portrait; in the other modes the top navigation
        // back button is used.
        backView?.isVOG(mIsPortrait)


        // The callback runs after the sizes are set but before the content view is reparented.
        videoPlayerActionCallback?.onRefreshVideoPlayerControlViewCB()





        //无论当前是从哪个parentView切换过来播放，都先从原父视图移除
        val contentParentView = playerContentView?.parent
        // The content view has to leave its old parent before addView, because a view with a
        // parent cannot be added to another ViewGroup.
        if (contentParentView is ViewGroup) {
            contentParentView.removeView(playerContentView)
        }


        // If the network hint is showing while not in landscape full screen, it is restyled to
        // match the non-full-screen branch of showBadNetworkHint.
        if (!mIsLandScapeFullScreen) {
            if (vNetworkUnavailableContainer?.visible == true) {
                vNetworkUnavailableImg?.isVOG(false)
                val currentContext = mContext
                if (currentContext != null) {
                    vNetworkUnavailableTips?.setTypeface(
                        TypefaceUtils.getFont(
                            currentContext,
                            "fonts/hyzhengyuan_75w.ttf"
                        )
                    )
                    vNetworkUnavailableTips?.textSize = 18f
                }
            }
        }
        // Portrait keeps the video inside this view's container; other modes place it in the
        // Activity's content root, above the rest of the screen.
        if (mIsPortrait) {
            //强制添加到当前View内部
            playerContainer?.addView(playerContentView)
        } else {
            // Without an Activity there is no content root, so the method ends with the content
            // view removed from its old parent.
            val activiiy = getActivity() ?: return
            val targetParent =
                activiiy.findViewById<ViewGroup>(android.R.id.content)
            targetParent?.addView(playerContentView)
        }
    }

    /**
     * The registration in the constructor only works when the context is a LifecycleOwner;
     * otherwise the host must call startPlay and releasePlayer itself.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // Restores the play state captured on pause; the first resume after construction sets
            // startAutoPlay to false because mIsAutoPlayOnPause starts false.
            Lifecycle.Event.ON_RESUME -> {
                LogUtil.log("onResume.startPlay.startPosition:$startPositionMs,startAutoPlay:$startAutoPlay")


                //恢复暂停前的播放状态
                startAutoPlay = mIsAutoPlayOnPause
                // Under external control, playback resumes with shouldPlayUnderControl even for
                // locked media.
                if (isControlPlayingOnResume) {
                    //恢复为当前播放的状态
                    startAutoPlay = shouldPlayUnderControl
                    startPlay()
                } else {
                    // Without external control, only unlocked media resumes, starting from
                    // startPositionMs minus 1000 ms.
                    val unLocked = curVideoMedia != null && curVideoMedia!!.isUnlocked

                    if (unLocked) {
                        startPlay()
                    }
                }


                // Connectivity changes are listened for only between resume and pause.
                val filter =
                    IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
                getActivity()?.registerReceiver(receiver, filter)
            }
            Lifecycle.Event.ON_PAUSE -> {
                // Runs before pausing, so the saved position and play state come from the running
                // player.
                updateStartPosition()
                // A missing player counts as not auto-playing.
                mIsAutoPlayOnPause =
                    (player != null && player!!.getPlayWhenReady())
                // Also sets startAutoPlay to false, which stops hideBufferContent and
                // showBufferContent from starting the loading UI while the screen is in the
                // background.
                setPlayWhenReady(false)
                // Pairs with the registration on ON_RESUME.
                getActivity()?.unregisterReceiver(receiver)
            }
            // Stops the timer after release so a pending bad-network timeout cannot fire on a
            // released player.
            Lifecycle.Event.ON_DESTROY -> {
                releasePlayer()
                mTimer.stopTimer()
                // Removes itself from the lifecycle being destroyed.
                source.lifecycle.removeObserver(this)
            }
            else -> {
            }
        }
    }


    /**
     * 释放播放器资源
     */
    fun releasePlayer() {
        // Releases both the video player and the separate audio player used for hint clips; player
        // itself stays non-null.
        player?.releasePlayer()
        player?.releaseAudioPlayer()
    }

    /**
     * 设置播放器播放状态
     */
    fun setPlayWhenReady(autoPlay: Boolean) {
        // Stored in startAutoPlay because the buffering overlay logic reads that flag, not the
        // player.
        startAutoPlay = autoPlay
        player?.setPlayWhenReady(startAutoPlay)
    }

    /**
     * 展示缓冲中UI
     */
    fun showBufferContent() {
        // Nothing is shown while the player is already playing or when auto-play is off.
        if (startAutoPlay && player != null) {
            if (player!!.isPlaying) {
                //处于播放中
            } else {
                // The spinner stays hidden while the network hint is visible, so the two overlays
                // never appear together.
                if (vNetworkUnavailableContainer?.visibility == VISIBLE) {
                    mVGifLoadingContainer?.isVOG(false)
                } else {
                    mVGifLoadingContainer?.isVOG(true)
                }

                // 缓冲超时后，提示网络问题
                mTimer.startTimer(false, 10000L) {
                    // The timer stops itself after firing once, so a stalled load gives one hint;
                    // buffering states reached later restart it.
                    onHintForBadNetwork()
                    mTimer.stopTimer()
                }

            }
        }
    }

    /**
     * 开始播放
     */
    fun startPlay() {
        // Starts 1000 ms before the saved position, so the viewer sees the last second again after
        // a resume.
        LogUtil.info(
            "startPlay().startAutoPlay:" + startAutoPlay + " startPosition:"
                    + startPositionMs
        )
        // For example, startPositionMs 5000 seeks to 4000; anything below 1000 gives a negative
        // time, which the overload skips, starting without a seek.
        startPlay(startPositionMs - 1000, startAutoPlay)
    }

    /**
     * Stops a hint or other audio clip started through playAudio.
     */
    fun stopAudio(audioUrl: String) {
        player?.stopAudio(audioUrl)
    }

    /**
     * Mode 1 changes the view's size inside the same orientation and refreshes the layout
     * directly; other modes rotate the Activity and leave the refresh to whatever handles the new
     * orientation.
     */
    fun switchScreen() {
        if(fullScreenMode == 1){
            mIsLandScapeFullScreen = !mIsLandScapeFullScreen
            if (mIsLandScapeFullScreen) {
                //纯手机屏幕高度
                val height: Int = ScreenUtils.getScreenHeight()
                val statusBarHeight = StatusBarUtils.getStatusBarHeight(mContext)
                val virtualBarHeight: Int = NavigationBarUtils.getVirtualBarHeight(mContext)

                val parentView = parent
                if (parentView is ViewGroup) {
                    val parentLayoutParams = parentView.getLayoutParams()
                    // The previous parent height is saved here so that leaving full screen can
                    // restore it.
                    mNoFullScreenHeight = parentLayoutParams.height
                    // The parent fills the visible screen height; for example, 2340 − 80 − 130 =
                    // 2130 px.
                    parentLayoutParams.height = height - statusBarHeight - virtualBarHeight
                }
            } else {
                val parentView = getParent()
                if (parentView is ViewGroup) {
                    // Writes the saved height back; it uses the value stored when full screen was
                    // entered.
                    parentView.getLayoutParams().height = mNoFullScreenHeight
                }
            }
            // Must follow the mode flip so the layout reads the new mIsLandScapeFullScreen value.
            refreshVideoPlayerControlView()

            videoPlayerActionCallback?.onSwitchScreenCB()
        }else{
            // Only this line writes mCurVideoPosBeforeSwitchScreen; a missing player stores 0.
            mCurVideoPosBeforeSwitchScreen = player?.getContentPosition() ?: 0L

            //确定请求的屏幕转向
            val newRequestedOrientation = if (mIsPortrait) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

            // The flag is flipped before the orientation request, so anything that runs on the new
            // orientation already sees the new mode.
            mIsPortrait = !mIsPortrait
            if (mContext is Activity){
                (mContext as Activity).requestedOrientation = newRequestedOrientation
            }
            videoPlayerActionCallback?.onSwitchScreenCB()
        }
    }

    /**
     * 播放器开启播放
     *
     * @param timeMs    play position
     * @param autoPlay set autoPlay
     */
    fun startPlay(timeMs: Long, autoPlay: Boolean) {
        if (videoUrl == null) {
            return
        }
        // While player is null, for example before initializePlayerView has ever run, nothing
        // happens.
        if (player != null) {
            // Reapplies cache, listeners and the PlayerView binding, and recreates the underlying
            // player if it was released.
            initializePlayerView()
            // Auto-play is set before the source, so the new source starts either playing or
            // paused.
            setPlayWhenReady(autoPlay)
            // The source is set again on every call, including replay and error recovery.
            player?.setUri(Uri.parse(videoUrl))

            // A negative time skips the seek, so playback starts wherever the new source begins.
            if (timeMs >= 0) {
                player?.seekToTime(timeMs)
            }
        }
    }

    /**
     * Track changes need no handling here.
     */
    override fun onTracksChanged(
        trackGroups: TrackGroupArray,
        trackSelections: TrackSelectionArray
    ) {
    }
}
