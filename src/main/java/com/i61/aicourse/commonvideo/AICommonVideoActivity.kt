/*
 * Adds reporting to a shared video player activity: playback events such as end, seek, back and
 * control taps become tracking calls, and server requests report study time, record position,
 * watched status and lesson-step status. The presenter is assigned at construction, and marsUtils
 * is created only in initPlayingVideoData, so tracking before that, or for special-type videos, is
 * skipped through safe calls. Study time is measured from the inherited studyTime field, which
 * each report resets so reports cover separate intervals. Opening the projection guide requires
 * storage permission, first through an explanatory dialog and then through a runtime request.
 */
package com.i61.aicourse.commonvideo

import android.Manifest
import android.content.Intent
import android.view.View
import androidx.core.app.ActivityCompat
import com.braririo.log.LogUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.PermissionUtils
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.i61.aicourse.contract.CommonVideoContract
import com.i61.aimedia.ui.CommonVideoActivity
import com.i61.aicourse.presenter.CommonVideoPresenter
import com.i61.aicourse.util.AICourseRequestUtil
import com.i61.aiutil.entity.net.request.AccumulateStudyTimeRequest
import com.i61.aiutil.entity.net.request.ExpansionLinkStatusRequest
import com.i61.aiutil.entity.net.request.UpdateRecordPositionRequest
import com.i61.aiutil.mars.MarsUtil
import com.i61.base.base.ActivityManager
import com.i61.base.listener.NetworkCallback
import com.i61.base.util.DialogUtil
import com.i61.base.widget.PermissionDialog
import com.i61.kv.KeyValueManager
import com.tbruyelle.rxpermissions3.RxPermissions

/**
 * Registered under this path so ARouter can open the activity by path.
 */
@Route(path = "/aicourseCommonVideo/AICommonVideoActivity")
open class AICommonVideoActivity : CommonVideoActivity<CommonVideoContract.Presenter>(), CommonVideoContract.View {

    /**
     * Null until initPlayingVideoData creates it for a non-special video; every tracking call uses
     * a safe call, so nothing is sent while it is null.
     */
    private var marsUtils: MarsUtil? = null
    /**
     * Counts business-failure retries of updateLessonStatus; it is shared by all calls in this
     * activity and reset to 0 on success.
     */
    private var mUpdateLessonRetryTimes = 0

    init {
        // Set in init so the presenter exists before any lifecycle or playback callback uses
        // mPresenter.
        super.mPresenter = CommonVideoPresenter(this)
    }

    companion object {
    }

    override fun onCurrentVideoPlayEnded() {
        // Study time is reported before super.onCurrentVideoPlayEnded runs, so the report reads
        // the player's position at the end of playback.
        accumulateStudyTime()
        super.onCurrentVideoPlayEnded()
        reportPlayerEnded()
        if (mVideoType == 1) {
            reportRecordHasWatched()
        }
    }

    override fun onCurVideoSeekStarted(eventTime: AnalyticsListener.EventTime) {
        super.onCurVideoSeekStarted(eventTime)
        // Seek start and seek processed both report button type 2, with true then false, each with
        // the position at that moment.
        trackVideoClick(2, true)
    }

    override fun onCurVideoSeekProcessed(seekToPosition: Long) {
        super.onCurVideoSeekProcessed(seekToPosition)
        trackVideoClick(2, false)
    }

    override fun onNavBackViewClicked(backImageView: View) {
        // Reported before the base handler runs, while videoInfo and the player are still in
        // place.
        trackVideoClick(1, false)
        super.onNavBackViewClicked(backImageView)
    }

    override fun initPlayingVideoData() {
        super.initPlayingVideoData()
        videoInfo?.run {
            // A MarsUtil created by an earlier call is not cleared here, so only a first call for
            // a special-type video leaves tracking off.
            if (!isSpecialTypeVideo()) {
                marsUtils = MarsUtil()
            }
            marsUtils?.trackCommonVideoView(this, -1)
            // Lesson status is sent only for a positive userCourseId, a non-null
            // expansionLinkStatus and courseCategoryId 4.
            val userCourseId = videoInfo?.userCourseId?.takeIf { it > 0 }
            if (userCourseId != null) {
                val expansionLinkStatus = videoInfo?.expansionLinkStatus
                if (expansionLinkStatus != null && videoInfo?.courseCategoryId == 4L) {
                    updateLessonStatus(userCourseId, expansionLinkStatus)
                }
            }
        }
    }

    override fun onNextViewClicked(view: View) {
        super.onNextViewClicked(view)
        videoName?.let {
            // The label is videoName plus a fixed suffix; with no videoName nothing is tracked.
            trackViewAppClick(view, it + "上课流程", "下一步")
        }
    }

    override fun onPauseViewClicked(view: View) {
        super.onPauseViewClicked(view)
        videoName?.let {
            trackViewAppClick(exo_pause, it + "上课流程", "暂停")
        }
    }

    override fun onPlayViewClicked(view: View) {
        super.onPlayViewClicked(view)
        videoName?.let {
            trackViewAppClick(exo_play, it + "上课流程", "播放")
        }
    }

