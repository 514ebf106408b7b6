/*
 * Singleton that wraps the DLNA SDK for device browsing and screen projection. init creates the
 * four listeners and starts the SDK; browsing then fills browseDeviceInfoList and pushes converted
 * devices to onDeviceListCallback. connectAndPlay sends a play request. A successful request
 * triggers playStateCheck, which updates mIsRequestingProjection, mIsProjecting, mCurUrl and
 * mUrlStatusMap and posts EventBus events. init must run before play or control calls, or they
 * receive null listeners.
 */
package com.i61.ailesson.projector

import android.app.Application
import com.braririo.log.LogUtil
import com.braririo.util.ContextHolder
import com.i61.ailesson.projector.entity.ProjectionDevice
import com.i61.ailesson.projector.event.ProjectionPlayInfoEvent
import com.i61.ailesson.projector.event.ProjectionPlayerEvent
import com.i61.ailesson.projector.event.SyncProjectionStartPlayingEvent
import com.i61.base.util.StringUtils
import com.i61.dlnaforscreen.screen.bean.DeviceInfo
import com.i61.dlnaforscreen.screen.core.DLNAManager
import com.i61.dlnaforscreen.screen.core.DLNAScreen
import com.i61.dlnaforscreen.screen.listener.DLNABrowseListener
import com.i61.dlnaforscreen.screen.listener.DLNAControlListener
import com.i61.dlnaforscreen.screen.listener.DLNAInitListener
import com.i61.dlnaforscreen.screen.listener.DLNAPlayListener
import java.util.concurrent.ConcurrentHashMap
import org.greenrobot.eventbus.EventBus

object DlnaScreenManager {

    private const val TAG = "DlanScreenManager"
    /**
     * Set true only by playStateCheck on state 0. It is cleared by stop, reset, a reported end or
     * error, and by a connectAndPlay that gets past its checks.
     */
    var mIsProjecting = false               // 正在投屏中
    var mIsRequestingProjection = false
    var currentDeviceInfo: DeviceInfo? = null
    /**
     * Replaced wholesale on each browse change, keeping the SDK's DeviceInfo objects in the order
     * they were reported.
     */
    val browseDeviceInfoList: MutableList<DeviceInfo> = ArrayList()

    /**
     * Receives each browse result as ProjectionDevice objects; while null, updates are dropped.
     */
    var onDeviceListCallback: ((List<ProjectionDevice>) -> Unit)? = null

    private var i61DLNAInitCallback: I61DLNAInitCallback? = null // 初始化回调
    private var i61DLNAPlayCallback: I61DLNAPlayCallback? = null // 准备播放回调
    private var i61DLNAPlayControlCallback: I61DLNAPlayControlCallback? = null // 播放控制回调（跳转等）
    private var i61DLNABrowseCallback: I61DLNABrowseCallback? = null // 搜索回调
    /**
     * Per-URL projecting flags. playStateCheck sets the current URL true and resets every other
     * key to false.
     */
    private val mUrlStatusMap = ConcurrentHashMap<String, Boolean>()
    var mCurUrl: String? = null     // 保存最后一次调用投屏的url

    fun connectAndPlay(
        deviceInfo: DeviceInfo,
        url: String,
        mediaType: Int,
        title: String,
        forceProject: Boolean
    ) {
        LogUtil.log("DlanScreenManager 开始播放视频： $url ,is-force-project: $forceProject")
        // This checks the stored currentDeviceInfo, not the deviceInfo argument, which is the one
        // actually sent to the SDK.
        if (currentDeviceInfo == null) return
        if (!forceProject) {
            val curUrl = mCurUrl
            // Without force, repeating the last URL is ignored. After a reported end mCurUrl is
            // null, so the same URL can pass again.
            if (StringUtils.equals(url, curUrl)) return
        }
        mCurUrl = url
        // With force both checks are skipped, so the request goes out even for a URL already
        // marked as projecting.
        if (!forceProject && isUrlProjecting(url)) {
            return
        } else {
            mIsProjecting = false
        }
        // Stays true until playStateCheck reports a state, the play request fails, or stop or reset.
        mIsRequestingProjection = true
        DLNAScreen.instance.connectAndPlay(deviceInfo, url, mediaType, title, i61DLNAPlayCallback)
    }

    private fun isUrlProjecting(url: String): Boolean {
        val status = mUrlStatusMap[url]
        return null != status && status
    }

