/*
 * Singleton that overlays the RTC courseware video stream on the area of layaView inside
 * contentLayout and keeps its audio, video, show and resume state. init records the views and
 * layaView's window position and size; showCloudCourseware opens the remote streams, takes the
 * stream's SurfaceView from rtcVideo and adds an inflated frame at those coordinates, while
 * hideCloudCourseware closes the streams and removes the frame. A failed show sets the need-resume
 * flag so resumeShow can retry with the stored uid. Mute requests are counted by requester name,
 * and audio stays off while at least one is held.
 */
package com.fendadex.obberen.pad.ui.activity.live

import android.os.Build
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import com.blankj.utilcode.util.BarUtils
import com.fendadex.common.log.LoggerWriter
import com.fendadex.common.utils.AndroidUtils
import com.fendadex.obberen.core.utils.Rom
import com.fendadex.obberen.pad.R
import com.fendadex.obberen.pad.base.BaseRtcFragment
import com.fendadex.obberen.pad.ui.laya2.ContainerActivity
import com.fendadex.obberen.pad.utils.FixUtils
import com.fendadex.obberen.rtc_common.RtcVideo

/**
 * 云空间课件管理器
 * 在 layaView 所在区域上方覆盖显示云课件视频流，并管理其音视频开关与静音请求
 *
 * 使用方式：
 * 1、页面初始化 CloudCoursewareManager.getInstance().init(fragment, layaView, contentLayout, rtcVideo)
 * 2、显示/隐藏 showCloudCourseware(uid) / hideCloudCourseware()
 * 3、恢复显示 resumeShow()
 * 4、页面释放 release()
 */
internal class CloudCoursewareManager private constructor() {
    private var fragment: BaseRtcFragment? = null
    private var layaView: View? = null
    private var rtcVideo: RtcVideo? = null
    private var contentLayout: FrameLayout? = null
    /**
     * Captured once in initLayaViewInfo; the overlay is placed with these values, so it does not
     * follow later moves or resizes of layaView until init runs again.
     */
    private var layaViewWidth: Int = 0
    private var layaViewHeight: Int = 0
    private var layaLeftTopX: Int = 0
    private var layaLeftTopY: Int = 0
    /**
     * Uid of the stream last shown or queued for resume; resumeShow reuses it, and
     * showCloudCourseware refuses 0.
     */
    private var cloudCoursewareUid: Int = 0
    private var _isShowingCloudCourseware: Boolean = false
    private var _isNeedResumeCloudCourseware: Boolean = false

    private var cloudCoursewareFrame: FrameLayout? = null


    // 课件音频当前是否被静音
    private var isAudioMuted = false
    /**
     * Distinct requester ids; audio is reopened only after the last one is cancelled.
     */
    private val muteRequests = HashSet<String>()