    override fun onReplayViewClicked(view: View) {
        super.onReplayViewClicked(view)
        videoName?.let {
            trackViewAppClick(view, it + "上课流程", "重播")
        }
    }

    override fun startProjectionGuidePage() {
        super.startProjectionGuidePage()
        val activity: AICommonVideoActivity = this
        // If permission is already granted, the request flow starts at once; otherwise the
        // dialog's callback starts it.
        if (PermissionUtils.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            onStartProjectionGuidePage()
        } else {
            PermissionDialog(activity, getString(R.string.permission_projector_storage)) {
                activity.onStartProjectionGuidePage()
            }.show()
        }
    }

    override fun updateStartPosition() {
        super.updateStartPosition()
        updateRecordPosition()
        accumulateStudyTime()
    }

    private fun onStartProjectionGuidePage() {
        // The request emits true when permission is granted, including when it was already
        // granted.
        RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe { granted ->
            if (granted != null && granted) {
                // Navigation needs unlocked media and a stored guide URL; otherwise a grant
                // changes nothing.
                if (curVideoMedia?.unlocked() == true) {
                    mIsRequestProjecting = true
                    KeyValueManager.getProjectionGuideUrl()?.run {
                        ARouter.getInstance()
                            .build("/aicourse/ProjectionGuideActivity")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .withString("web_url", this)
                            .navigation(ActivityManager.getCurrentActivity(), 34)
                    }
                }
            } else {
                // After a denial, a false rationale result means the system will not ask again, so
                // only the settings dialog can lead to a grant.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    DialogUtil.showPermissionSettingDialog(this, getString(R.string.tip_permission_storage_to_setting))
                }
                LogUtil.log("permission denied:" + Manifest.permission.READ_EXTERNAL_STORAGE)
            }
        }
    }

    /**
     * Sends the position in whole seconds, for example 125400 ms becomes 125, and only when the
     * record id and the start position are both positive.
     */
    protected open fun updateRecordPosition() {
        if (mVideoType == 1) {
            mRecordId?.takeIf { it > 0 }?.takeIf { commonVideoPlayerView?.startPositionMs!! > 0 }?.run {
                AICourseRequestUtil.updateUserRecordPosition(
                    UpdateRecordPositionRequest(
                        this,
                        commonVideoPlayerView?.startPositionMs!! / 1000,
                    )
                )
            }
        }
    }

    private fun reportRecordHasWatched() {
        mRecordId?.takeIf { it > 0 }?.run {
            // The watched status goes through the presenter, not AICourseRequestUtil.
            mPresenter?.hasWatched(this)
        }
    }

    private fun accumulateStudyTime() {
        // Sends position seconds (0 if not positive), seconds since studyTime, and duration
        // seconds or -1 when unknown; for example 90500 ms played and studyTime 30000 ms ago gives
        // 90 and 30.
        if (mVideoType == 3) {
            videoInfo?.run {
                userCourseId?.takeIf { it > 0 }?.run {
                    AICourseRequestUtil.accumulateStudyTime(
                        AccumulateStudyTimeRequest(
                            this,
                            (commonVideoPlayerView?.player?.contentPosition?.takeIf { it > 0 } ?: 0L) / 1000,
                            (System.currentTimeMillis() - studyTime) / 1000,
                            commonVideoPlayerView?.player?.contentDuration?.takeIf { it > 0 }?.div(1000) ?: -1L,
                        )
                    )
                    // Resetting here means the next call, from updateStartPosition or from the
                    // video ending, counts only the time since this report.
                    studyTime = System.currentTimeMillis()
                }
            }
        }
    }

    private fun reportPlayerEnded() {
        videoInfo?.run {
            marsUtils?.trackCommonVideoPlayEnded(this)
        }
    }

    private fun trackVideoClick(buttonType: Int, isStartPoint: Boolean) {
        videoInfo?.run {
            marsUtils?.trackCommonVideoClick(this,
                buttonType,
                (commonVideoPlayerView?.player?.contentPosition ?: 0L) / 1000,
                curVideoPlayerEnded, isStartPoint)
        }
    }

    /**
     * 上报教学环节状态，业务失败时最多重试10次
     * @param userCourseId 上课Id
     * @param expansionLinkStatus 教学环节状态
     */
    private fun updateLessonStatus(userCourseId: Long, expansionLinkStatus: String) {
        // On a business failure the same request is sent again from inside the callback.
        AICourseRequestUtil.updateExpansionLinkStatus(
            ExpansionLinkStatusRequest(userCourseId, expansionLinkStatus),
            object : NetworkCallback<Any> {

                override fun onComplete() {
                }

                override fun onSuccess(data: Any?) {
                    // Resetting lets a later call in this activity get the full retry count again.
                    mUpdateLessonRetryTimes = 0
                    LogUtil.log(TAG, "围棋Go1 9环节视频课完成学习，更新状态 onSuccess=$data")
                }

                override fun onBizFail(code: Int, message: String, extra: Any) {
                    // The check uses the value before the increment, so counts 0 through 9 each
                    // trigger a retry: ten retries, eleven requests in all.
                    if (mUpdateLessonRetryTimes++ < 10) {
                        updateLessonStatus(userCourseId, expansionLinkStatus)
                    }
                }
            })
    }
}