    /**
     * 取消投屏标志位
     */
    private fun cancelAllProjectingStatus(savaCurrentUrl: Boolean) {
        // With true, only the entry equal to mCurUrl keeps its value. With false, every entry
        // becomes false. Keys are never removed here.
        for (key in mUrlStatusMap.keys) {
            if (savaCurrentUrl && (!savaCurrentUrl || key == mCurUrl)) {
                continue
            }
            mUrlStatusMap[key] = false
        }
    }

    fun destroy() {
        stopPlay()
        DLNAManager.instance.destroy()
    }

    fun dlnaScreenClear() {
        DLNAScreen.instance.clear()
    }

    fun pausePaly() {
        DLNAScreen.instance.pause(i61DLNAPlayControlCallback)
    }

    fun resumePlay() {
        DLNAScreen.instance.play(i61DLNAPlayControlCallback)
    }

    fun seekTo(progress: Long) {
        // The millisecond progress is converted to an HH:MM:SS string before the seek is sent.
        DLNAScreen.instance.seek(progressToTimeFormat(progress), i61DLNAPlayControlCallback)
    }

    fun startBrowse() {
        val dlnaManager = DLNAManager.instance
        // When the SDK is not yet initialised, only init runs and no browse starts, so startBrowse
        // has to be called again afterwards.
        if (dlnaManager.isInit) {
            browseCallbackToAssembly()
        } else {
            this.init()
        }
    }

    fun stopBrowse() {
        DLNAScreen.instance.stopBrowse()
    }

    fun stopPlay() {
        // Clears the device, URL, both flags and the status map before the stop command is sent.
        resetCurrentInfo()
        DLNAScreen.instance.stop(i61DLNAPlayControlCallback)
        mIsProjecting = false
        mIsRequestingProjection = false
        cancelAllProjectingStatus(false)
        val event = ProjectionPlayerEvent()
        event.status = 7
        EventBus.getDefault().post(event)
    }

    /**
     * Rounds to the nearest second. For example, 3,599,600 ms gives 0 h, 59 min, 59 s plus a 600
     * ms remainder; rounding carries to 60 s and 60 min, producing "01:00:00".
     */
    fun progressToTimeFormat(progress: Long): String {
        var hour = (progress / (60 * 60 * 1000)).toInt()
        var minute = (progress % (60 * 60 * 1000) / (60 * 1000)).toInt()
        var second = (progress % (60 * 1000) / 1000).toInt()
        if (progress % 1000 >= 500) {
            second += 1
            if (second >= 60) {
                second = 0
                minute += 1
            }
            if (minute >= 60) {
                minute = 0
                hour += 1
            }
        }
        val resultBuilder = StringBuilder()
        // Values under 10 get a leading zero, and larger hours print in full, so 100 hours becomes
        // "100:00:00".
        if (hour >= 10) {
            resultBuilder.append("$hour:")
        } else {
            resultBuilder.append("0").append("$hour:")
        }
        if (minute >= 10) {
            resultBuilder.append("$minute:")
        } else {
            resultBuilder.append("0").append("$minute:")
        }
        if (second >= 10) {
            resultBuilder.append("$second")
        } else {
            resultBuilder.append("0").append("$second")
        }

        return resultBuilder.toString()
    }

    fun resetCurrentInfo() {
        currentDeviceInfo = null
        mCurUrl = null
        mIsProjecting = false
        mIsRequestingProjection = false
        mUrlStatusMap.clear()
        LogUtil.log("DlanScreenManager：重设当前信息")
    }

    private fun browseCallbackToAssembly() {
        // The !! requires init() to have run in this process, since only init assigns the browse
        // listener.
        DLNAScreen.instance.startBrowse(i61DLNABrowseCallback!!)
    }

    /**
     * Each call creates fresh listener objects, and later requests use the new ones. The cast
     * requires ContextHolder to hold the Application context.
     */
    fun init() {
        i61DLNAInitCallback = I61DLNAInitCallback("DlanScreenManager->Init")
        i61DLNAPlayCallback = I61DLNAPlayCallback("DlanScreenManager->Play")
        i61DLNAPlayControlCallback = I61DLNAPlayControlCallback("DlanScreenManager->PlayControl")
        i61DLNABrowseCallback = I61DLNABrowseCallback("DlanScreenManager->Browse")
        DLNAManager.instance
            .init(ContextHolder.getContext() as Application, true, i61DLNAInitCallback)
    }

