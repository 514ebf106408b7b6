/*
 * Adds TV projection controls and eye-care reminders to the base video player screen. initView
 * looks up the optional views, initListener wires their clicks, and refreshVideoPlayerControlView
 * resizes them for portrait, landscape or full screen. Projection starts or stops in onResume when
 * a request is pending, and EventBus events keep the local player in step with the remote one by
 * syncing progress, stopping and moving to the next session. A gyroscope callback and a distance
 * detector open reminder dialogs, and each dialog pauses local playback and records whether to
 * resume it on dismiss. The tendToShow flags and isActivityResume coordinate these dialogs with
 * onPlayerStateChanged, which starts and stops the sensors.
 */
package com.i61.aimedia.ui

import android.graphics.Color
import android.os.Bundle
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.braririo.log.LogUtil
import com.braririo.log.StatisticManager
import com.braririo.util.extend.isVOG
import com.braririo.util.extend.singleClick
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.i61.ailesson.projector.DlnaScreenManager
import com.i61.ailesson.projector.event.ProjectionPlayInfoEvent
import com.i61.ailesson.projector.event.ProjectionPlayerEvent
import com.i61.ailesson.projector.event.SyncProjectionStartPlayingEvent
import com.i61.aimedia.R
import com.i61.aimedia.entity.VideoMediaInfo
import com.i61.aimedia.entity.local.VideoInfo
import com.i61.aimedia.view.AILessonTimeBar
import com.i61.aimedia.widget.EyeCareDialog
import com.i61.aimedia.widget.QuitProjectionHintDialog
import com.i61.base.mvp.IPresenter
import com.i61.base.util.EyeProtectionManager
import com.i61.base.util.GyroscopeSensorHelper
import com.i61.base.util.StringUtils
import com.i61.base.util.UICompatUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The presenter type T is only passed through to BaseVideoPlayerActivity. Projection handling runs
 * only while isTvProjectionEnable is true, and the eye-care handling runs regardless of it.
 */