    /**
     * Any exception here, including a null layaView or contentLayout reaching !!, is logged and
     * turned into false, which makes showCloudCourseware close the streams again.
     */
    private fun createCloudCoursewareView(uid: Int, surfaceView: SurfaceView): Boolean {
        return try {
            val layaCloudCoursewareView = layaView!!
            val cloudCoursewareView =
                LayoutInflater.from(layaCloudCoursewareView.context).inflate(
                    R.layout.activity_live_on_airs_max,
                    null
                ) as FrameLayout
            val onAir =
                cloudCoursewareView.findViewById<FrameLayout>(R.id.onair_video)

            fragment?.stripSurfaceView(surfaceView)
            // 设置为媒体覆盖层
            surfaceView.setZOrderMediaOverlay(true)
            onAir.addView(surfaceView)

            val cloudCoursewareLp = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )

            // MATCH_PARENT is overridden right away, so the frame gets exactly the size of
            // layaView recorded at init.
            cloudCoursewareLp.width = layaViewWidth
            cloudCoursewareLp.height = layaViewHeight
            // The translation puts the frame's top-left corner on layaView's recorded window
            // position inside contentLayout.
            cloudCoursewareView.x = layaLeftTopX.toFloat()
            cloudCoursewareView.y = layaLeftTopY.toFloat()
            contentLayout!!.addView(cloudCoursewareView, cloudCoursewareLp)

            cloudCoursewareFrame = cloudCoursewareView
            true
        } catch (e: Exception) {
            LoggerWriter.e("CloudCourseware create view error: ${e.message}")
            false
        }
    }

    private fun getCoursewareSurfaceView(uid: Int): SurfaceView? {
        // Null when there is no rtcVideo or the uid has no entry in mCoursewareSteamList.
        rtcVideo ?: return null
        return if (rtcVideo!!.mCoursewareSteamList.containsKey(uid))
            rtcVideo!!.mCoursewareSteamList.get(uid)
        else null
    }

    private fun initLayaViewInfo() {
        layaView ?: return
        val location = IntArray(2)
        layaView!!.getLocationInWindow(location)

        layaLeftTopX = location[0] + FixUtils.fixLayaOffset(fragment?.bindingActivity as ContainerActivity?)
        layaLeftTopY = location[1]
        // Example: with a window Y of 120 and a status bar of 40, these tablets above API 33 get a
        // Y of 80.
        if (Rom.isHyperOs() && AndroidUtils.checkIsTable() && Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {//小米平板hyper系统需要额外处理
            layaLeftTopY = location[1] - BarUtils.getStatusBarHeight()
        } else {
            layaLeftTopY = location[1]
        }
        layaViewWidth = layaView!!.width
        layaViewHeight = layaView!!.height

        LoggerWriter.i("CloudCourseware init - layaView position: $layaLeftTopX, $layaLeftTopY size: ${layaViewWidth}x${layaViewHeight}")
    }

    /**
     * Both setters write and log only when the value actually changes.
     */
    private fun setNeedResumeCloudCourseware(value: Boolean) {
        if (this._isNeedResumeCloudCourseware != value) {
            LoggerWriter.i("CloudCoursewareManager#isNeedResumeCloudCourseware updated from ${this._isNeedResumeCloudCourseware} to $value")
            this._isNeedResumeCloudCourseware = value
        }
    }

    private fun setShowingCloudCourseware(value: Boolean) {
        if (this._isShowingCloudCourseware != value) {
            LoggerWriter.i("CloudCoursewareManager#isShowingCloudCourseware updated from ${this._isShowingCloudCourseware} to $value")
            this._isShowingCloudCourseware = value
        }
    }


    /**
     * 取消请求，并在适当时机恢复音频。
     * @param requester 请求方的唯一标识符
     */
    fun cancelMuteRequest(requester: String) {
        LoggerWriter.i("CloudCourseware cancelMuteRequest: $requester")
        // Audio reopens only if this requester was held, none remain, audio is muted and the
        // overlay is showing; with {A, B}, cancelling A keeps it muted and cancelling B reopens
        // it.
        if (muteRequests.remove(requester) && muteRequests.isEmpty() && isAudioMuted && this.isShowingCloudCourseware()) {
            // 仅当不再有任何请求时，才重新开启音频
            switchAudio(cloudCoursewareUid, true)
            isAudioMuted = false
            LoggerWriter.i("CloudCourseware unmuted (no more requests). Removed request from $requester")
        } else {
            LoggerWriter.i("CloudCourseware unmuted. but request remain $muteRequests")
        }
    }

    fun hideCloudCourseware() {
        // Returns early when nothing is shown, so calling it twice or before any show does
        // nothing.
        if (!this.isShowingCloudCourseware() || cloudCoursewareFrame == null) {
            LoggerWriter.i("CloudCourseware already hidden or frame is null")
            return
        }
        // 关闭课件流的音视频
        switchAudio(cloudCoursewareUid, false)
        switchVideo(cloudCoursewareUid, false)

        // isAudioMuted and the mute requests are left as they are; the next show derives audio
        // again from muteRequests. If removeView throws, the showing flag stays true.
        try {
            contentLayout?.removeView(cloudCoursewareFrame)
            cloudCoursewareFrame = null
            this.setShowingCloudCourseware(false)
            LoggerWriter.i("CloudCourseware hide success for uid: $cloudCoursewareUid")
        } catch (e: Exception) {
            LoggerWriter.e("CloudCourseware hide error: ${e.message}")
        }
    }

    fun init(
        fragment: BaseRtcFragment?,
        layaView: View?,
        contentLayout: FrameLayout?,
        rtcVideo: RtcVideo?
    ) {
        this.fragment = fragment
        this.layaView = layaView
        this.contentLayout = contentLayout
        this.rtcVideo = rtcVideo
        // Fields must be set before this call, since it reads layaView and fragment.
        initLayaViewInfo()
    }

    fun isNeedResumeCloudCourseware(): Boolean {
        // Both getters log every read, including the internal checks in show, hide and the mute
        // methods.
        return this._isNeedResumeCloudCourseware.also {
            LoggerWriter.i("CloudCoursewareManager#isNeedResumeCloudCourseware accessed, value: $it")
        }
    }

    fun isShowingCloudCourseware(): Boolean {
        return this._isShowingCloudCourseware.also {
            LoggerWriter.i("CloudCoursewareManager#isShowingCloudCourseware accessed, value: $it")
        }
    }

    /**
     * 释放所有资源
     */
    fun release() {
        // Hide runs first, while rtcVideo and contentLayout are still set, so the streams are
        // closed and the frame removed before the references are dropped.
        hideCloudCourseware()

        fragment = null
        layaView = null
        rtcVideo = null
        contentLayout = null
        layaViewWidth = 0
        layaViewHeight = 0
        layaLeftTopX = 0
        layaLeftTopY = 0
        // With the uid back at 0, a resumeShow after release returns false without touching any
        // stream.
        cloudCoursewareUid = 0

        // 重置显示状态
        this.setShowingCloudCourseware(false)
        // 重置待恢复状态
        this.setNeedResumeCloudCourseware(false)
        // 释放时清空静音请求
        muteRequests.clear()
        isAudioMuted = false

        LoggerWriter.i("CloudCourseware manager released")
    }

    /**
     * 发起静音请求
     * @param requester 请求方的唯一标识符
     */
    fun requestMute(requester: String) {
        LoggerWriter.i("CloudCourseware requestMute: $requester")
        // 避免重复添加，且仅在未静音时执行
        if (muteRequests.add(requester) && !isAudioMuted && this.isShowingCloudCourseware()) {
            switchAudio(cloudCoursewareUid, false)
            isAudioMuted = true
            LoggerWriter.i("CloudCourseware muted by $requester. Active requests: $muteRequests")
        }
    }

    fun resumeShow() {
        LoggerWriter.i("CloudCourseware resumeShow")
        // Uses the stored uid, so it only works after a show or a queued show has recorded one.
        showCloudCourseware(cloudCoursewareUid)
    }

    /**
     * 显示云端课件
     * @param uid 云端课件的用户ID
     * @return 是否成功显示
     */
    fun showCloudCourseware(uid: Int): Boolean {
        LoggerWriter.i("CloudCourseware showCloudCourseware uid: $uid")
        if (uid == 0) {
            LoggerWriter.e("CloudCourseware showCloudCourseware failed uid:0")
            return false
        }
        // Dependencies not yet set: the uid is kept and resume is flagged so resumeShow can try
        // again after init.
        if (fragment == null || rtcVideo == null || contentLayout == null) {
            LoggerWriter.e("CloudCourseware show failed: fragment=$fragment rtcVideo=$rtcVideo contentLayout=$contentLayout")
            cloudCoursewareUid = uid
            setNeedResumeCloudCourseware(true)
            return false
        }

        // The same uid already shown returns true without touching the streams; a different uid
        // first hides the current one.
        if (this.isShowingCloudCourseware() && cloudCoursewareUid == uid) {
            LoggerWriter.i("CloudCourseware already showing for uid: $uid")
            return true
        }
        if (this.isShowingCloudCourseware()) {
            hideCloudCourseware()
        }
        // 打开课件视频流
        switchVideo(uid, true)
        // 根据当前是否有静音请求来决定是否静音
        if (muteRequests.isEmpty()) {
            switchAudio(uid, true)
            isAudioMuted = false
        } else {
            switchAudio(uid, false)
            isAudioMuted = true
            LoggerWriter.i("CloudCourseware audio initially muted due to existing requests: $muteRequests")
        }

        // 获取课件视频流对应的 SurfaceView
        val coursewareSurfaceView = getCoursewareSurfaceView(uid)
        // The streams opened above are closed again on failure; cloudCoursewareUid is not updated
        // here, so resumeShow retries the previously stored uid.
        if (coursewareSurfaceView == null) {
            LoggerWriter.e("CloudCourseware show failed: coursewareSurfaceView is null for uid: $uid")
            switchAudio(uid, false)
            switchVideo(uid, false)
            setNeedResumeCloudCourseware(true)
            return false
        }

        return createCloudCoursewareView(uid, coursewareSurfaceView).also {
            if (it) {
                cloudCoursewareUid = uid
                this.setShowingCloudCourseware(true)
                LoggerWriter.i("CloudCourseware show success for uid: $uid")
            } else {
                switchAudio(uid, false)
                switchVideo(uid, false)
            }
            // Need-resume ends up as the opposite of the result: cleared on success, set on
            // failure.
            this.setNeedResumeCloudCourseware(!it)
        }
    }

    /**
     * 开关指定 uid 的远端音频流，失败时最多再重试两次
     */
    fun switchAudio(uid: Int, open: Boolean) {
        LoggerWriter.i("CloudCourseware switchAudio uid $uid 是否打开声音 $open")
        // The RTC call takes a mute flag, hence !open; up to three attempts are made while the
        // code is not 0, and the result is only logged, not returned.
        var code = rtcVideo?.rtcMuteRemoteAudioStream(uid, !open)
        // A null rtcVideo gives a null code, which is not 0, so all three calls are skipped
        // through ?. and null is logged.
        if (code != 0) {
            code = rtcVideo?.rtcMuteRemoteAudioStream(uid, !open)
            if (code != 0) {
                code = rtcVideo?.rtcMuteRemoteAudioStream(uid, !open)
            }
        }

        LoggerWriter.i("CloudCourseware switchAudio result $code")
    }

    fun switchVideo(uid: Int, open: Boolean) {
        LoggerWriter.i("CloudCourseware switchVideo uid $uid 是否打开视频 $open")
        // Same three-attempt pattern as switchAudio, applied to the remote video stream.
        var code = rtcVideo?.rtcMuteRemoteVideoStream(uid, !open)
        if (code != 0) {
            code = rtcVideo?.rtcMuteRemoteVideoStream(uid, !open)
            if (code != 0) {
                code = rtcVideo?.rtcMuteRemoteVideoStream(uid, !open)
            }
        }
        LoggerWriter.i("CloudCourseware switchVideo result $code")
    }

    companion object {
        /**
         * The holder object is created on first access to instance, so every caller shares one
         * manager.
         */
        @JvmStatic
        val instance: CloudCoursewareManager
            get() = SingletonHolder.INSTANCE
    }

    private object SingletonHolder {
        val INSTANCE = CloudCoursewareManager()
    }
}