    /**
     * True from the moment a play request is sent until playback ends, fails, is stopped or is
     * reset.
     */
    fun isUsingProjection() = mIsRequestingProjection || mIsProjecting

    fun playStateCheck() {
        // state: 0 播放中, 1 播放结束, 2 出错
        DLNAScreen.instance.checkScreenOver { state, code, msg ->
            when (state) {
                0 -> {
                    mIsRequestingProjection = false
                    // This guard posts the start event once per projection, even if state 0 is
                    // reported repeatedly.
                    if (!mIsProjecting) {
                        mIsProjecting = true
                        mUrlStatusMap[mCurUrl!!] = true
                        cancelAllProjectingStatus(true)
                        val event = SyncProjectionStartPlayingEvent()
                        EventBus.getDefault().post(event)
                    }
                }
                1 -> {
                    mIsProjecting = false
                    mIsRequestingProjection = false
                    val event = ProjectionPlayerEvent()
                    event.status = 6
                    // The URL is copied before mCurUrl is cleared, so listeners learn which URL
                    // ended and the same URL can be played again.
                    event.url = mCurUrl
                    mCurUrl = null
                    EventBus.getDefault().post(event)
                }
                2 -> {
                    mIsProjecting = false
                    mIsRequestingProjection = false
                    val event = ProjectionPlayInfoEvent()
                    event.status = 5
                    event.code = 2
                    EventBus.getDefault().post(event)
                }
            }
        }
    }

    private fun getProjectDeviceList(deviceList: List<DeviceInfo>): List<ProjectionDevice> {
        val list = ArrayList<ProjectionDevice>()
        deviceList.forEach {
            val device = ProjectionDevice()
            device.lelinkServiceName = it.name
            // The device's UDN identifier string is used as tvUID.
            device.tvUID = it.device.identity.udn.identifierString
            list.add(device)
        }
        return list
    }

    private class I61DLNAInitCallback(private val tag: String) : DLNAInitListener {
        override fun onSuccess() {
            LogUtil.log(tag, "DLAN sdk init succeed")
        }

        override fun onFailure(errorMsg: String?) {
            LogUtil.log(tag, "DLAN sdk initAndBrowse failed")
        }

    }

    private class I61DLNABrowseCallback(private val tag: String) : DLNABrowseListener {
        override fun onDeviceChange(pDevices: List<DeviceInfo>) {
            LogUtil.log(tag, "DLAN sdk browse onDeviceChange")
            // The whole list is replaced on each change, so removed devices disappear from the
            // list.
            DlnaScreenManager.browseDeviceInfoList.clear()
            DlnaScreenManager.browseDeviceInfoList.addAll(pDevices)

            DlnaScreenManager.onDeviceListCallback?.invoke(
                DlnaScreenManager.getProjectDeviceList(DlnaScreenManager.browseDeviceInfoList)
            )
        }
    }

    private class I61DLNAPlayCallback(private val tag: String) : DLNAPlayListener {
        /**
         * Logged, clears the request flag and posts the same error event as a playback error.
         */
        override fun onFailure(actionName: String?, errCode: Int, errMsg: String?) {
            LogUtil.log(
                tag,
                "DLAN Play failed，actionName：${actionName},errorMsg：${errMsg},errorCode：${errCode}"
            )
            DlnaScreenManager.mIsRequestingProjection = false
            val event = ProjectionPlayInfoEvent()
            event.status = 5
            event.code = 2
            EventBus.getDefault().post(event)
        }

        override fun onSuccess(actionName: String?) {
            LogUtil.log(tag, "DLAN Play onSuccess,actionName：${actionName}")
            // Success of the play action only starts state checking; mIsProjecting waits for state
            // 0.
            DlnaScreenManager.playStateCheck()
        }
    }

    private class I61DLNAPlayControlCallback(private val tag: String) : DLNAControlListener {
        /**
         * Failures of pause, resume, seek and stop are only logged and change no flags.
         */
        override fun onFailure(actionName: String?, errCode: Int, errMsg: String?) {
            LogUtil.log(
                tag,
                "DLNAControlListener failed，actionName：${actionName},errorMsg：${errMsg},errorCode：${errCode}"
            )
        }

        override fun onSuccess(actionName: String?) {
            LogUtil.log(tag, "DLNAControlListener onSuccess,actionName：${actionName}")
        }

    }
}