open class CommonVideoActivity<T : IPresenter> :
    BaseVideoPlayerActivity<T>() {
    /**
     * Copied from curVideoMedia.extraInfo in initPlayingVideoData. onCurVideoRenderedFirstFrame
     * may later write segmentLength into this object.
     */
    var videoInfo: VideoInfo? = null
        private set
    /**
     * The view references stay null when the inflated layout lacks the id, so every use below goes
     * through ?. calls.
     */
    var exo_play: View? = null
    var exo_pause: View? = null
    var exo_progress: View? = null
    var v_projecting_display_center: View? = null
    var exo_pause_for_tv_projection: View? = null
    var iv_change_prj_device: View? = null
    var iv_quit_prj: View? = null

    //内容正在投屏展示中
    var v_bg_projecting_display_center: View? = null
    var exo_play_for_tv_projection: View? = null

    //视频附件类型
    var mVideoType = 0
        private set
    /**
     * Stays -1L until initPlayingVideoData copies uniqueId from the current media.
     */
    var mRecordId: Long? = -1L
        private set

    /**
     * Read and reset in onResume, but only when projection is enabled, so a request is acted on at
     * most once per resume.
     */
    var mIsRequestProjecting = false

    /**
     * 是否支持电视投屏，true：支持
     */
    private var isTvProjectionEnable = false
    var iv_projection_top: View? = null
    var iv_projection_left: View? = null
    var v_switch_prj_device_container: View? = null
    var v_quit_projection: View? = null
    var v_projecting_container: View? = null

    private var mDirectionCareDialog: EyeCareDialog? = null
    private var mDistanceCareDialog: EyeCareDialog? = null

    /**
     * Each flag is set when its dialog is shown and cleared in that dialog's dismiss listener.
     * While either flag is true, onPlayerStateChanged leaves the sensors running.
     */
    private var tendToShowDistanceDialog = false
    private var tendToShowDirectionDialog = false
    /**
     * Kept in onResume and onPause, and checked before any reminder dialog is shown.
     */
    private var isActivityResume = false
    /**
     * Set only when a reminder dialog paused active playback, and consumed once on dismiss.
     */
    private var shouldAutoPlayAfterResume = false
    /**
     * Raw-resource URI strings for the reminder sounds, built the first time each dialog is shown
     * and then reused.
     */
    private var localDistanceCarAudio: String? = null
    private var localDirectionCareAudio: String? = null
    var videoName: String? = null
        private set
    /**
     * Recomputed on every player state change and true only in STATE_ENDED.
     */
    var curVideoPlayerEnded = false
        private set

    /**
     * When no media is loaded, a null url is compared against the argument.
     */
    protected fun isCurSessionUrl(url: String): Boolean {
        val playingVideoMedia = curVideoMedia
        return StringUtils.equals(playingVideoMedia?.url, url)
    }

    override fun initData() {
        super.initData()
        initPlayingVideoData()
    }

    /**
     * If curVideoMedia is null, the type, id and info keep their previous values. videoName
     * changes only when videoInfo is non-null.
     */
    open fun initPlayingVideoData() {
        val playingVideoMedia = curVideoMedia
        if (null != playingVideoMedia) {
            mVideoType = playingVideoMedia.videoType
            mRecordId = playingVideoMedia.uniqueId
            videoInfo = playingVideoMedia.extraInfo
        }
        videoInfo?.apply {
            videoName = this.courseName
        }
        val content = "initData:  mVideoType=%d, mRecordId=%d videoInfo=%s"
        val format = String.format(content, mVideoType, mRecordId, videoInfo.toString())
        LogUtil.log(format)
    }


    /**
     * The top icon, the left icon and the switch-device container all open the same guide page.
     * Pause and play forward to pauseTvProjection, which drives the remote and local players
     * together.
     */
    override fun initListener() {
        super.initListener()
        iv_projection_top?.singleClick()?.subscribe({
            startProjectionGuidePage()
        })
        iv_projection_left?.singleClick()?.subscribe({
            startProjectionGuidePage()
        })
        v_switch_prj_device_container?.singleClick()?.subscribe({
            startProjectionGuidePage()
        })
        v_quit_projection?.singleClick()?.subscribe({
            showQuitProjectionHintDlg()
        })
        exo_pause_for_tv_projection?.singleClick()?.subscribe({
            //暂停
            pauseTvProjection(true)
        })
        exo_play_for_tv_projection?.singleClick()?.subscribe({
            //播放
            pauseTvProjection(false)
        })
    }


    /**
     * 展示退出投屏提示框
     */
    private fun showQuitProjectionHintDlg() {
        val dialog = QuitProjectionHintDialog(this)
        // The dialog is sized for portrait only when mIsPortrait is exactly true. On confirm it
        // does a full stop, not a UI-only one, so the remote device is cleared and local playback
        // resumes.
        dialog.resize(commonVideoPlayerView?.mIsPortrait == true)
        dialog.setConfirmClickListener {
            showMessage(getString(R.string.projection_over))
            stopVideoProjection()
        }
        dialog.show()
    }

    /**
     * Empty hook that subclasses override to open their own guide page.
     */
    protected open fun startProjectionGuidePage() {

    }

    override fun initView() {
        super.initView()
        iv_projection_top = findViewById(R.id.iv_projection_top)
        iv_projection_left = findViewById(R.id.iv_projection_left)
        v_switch_prj_device_container = findViewById(R.id.v_switch_prj_device_container)
        v_quit_projection = findViewById(R.id.v_quit_projection)
        exo_pause_for_tv_projection = findViewById(R.id.exo_pause_for_tv_projection)
        exo_play_for_tv_projection = findViewById(R.id.exo_play_for_tv_projection)
        v_projecting_display_center = findViewById(R.id.v_projecting_display_center)
        iv_change_prj_device = findViewById(R.id.iv_change_prj_device)
        iv_quit_prj = findViewById(R.id.iv_quit_prj)
        v_bg_projecting_display_center = findViewById(R.id.v_bg_projecting_display_center)
        exo_play = findViewById(R.id.exo_play)
        exo_pause = findViewById(R.id.exo_pause)
        v_projecting_container = findViewById(R.id.v_projecting_container)
        exo_progress = findViewById(R.id.exo_progress)
        // Must run after setContentView, because the distance detector attaches to the
        // v_place_holder frame found here.
        initEyeCareServiceView()

        showToSelectProjectionDeviceIcon(isTvProjectionEnable)
    }

    /**
     * Sizes start from portrait values, and any non-portrait state switches to larger ones.
     * Landscape full screen then overrides the top icon and projection margin; for example,
     * non-portrait full screen ends with top icon dp_56, margin dp_13, projection margin dp_40 and
     * play/pause dp_44.
     */
    override fun refreshVideoPlayerControlView() {
        super.refreshVideoPlayerControlView()
        var topIconWidth = UICompatUtils.dm2px(R.dimen.dp_40)
        var controlMarginBottom = UICompatUtils.dm2px(R.dimen.dp_9)
        var projectionIconWidth = UICompatUtils.dm2px(R.dimen.dp_34)
        var playPauseIconWidth = UICompatUtils.dm2px(R.dimen.dp_36)
        var playPauseIconMarginLeft = UICompatUtils.dm2px(R.dimen.dp_20)

        if (commonVideoPlayerView?.mIsPortrait != true) {
            topIconWidth = UICompatUtils.dm2px(R.dimen.dp_56)
            controlMarginBottom = UICompatUtils.dm2px(R.dimen.dp_13)
            projectionIconWidth = UICompatUtils.dm2px(R.dimen.dp_49)
            playPauseIconWidth = UICompatUtils.dm2px(R.dimen.dp_44)
            playPauseIconMarginLeft = UICompatUtils.dm2px(R.dimen.dp_40)
        }
        commonVideoPlayerView?.let {
            if (it.mIsLandScapeFullScreen) {
                topIconWidth = UICompatUtils.dm2px(R.dimen.dp_56)
                projectionIconWidth = UICompatUtils.dm2px(R.dimen.dp_40)
            }
        }

        // Outside projection this only asks to show the select icon.
        // showToSelectProjectionDeviceIcon still hides it when projection is disabled.
        if (DlnaScreenManager.isUsingProjection()) {
            v_projecting_display_center?.isVOG(true)
        } else {
            showToSelectProjectionDeviceIcon(true)
        }

        var controlViewParam = v_projecting_display_center?.layoutParams
        // Margins are set only when the params support them. Other ViewGroup params keep their
        // margins unchanged.
        if (controlViewParam is ViewGroup.MarginLayoutParams) {
            controlViewParam.apply {
                leftMargin = projectionIconWidth
                rightMargin = projectionIconWidth
            }
        }

        controlViewParam = iv_change_prj_device?.layoutParams
        controlViewParam?.apply {
            width = topIconWidth
            height = topIconWidth
            if (this is ViewGroup.MarginLayoutParams) {
                bottomMargin = controlMarginBottom
            }
        }

        controlViewParam = iv_quit_prj?.layoutParams
        controlViewParam?.apply {
            width = topIconWidth
            height = topIconWidth
            if (this is ViewGroup.MarginLayoutParams) {
                bottomMargin = controlMarginBottom
            }
        }

        // The background width follows the player's aspect ratio. For example, a container height
        // of 600 px and a ratio of 1.5 give a width of 900, with the fraction truncated by toInt.
        val curPlayVideoHeight = commonVideoPlayerView?.playerContainer?.layoutParams?.height
        val targetRatio = commonVideoPlayerView?.mTargetVideoRatio
        v_bg_projecting_display_center?.layoutParams?.apply {
            if (curPlayVideoHeight != null&& targetRatio!=null){
                width = (curPlayVideoHeight * targetRatio).toInt()
            }

        }
        controlViewParam = exo_pause_for_tv_projection?.layoutParams
        controlViewParam?.apply {
            height = playPauseIconWidth
            width = playPauseIconWidth
            if (this is ViewGroup.MarginLayoutParams) {
                leftMargin = playPauseIconMarginLeft
            }
        }

        controlViewParam = exo_play_for_tv_projection?.layoutParams
        controlViewParam?.apply {
            height = playPauseIconWidth
            width = playPauseIconWidth
            if (this is ViewGroup.MarginLayoutParams) {
                leftMargin = playPauseIconMarginLeft
            }
        }
    }

    /**
     * Only the icon that matches the orientation can be shown, and the other one is always hidden.
     * With projection disabled, both are hidden whatever show says.
     */
    protected fun showToSelectProjectionDeviceIcon(show: Boolean) {
        if (isTvProjectionEnable) {
            if (commonVideoPlayerView?.mIsPortrait == true) {
                iv_projection_top?.isVOG(show)
                iv_projection_left?.isVOG(false)
            } else {
                iv_projection_top?.isVOG(false)
                iv_projection_left?.isVOG(show)
            }
        } else {
            iv_projection_top?.isVOG(false)
            iv_projection_left?.isVOG(false)
        }

    }

    /**
     * Local playback is paused before the remote device starts. When a device is already selected,
     * auto-play on pause is also turned off for the local view. connectAndPlay requires
     * currentDeviceInfo and videoName to be non-null, since the !! operators throw otherwise.
     */
    protected fun startVideoProjection(playingVideoMedia: VideoMediaInfo?) {

        showToSelectProjectionDeviceIcon(false)
        v_projecting_container?.isVOG(true)

        //本地内容暂停
        commonVideoPlayerView?.setPlayWhenReady(false)
        DlnaScreenManager.currentDeviceInfo?.apply { commonVideoPlayerView?.mIsAutoPlayOnPause = false }

        playingVideoMedia?.url?.let {
            DlnaScreenManager.connectAndPlay(DlnaScreenManager.currentDeviceInfo!!, it, 2, videoName!!, true)
        }
        exo_pause_for_tv_projection?.isVOG(true)

        //投屏时，重置为透明。投屏停止后，恢复原色
        (exo_progress as? AILessonTimeBar)?.setBufferedColor(Color.TRANSPARENT)
        //投屏后，距离检测干掉
        EyeProtectionManager.recycleDistanceDetectorInternally()
    }


    /**
     * 停止投屏
     *
     * @param justRefreshUI 是否仅仅刷新ui
     */
    private fun stopVideoProjection(justRefreshUI: Boolean = false) {
        // UI-only stops come from the remote side reporting that it stopped. A full stop also
        // clears the DLNA session and resumes local playback.
        showToSelectProjectionDeviceIcon(true)
        v_projecting_container?.isVOG(false)
        //停止投屏后不应该继续停留在暂停或播放状态,所以都设为false
        exo_pause_for_tv_projection?.isVOG(false)
        exo_play_for_tv_projection?.isVOG(false)

        // Restores the buffered color that startVideoProjection made transparent.
        this.resources?.let {
            val playBufferedColor = it.getColor(R.color.time_bar_buffered_color)
            (exo_progress as? AILessonTimeBar)?.setBufferedColor(playBufferedColor)
        }
        if (!justRefreshUI) {
            DlnaScreenManager.dlnaScreenClear()
            DlnaScreenManager.stopPlay()
            //退出投屏即回归到本地测播放
            commonVideoPlayerView?.setPlayWhenReady(true)
        }

    }

    /**
     * 首帧渲染后，若视频信息未记录分段时长，则用播放器的内容时长（秒）补上
     */
    override fun onCurVideoRenderedFirstFrame(eventTime: AnalyticsListener.EventTime, surface: Surface?) {
        // Only a missing or zero length is filled in. contentDuration is in milliseconds, so
        // 125400 ms becomes 125 seconds through integer division.
        videoInfo?.let {
            if (it.segmentLength == null || it.segmentLength == 0L) {
                commonVideoPlayerView?.player?.contentDuration?.let { duration ->
                    it.segmentLength = duration / 1000
                }
            }
        }

    }

    override fun addBlueFilterViewIfNeed() {
    }

    override fun onCurVideoPlayingChanged(isPlaying: Boolean, currentPlaybackPositionMs: Long) {

    }

    /**
     * LinkedHashMap keeps the keys in insertion order. The literal "$title" key is escaped so
     * Kotlin does not treat it as a template. Only pop_title varies between the two reminder
     * dialogs.
     */
    private fun trackExposeDialog(popTitle: String) {
        val parmas = LinkedHashMap<String, String>()
        parmas["\$title"] = "视频播放页"
        parmas["pop_title"] = popTitle
        parmas["course_meal_type"] = "拓展课"
        StatisticManager.trackEvent("exposure_pop", parmas)
    }

    /**
     * Releases both sensors and dismisses and drops any reminder dialogs so they are not shown
     * after the activity is destroyed. The DLNA manager is torn down only when projection was
     * enabled.
     */
    override fun onDestroy() {
        super.onDestroy()
        EyeProtectionManager.recycleGyroscopeSensor()
        EyeProtectionManager.recycleDistanceDetector()
        mDistanceCareDialog?.let {
            it.dismiss()
            mDistanceCareDialog = null
        }
        mDirectionCareDialog?.let {
            it.dismiss()
            mDirectionCareDialog = null
        }
        if (isTvProjectionEnable) {
            DlnaScreenManager.destroy()
        }

    }

    /**
     * The remote and local players are paused or resumed together. The two buttons then swap, so
     * the pause button is visible only while playing and the play button only while paused.
     */
    private fun pauseTvProjection(isPause: Boolean) {
        if (isPause) {
            DlnaScreenManager.pausePaly()
            commonVideoPlayerView?.setPlayWhenReady(false)
        } else {
            //恢复播放
            DlnaScreenManager.resumePlay()
            commonVideoPlayerView?.setPlayWhenReady(true)
        }
        exo_pause_for_tv_projection?.isVOG(!isPause)
        exo_play_for_tv_projection?.isVOG(isPause)
    }


    override fun onEventBus(message: String) {
    }


    /**
     * Handled only while projection is enabled, the local media matches the projected url, and the
     * user is not dragging the time bar. posProgress is in seconds: for example, 30 seeks the
     * local player to 29500 ms.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBus(event: ProjectionPlayInfoEvent) {
        if (!isTvProjectionEnable) {
            return
        }
        // 4：投屏端进度同步
        if (event.status == 4) {
            val curVideoMedia = curVideoMedia
            if (curVideoMedia != null && StringUtils.equals(curVideoMedia.url, DlnaScreenManager.mCurUrl)) {
                if (commonVideoPlayerView?.mIsUserScrubing != true) {
                    commonVideoPlayerView?.player?.seekToTime(event.posProgress * 1000L - 500)

                    // A pause requested before the seek is applied once after the seek, and the
                    // flag is then cleared.
                    if (commonVideoPlayerView?.mIsPauseBeforeSeekPosition == true) {
                        pauseTvProjection(true)
                        commonVideoPlayerView?.mIsPauseBeforeSeekPosition = false
                    }
                }
            }
        }
    }


    /**
     * Statuses other than 6 and 7 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBus(event: ProjectionPlayerEvent) {
        when (event.status) {
            // 7：投屏停止
            7 -> {
                LogUtil.log("projection stop!")
                // The remote side has already stopped, so only the UI is restored, and local
                // playback is neither resumed nor sent DLNA commands.
                stopVideoProjection(true)
            }
            // 6：投屏端播放下一条
            6 -> {
                // Ignores next-session events for any url other than the one playing locally.
                if (!isCurSessionUrl(event.url)){
                    return
                }
                LogUtil.log("expand theme course projection play next session, cur url: ${event.url}")

                playNextSession()
            }
        }
    }

    /**
     * 投屏开始播放后，本地同步播放，并把当前进度同步给投屏设备
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBus(event: SyncProjectionStartPlayingEvent) {
        if (!isTvProjectionEnable) {
            return
        }

        // Requires DlnaScreenManager.mCurUrl to be non-null, because !! throws otherwise. The
        // remote player is sought to the local contentPosition in milliseconds.
        if (isCurSessionUrl(DlnaScreenManager.mCurUrl!!)) {
            commonVideoPlayerView?.setPlayWhenReady(true)
            commonVideoPlayerView?.player?.let {
                DlnaScreenManager.seekTo(it.contentPosition)
            }
        }

    }


    /**
     * Dismissing fires the listener set in showDirectionCareDialog, which clears the flag, stops
     * the sound and may resume playback.
     */
    private fun hideDirectionCareDialog() {

        if (isDirectionCareDialogShowing()) {
            mDirectionCareDialog?.dismiss()
        }
    }

    /**
     * 距离屏幕检测
     */
    private fun initEyeCareServiceView() {
        // Without a v_place_holder view, no distance detector is set up. runOnUiThread moves the
        // dialog handling onto the main thread, or runs it directly when already there.
        val v_place_holder = findViewById<FrameLayout?>(R.id.v_place_holder)
        v_place_holder?.let {
            EyeProtectionManager.initDistanceDetector(context, it) { x, y, cellDistanceMeter, tendedToShowDialog ->
                runOnUiThread {
                    val msg = "$y - $cellDistanceMeter cm - $tendedToShowDialog"
                    LogUtil.info(TAG, "distanceDetected-onDistanceUpdate: ${msg}")
                    if (tendedToShowDialog) {
                        showDistanceCareDialog()
                    } else {
                        hideDistanceCarDialog()
                    }

                }
            }

        }

    }


    /**
     * Both sensors are resumed or paused together, driven by onPlayerStateChanged.
     */
    private fun startEyeCareService() {

        EyeProtectionManager.resumeGyroscopeSensor()
        EyeProtectionManager.resumeDistanceDetector()

    }

    private fun stopEyeCareService() {
        EyeProtectionManager.pauseGyroscopeSensor()
        EyeProtectionManager.pauseDistanceDetector()
    }

    private fun isDistanceCareDialogShowing(): Boolean {
        return mDistanceCareDialog?.isShowing ?: false
    }

    private fun isDirectionCareDialogShowing(): Boolean {
        return mDirectionCareDialog?.isShowing ?: false
    }

    /**
     * Uses a non-short-circuit or, so both dialogs are checked. A true result blocks a second
     * reminder dialog from opening.
     */
    private val isEyeCareDialogShowing: Boolean
        get() = isDistanceCareDialogShowing() or isDirectionCareDialogShowing()

    /**
     * 距离过近提醒
     */
    private fun showDistanceCareDialog() {
        // No dialog opens while the activity is paused or finishing, or while either reminder
        // dialog is up. The dialog is created on first use and reused afterwards.
        if (!isActivityResume || isFinishing) {
            return
        }
        if (isEyeCareDialogShowing) {
            return
        }
        if (mDistanceCareDialog == null) {
            mDistanceCareDialog = EyeCareDialog(this, R.mipmap.img_icpopup_eyes_distance)
        }
        mDistanceCareDialog?.let {
            if (isFinishing) {
                return
            }
            // The flag is set before the player is paused, so the state change that the pause
            // causes does not stop the sensors, and the detector can still report later and hide
            // the dialog.
            tendToShowDistanceDialog = true
            checkVideoPlayerStateBeforeShow()
            it.show()
            //曝光
            trackExposeDialog("距离屏幕过近提醒弹窗")
            if (localDistanceCarAudio == null) {
                localDistanceCarAudio = RawResourceDataSource.buildRawResourceUri(R.raw.eye_car1).toString()
            }
            commonVideoPlayerView?.playAudio(localDistanceCarAudio.toString(), false)
            // The listener is replaced on every show. It clears the flag, stops the reminder
            // sound, and resumes playback only if this dialog paused it.
            it.setOnDismissListener { dialog ->
                tendToShowDistanceDialog = false
                commonVideoPlayerView?.stopAudio(localDistanceCarAudio.toString())
                handleVideoPlayerStateAfterDialogDismiss()
            }
        }
    }

    /**
     * Pauses only while the player is actively playing, or while it is buffering regardless of
     * playWhenReady. A player that is ready but already paused is left paused and stays paused
     * after the dialog closes.
     */
    private fun checkVideoPlayerStateBeforeShow() {
        LogUtil.info("player state: ${commonVideoPlayerView?.player?.playbackState} , ready: ${commonVideoPlayerView?.player?.playWhenReady}")
        val player = commonVideoPlayerView?.player
        if (player != null && (player.playbackState == Player.STATE_READY && player.playWhenReady || player.playbackState == Player.STATE_BUFFERING)) {
            shouldAutoPlayAfterResume = true
            commonVideoPlayerView?.setPlayWhenReady(false)
        }
    }

    /**
     * Resumes at most once per pause, because the flag is cleared right after use.
     */
    private fun handleVideoPlayerStateAfterDialogDismiss() {
        if (shouldAutoPlayAfterResume) {
            commonVideoPlayerView?.setPlayWhenReady(true)
            shouldAutoPlayAfterResume = false
        }
    }

    private fun hideDistanceCarDialog() {
        if (isDistanceCareDialogShowing()) {
            mDistanceCareDialog?.dismiss()
        }
    }


    /**
     * 展示倾斜角度提醒
     */

    private fun showDirectionCareDialog() {
        // Follows the same guards and order as showDistanceCareDialog, but with the lying-posture
        // image, its own sound and its own flag.
        if (!isActivityResume || isFinishing) {
            return
        }
        if (isEyeCareDialogShowing) {
            return
        }
        if (mDirectionCareDialog == null) {
            mDirectionCareDialog = EyeCareDialog(this, R.mipmap.img_icpopup_eyes_lie)
        }
        mDirectionCareDialog?.let {

            if (isFinishing) {
                return
            }
            tendToShowDirectionDialog = true
            checkVideoPlayerStateBeforeShow()
            it.show()
            trackExposeDialog("躺姿提醒弹窗")
            if (localDirectionCareAudio == null) {
                localDirectionCareAudio = RawResourceDataSource.buildRawResourceUri(R.raw.eye_car2).toString()
            }
            commonVideoPlayerView?.playAudio(localDirectionCareAudio.toString(), false)
            it.setOnDismissListener { dialog ->
                tendToShowDirectionDialog = false
                commonVideoPlayerView?.stopAudio(localDirectionCareAudio.toString())
                handleVideoPlayerStateAfterDialogDismiss()
            }
        }
    }

    /**
     * The sensors run only while the player is ready and set to play, unless a reminder dialog is
     * pending. curVideoPlayerEnded is updated on every call, even while a dialog is pending.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        //如果在弹窗时，停止，播放不做处理
        if (!tendToShowDistanceDialog && !tendToShowDirectionDialog) {
            if (playWhenReady && playbackState == Player.STATE_READY) {
                startEyeCareService()
            } else {
                stopEyeCareService()
            }
        }
        curVideoPlayerEnded = playbackState == Player.STATE_ENDED
    }

    /**
     * The gyroscope callback is registered before super.onCreate, so it already exists when base
     * setup runs. Its show requests are still dropped until onResume sets isActivityResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        //检测倾斜角度
        EyeProtectionManager.initGyroscopeSensorHelper(context, object : GyroscopeSensorHelper.GyroscopeSensorAngleCallback {
            override fun onOrientationAngleUpdated(angles: FloatArray, isTendToShowDialog: Boolean) {
                if (isTendToShowDialog) {
                    showDirectionCareDialog()
                } else {
                    hideDirectionCareDialog()
                }
            }

        }
        )
        super.onCreate(savedInstanceState)
    }

    override fun onPause() {
        // Cleared before super.onPause, so no reminder dialog can be opened while the activity is
        // pausing.
        isActivityResume = false
        super.onPause()
    }

    override fun onResume() {
        isActivityResume = true
        super.onResume()
        // A pending request starts projection only when a device is selected, media is loaded and
        // that media is unlocked. Locked media leaves everything as it is. A missing device or
        // missing media triggers a full stop, which resumes local playback.
        if (isTvProjectionEnable) {
            //页面展示后再执行投屏
            if (mIsRequestProjecting) {
                val v: VideoMediaInfo? =
                    if (DlnaScreenManager.currentDeviceInfo != null) curVideoMedia else null
                if (null != v) {
                    if (v.unlocked()) {
                        startVideoProjection(v)
                    }
                } else {
                    stopVideoProjection()
                }
            }
            mIsRequestProjecting = false
        }
    }

    companion object


}
