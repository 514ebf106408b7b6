/*
 * Drives DLNA casting through a cling UPnP control point. It binds the browser service and watches
 * the registry for MediaRenderer devices that have AVTransport. It sends AVTransport actions to
 * the chosen device. Registry snapshots are merged with a cached list, and every candidate is
 * probed with GetTransportInfo; only devices that answer reach the browse listener. Playback needs
 * startBrowse to have connected the service and connectAndPlay to set the target device and
 * setAVTransportState. Cling results are posted to a main-looper handler, and an optional timer
 * polls position to report start, progress, end and failure.
 */
package com.i61.dlnaforscreen.screen.core

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Base64
import com.i61.dlnaforscreen.screen.bean.DeviceInfo
import com.i61.dlnaforscreen.screen.bean.MediaInfo
import com.i61.dlnaforscreen.screen.extension.pushToRender
import com.i61.dlnaforscreen.screen.listener.DLNABrowseListener
import com.i61.dlnaforscreen.screen.listener.DLNAControlListener
import com.i61.dlnaforscreen.screen.listener.DLNAPlayListener
import com.i61.dlnaforscreen.screen.service.DLNABrowserService
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask
import org.fourthline.cling.android.AndroidUpnpService
import org.fourthline.cling.model.action.ActionInvocation
import org.fourthline.cling.model.message.UpnpResponse
import org.fourthline.cling.model.meta.Device
import org.fourthline.cling.model.meta.LocalDevice
import org.fourthline.cling.model.meta.RemoteDevice
import org.fourthline.cling.model.meta.RemoteDeviceIdentity
import org.fourthline.cling.model.meta.Service
import org.fourthline.cling.model.types.UDADeviceType
import org.fourthline.cling.model.types.UDAServiceType
import org.fourthline.cling.registry.Registry
import org.fourthline.cling.registry.RegistryListener
import org.fourthline.cling.support.avtransport.callback.GetPositionInfo
import org.fourthline.cling.support.avtransport.callback.GetTransportInfo
import org.fourthline.cling.support.avtransport.callback.Pause
import org.fourthline.cling.support.avtransport.callback.Play
import org.fourthline.cling.support.avtransport.callback.Seek
import org.fourthline.cling.support.avtransport.callback.SetAVTransportURI
import org.fourthline.cling.support.avtransport.callback.Stop
import org.fourthline.cling.support.model.PositionInfo
import org.fourthline.cling.support.model.TransportInfo

/**
 *
 * 单例模式，请调用[instance]方法获取
 *
 * ***使用流程***
 *
 * 调用[startBrowse]，进行设备扫描，获取指定设备设备[DeviceInfo]，
 *
 * 注意：连接和推送播放视频(通过[connectAndPlay])之前，必须要有能获取到设备信息：设备名称以及设备[Device]
 * 播放成功后，调用[checkScreenOver]，检查设备播放是否完成
 *
 * 调用[clear]方法将清理所有资源，在退出投屏的时候
 * 仅调用[stopBrowse]方法，可清理掉设备设备扫描的相关资源
 *
 */
class DLNAScreen private constructor() {
    companion object {
        /**
         * Device type that convertDeviceToList requires before it accepts a discovered device.
         */
        private val DMR_DEVICE_TYPE = UDADeviceType("MediaRenderer")
        internal val TAG: String = DLNAScreen::class.java.simpleName

        /**
         * The constructor is private, so this property is the only way to get an instance.
         * Synchronized lazy init means concurrent first calls still share one object.
         */
        val instance: DLNAScreen by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            DLNAScreen()
        }
    }

    /**
     * 添加设备Device的监听器
     */
    private var registryListener: RegistryListener? = null

    /**
     * Looked up on the target device for every transport action. Devices without this service are
     * filtered out during discovery, and actions on them fail with code 1.
     */
    private val avTransportServiceType = UDAServiceType("AVTransport")

    /**
     * Target renderer, assigned only by connectAndPlay. Every control method reads it and reports
     * code 7 while it is null.
     */
    private var device: Device<*, *, *>? = null

    /**
     * Assigned when the bound service connects in startBrowse and cleared by clear. While it is
     * null, connectAndPlay fails with code 2 and startBrowseReal does nothing.
     */
    private var upnpService: AndroidUpnpService? = null

    /**
     * Created on the first startBrowse that needs a bind and reused for later binds. clear unbinds
     * it and drops it.
     */
    private var serviceConnection: ServiceConnection? = null

    /**
     * The device list last reported to browseListener. deviceChangeCallBack merges it into each
     * fresh registry snapshot and refills it once every probe has answered.
     */
    internal val cacheDeviceList = ArrayList<DeviceInfo>()

    /**
     * Main-looper handler. Cling action results and every device-list rebuild are posted here, so
     * listeners and the merge logic run on the UI thread.
     */
    internal var handler = Handler(Looper.getMainLooper())

    /**
     * Set to true when SetAVTransportURI succeeds and to false when it fails. While it is false,
     * Play, Pause, Seek and GetPositionInfo refuse with code 4.
     */
    internal var setAVTransportState = false

    /**
     * Polling timer started by checkScreenOver. It is cancelled and nulled when playback ends, on
     * the third consecutive position failure, and by clear.
     */
    internal var checkScreenOverTimer: Timer? = null

    /**
     * While true, the next poll that shows progress reports step 0 and clears the flag; later
     * polls report step 3.
     */
    internal var playStartFlag = true

    /**
     * Last elapsed percentage seen by the polling task. It is passed along with every step
     * callback.
     */
    internal var playPercent = 0

    /**
     * Counts consecutive GetPositionInfo failures during polling. A success resets it to zero, and
     * reaching 3 stops the timer.
     */
    internal var getPositionFailureTryCount = 0

    /**
     * 设备变化监听
     */
    internal var browseListener: DLNABrowseListener? = null

    /**
     * DLNAManager owns initialization; startBrowse refuses to run until this returns true.
     */
    private fun checkInit(): Boolean {
        return DLNAManager.instance.isInit
    }

    /**
     * Returns true when the caller must abort, after the reason has already been sent to the
     * listener. Code 4 means no SetAVTransportURI has succeeded yet and is checked first; code 1
     * means the device lacks AVTransport. False means the action may be sent.
     */
    private fun checkStateAndServiceValid(
        listener: DLNAControlListener?, service: Service<*, *>?, actionName: String
    ): Boolean {
        if (!setAVTransportState) {
            listener?.onFailure(actionName, 4, "需先调用SetAVTransport")
            return true
        }
        if (service == null) {
            listener?.onFailure(actionName, 1, "接收端不支持AV_TRANSPORT_SERVICE")
            return true
        }
        return false
    }

    /**
     * Drops null entries, devices whose findDevices returns nothing for MediaRenderer, and devices
     * without AVTransport. The label is the friendly name, else the display string, else the fixed
     * unknown-device text. A null collection yields an empty list.
     */
    internal fun convertDeviceToList(deviceList: Collection<Device<*, *, *>?>?): ArrayList<DeviceInfo> {
        val list = ArrayList<DeviceInfo>()
        deviceList?.apply {
            for (device in deviceList) {
                if (device == null) {
                    continue
                }
                if (device.findDevices(DMR_DEVICE_TYPE).isNullOrEmpty()) {
                    continue
                }
                if (device.findService(avTransportServiceType) == null) {
                    continue
                }
                val name = if (device.details?.friendlyName != null) {
                    device.details.friendlyName
                } else {
                    device.displayString ?: "未知设备"
                }
                list.add(DeviceInfo(device, name))
            }
        }
        return list
    }

    /**
     * Built once and kept across browse sessions. Only remote add, remote remove and local remove
     * trigger a rebuild; the other callbacks only log or do nothing.
     */
    private fun createRegistryListener() {
        if (registryListener == null) {
            registryListener = object : RegistryListener {
                override fun remoteDeviceDiscoveryStarted(registry: Registry?, device: RemoteDevice?) {
                    log(TAG, "RegistryListener remoteDeviceDiscoveryStarted")
                }

                override fun remoteDeviceDiscoveryFailed(
                    registry: Registry?, device: RemoteDevice?, ex: Exception?
                ) {
                    log(TAG, "RegistryListener remoteDeviceDiscoveryFailed")
                }

                override fun remoteDeviceAdded(registry: Registry?, device: RemoteDevice?) {
                    deviceChangeCallBack(registry, "remoteDeviceAdded")
                }

                override fun remoteDeviceUpdated(registry: Registry?, device: RemoteDevice?) {

                }

                override fun remoteDeviceRemoved(registry: Registry?, device: RemoteDevice?) {
                    deviceChangeCallBack(registry, "remoteDeviceRemoved")
                }

                override fun localDeviceAdded(registry: Registry?, device: LocalDevice?) {

                }

                override fun localDeviceRemoved(registry: Registry?, device: LocalDevice?) {
                    deviceChangeCallBack(registry, "localDeviceRemoved")
                }

                override fun beforeShutdown(registry: Registry?) {
                    log(TAG, "RegistryListener beforeShutdown")
                }

                override fun afterShutdown() {
                    log(TAG, "RegistryListener afterShutdown")
                }
            }
        }
    }

    /**
     * Rebuilds the reported device list. An empty snapshot keeps the whole cache; otherwise,
     * cached devices that no fresh entry matches through isSameDevice are appended. Each entry is
     * then probed, and after the last answer the failed ones are dropped and the cache is
     * refilled. Example: fresh [A] and cache [A', B], where A' matches A, give [A, B]; if B's
     * probe fails, the cache becomes [A].
     */
    private fun deviceChangeCallBack(registry: Registry?, functionName: String) {
        // The lock covers only the post call. The merge itself runs later on the main thread.
        synchronized(DLNAScreen::class.java) {
            handler?.post {
                val list = convertDeviceToList(registry?.devices)
                if (cacheDeviceList.isNotEmpty()) {
                    if (list.isEmpty()) {
                        //查询设备为空时，应该以缓存中的设备为准
                        log(TAG, "deviceChangeCallBack has cache device, but list is empty")
                        list.addAll(cacheDeviceList)
                    } else {
                        val noConflictDeviceList = ArrayList<DeviceInfo>()
                        for (cacheDevice in cacheDeviceList) {
                            var conflict = false
                            for (device in list) {
                                if (isSameDevice(cacheDevice, device)) {
                                    conflict = true
                                }
                            }
                            if (!conflict) {
                                //缓存设备与当前设备不冲突的就加入到无冲突设备列表中去
                                noConflictDeviceList.add(cacheDevice)
                            }
                        }
                        if (noConflictDeviceList.size > 0) {
                            list.addAll(noConflictDeviceList)
                        }
                    }
                }
                if (list.size > 0) {
                    //有可用的投屏设备，而且不为空，需判断播放状态是否可用
                    val disabledDeviceIndex = HashSet<Int>()
                    // Number of probes issued. The list is finalised only when callBackCount
                    // reaches this value.
                    val tempSize = list.size
                    var callBackCount = 0
                    list.forEachIndexed { index, deviceInfo ->
                        log(TAG, "all device list: ${deviceInfo.name}")
                        // Each probe carries its own index, so replies arriving in any order mark
                        // the right entry.
                        getPlayState(
                            deviceInfo.device,
                            CacheDevicePlayStateCallBack(index) { state, _index ->
                                log(
                                    TAG, "handle getPlayState call back, state:$state, _index:$_index"
                                )
                                if (!state) {
                                    disabledDeviceIndex.add(_index)
                                }
                                // Probe results are posted to the main looper, and a missing
                                // device or service fails synchronously inside this runnable.
                                // Either way, the counter is only touched on the main thread.
                                callBackCount++
                                if (callBackCount == tempSize) {
                                    log(TAG, "getPlayState last call back")
                                    removeInvalidDevice(list, disabledDeviceIndex)
                                    // Cleared and refilled instead of reassigned, so
                                    // onDeviceChange receives the same list object on every
                                    // report.
                                    cacheDeviceList.clear()
                                    if (list.size > 0) {
                                        list.forEach {
                                            val deviceUrl = it.device?.details?.baseURL
                                            val identity = it.device?.identity as? RemoteDeviceIdentity
                                            log(
                                                TAG,
                                                "RegistryListener $functionName deviceName: ${it.name}, url: ${deviceUrl?.toString()}, identity: ${identity?.descriptorURL}"
                                            )
                                        }
                                        cacheDeviceList.addAll(list)
                                    }
                                    browseListener?.onDeviceChange(cacheDeviceList)
                                }
                            },
                            null
                        )
                    }
                } else {
                    // Reached only when the snapshot and the cache are both empty. The listener
                    // then receives an empty list.
                    cacheDeviceList.clear()
                    browseListener?.onDeviceChange(cacheDeviceList)
                }
            }
        }
    }

    /**
     * Sends SetAVTransportURI with metadata from pushToRender and chains Play on success. The
     * caller's listener therefore receives Play's outcome, not SetAVTransportURI's. A failure
     * clears setAVTransportState and reports code 3. device must be non-null here, which
     * connectAndPlay has already checked.
     */
    private fun doAVTransportAction(
        info: MediaInfo,
        listener: DLNAPlayListener?
    ) {
        val avTransportService = device!!.findService(avTransportServiceType)
        if (avTransportService == null) {
            log(TAG, "Av Transport ServiceType is null")
            listener?.onFailure("SetAVTransportURI", 1, "接收端不支持AV_TRANSPORT_SERVICE")
            return
        }

        val description = info.pushToRender()
        upnpService?.controlPoint?.execute(object : SetAVTransportURI(
            avTransportService, info.uri, description
        ) {
            override fun success(invocation: ActionInvocation<out Service<*, *>>?) {
                super.success(invocation)
                log(TAG, "SetAVTransportURI success")
                // Must be set before Play runs, otherwise Play's guard would refuse with code 4.
                setAVTransportState = true
                // Play is started on the main thread after this cling callback returns.
                handler?.post {
                    play(object : DLNAControlListener {
                        override fun onSuccess(actionName: String?) {
                            listener?.onSuccess(actionName)
                        }

                        override fun onFailure(actionName: String?, errorCode: Int, errorMsg: String?) {
                            listener?.onFailure(actionName, errorCode, errorMsg)
                        }
                    })
                }
            }

            override fun failure(
                invocation: ActionInvocation<out Service<*, *>>?,
                operation: UpnpResponse?,
                defaultMsg: String?
            ) {
                log(TAG, "SetAVTransportURI failure: $defaultMsg")
                setAVTransportState = false
                handler?.post {
                    listener?.onFailure(invocation?.action?.name, 3, defaultMsg)
                }
            }

        })
    }

    /**
     * Forwards the message to the log callback on DLNAManager. If no callback is set, the message
     * is dropped.
     */
    internal fun log(tag: String, message: String) {
        DLNAManager.instance.logCallBackListener?.invoke(tag, message)
    }

    /**
     * 将不可用的设备移除
     */
    internal fun removeInvalidDevice(
        list: ArrayList<DeviceInfo>,
        disAbledDeviceIndexs: HashSet<Int>
    ) {
        // Keeps a counter in step with the iterator, so each index refers to an element's original
        // position even after earlier removals. Example: [A, B, C] with {1} becomes [A, C]. The
        // set is emptied afterwards, and an empty set leaves the list untouched.
        if (disAbledDeviceIndexs.size > 0) {
            var deviceIndex = 0
            val interator = list.iterator()
            while (interator.hasNext()) {
                interator.next()
                if (disAbledDeviceIndexs.contains(deviceIndex)) {
                    interator.remove()
                }
                deviceIndex++
            }
            disAbledDeviceIndexs.clear()
        }
    }

    /**
     * Empties the registry of known local and remote devices so that the search starts fresh. It
     * then attaches the registry listener and sends the search. The whole block is skipped while
     * upnpService is null.
     */
    private fun startBrowseReal() {
        upnpService?.apply {
            registry?.removeAllLocalDevices()
            registry?.removeAllRemoteDevices()
            createRegistryListener()
            registry?.addListener(registryListener)
            log(TAG, "Start browse real")
            controlPoint.search()
        }
    }

    /**
     * 开启监听，定时查询播放是否完成
     * 在使用该方法，对连接播放设备做定时监测的情况下，等服务端断开后，一定要调用[clear]方法
     * @param screenOverListener 播放状态回调，参数依次为step、播放进度、失败信息
     *
     * step=0，开始播放
     *
     * step=1，播放结束
     *
     * step=2，播放失败
     *
     * step=3，播放中
     *
     * 注意：当step=3，回调给出的进度不一定是正确的，正确的进度应该直接调用[getPositionInfo]进行查询
     */
    fun checkScreenOver(screenOverListener: ((Int, Int, String?) -> Unit)?) {
        // Resets the polling state so a new session reports step 0 again. Any earlier timer is
        // cancelled so that only one task polls.
        playPercent = 0
        playStartFlag = true
        getPositionFailureTryCount = 0
        checkScreenOverTimer?.cancel()
        checkScreenOverTimer = Timer()
        // First poll runs immediately, then every 2000 ms.
        checkScreenOverTimer!!.schedule(
            CheckScreenOverTask(this, screenOverListener),
            0, 2 * 1000L
        )
    }

    /**
     * 清空所有创建的资源
     */
    fun clear() {
        log(TAG, "DLNA screen destroy")
        // Order matters here: Stop is sent before upnpService is nulled below, because Stop goes
        // through its control point.
        stopBrowse()
        stop(null)
        checkScreenOverTimer?.cancel()
        // Drops callbacks already queued on the handler so they do not reach listeners after
        // clearing.
        handler?.removeCallbacksAndMessages(null)
        // Unbinds with the same connection object that startBrowse bound.
        serviceConnection?.let { DLNAManager.instance.context?.unbindService(it) }
        serviceConnection = null
        upnpService = null
        registryListener = null
        checkScreenOverTimer = null
        playPercent = 0
        playStartFlag = true
    }

    /**
     * 连接并播放
     * 务必保障device的非空，如果为空，要进行一次查询动作
     * @param deviceInfo 设备对象
     * @param url 播放的URL地址
     * @param mediaType 类型，[MediaInfo]
     * @param name 媒体名称
     * @param playListener 播放回调
     */
    fun connectAndPlay(
        deviceInfo: DeviceInfo,
        url: String,
        mediaType: Int,
        name: String,
        playListener: DLNAPlayListener?
    ) {
        log(TAG, "Connect and play, deviceName=${deviceInfo.name}, url=$url")
        if (upnpService == null) {
            log(TAG, "Android upnp service is null")
            playListener?.onFailure(null, 2, "Android upnp服务未启动")
            return
        }
        // Media type 0 throws instead of calling the listener, and this happens before the target
        // device changes.
        if (mediaType == 0) {
            throw IllegalStateException("Media type is MediaInfo.TYPE_UNKNOWN")
        }
        val mediaInfo = MediaInfo()
        // The media id is the Base64 of the URL bytes without line breaks, so the same URL always
        // yields the same id. The id is also copied onto the DeviceInfo.
        mediaInfo.mediaId = Base64.encodeToString(url.toByteArray(), Base64.NO_WRAP)
        mediaInfo.uri = url
        mediaInfo.mediaType = mediaType
        mediaInfo.mediaName = name
        deviceInfo.mediaID = mediaInfo.mediaId
        // Assigned before the null check, so a null device here also leaves the screen with no
        // target.
        device = deviceInfo.device
        if (device == null) {
            playListener?.onFailure("SetAVTransportURI", 7, "device信息为空")
            return
        }
        // Confirms the renderer answers GetTransportInfo before sending the media. Only a reply
        // leads to doAVTransportAction; any failure is reported as code 8.
        getPlayState(device, object : DLNAControlListener {
            override fun onSuccess(actionName: String?) {
                doAVTransportAction(mediaInfo, playListener)
            }

            override fun onFailure(actionName: String?, errorCode: Int, errorMsg: String?) {
                playListener?.onFailure("SetAVTransportURI", 8, "设备已下线，无法进行通信")
            }
        }, null)
    }

    /**
     * 查询设备播放状态
     * @param device 远程设备[Device]
     * @param listener 查询结果回调[DLNAControlListener]
     * @param callBack 播放状态回调，状态为Transport常量[TransportState]
     */
    fun getPlayState(
        device: Device<*, *, *>?, listener: DLNAControlListener?, callBack: ((String?) -> Unit)?
    ) {
        // A missing device (code 7) or missing service (code 1) is reported at once on the calling
        // thread. Action results are posted to the main looper.
        if (device == null) {
            listener?.onFailure("GetTransportInfo", 7, "device信息为空")
            return
        }
        val avTransportService = device.findService(avTransportServiceType)
        if (avTransportService == null) {
            listener?.onFailure("GetTransportInfo", 1, "接收端不支持AV_TRANSPORT_SERVICE")
            return
        }
        upnpService?.controlPoint?.execute(object : GetTransportInfo(avTransportService) {
            override fun received(
                invocation: ActionInvocation<out Service<*, *>>?,
                transportInfo: TransportInfo?
            ) {
                handler?.post {
                    // Receives the transport state string, or null when the reply has none.
                    callBack?.invoke(transportInfo?.currentTransportState?.value)
                }
            }

            override fun success(invocation: ActionInvocation<out Service<*, *>>?) {
                // In cling's GetTransportInfo, super.success is what calls received. The state
                // callback is therefore queued on the handler before the listener's success.
                super.success(invocation)
                handler?.post {
                    listener?.onSuccess(invocation?.action?.name)
                }
            }

            override fun failure(
                invocation: ActionInvocation<out Service<*, *>>?,
                operation: UpnpResponse?,
                defaultMsg: String?
            ) {
                handler?.post {
                    listener?.onFailure(
                        invocation?.action?.name,
                        3, defaultMsg
                    )
                }
            }
        })
    }

    /**
     * 当需要定时查询播放进度的时候，务必要用该方法获取的进度，不要拿[checkScreenOver]获取的进度，
     * 因为[checkScreenOver]回调当播放状态为3（播放中）的时候，回调进度不一定可靠
     * 需要可靠数据的时候，请调用该方法
     */
    fun getPositionInfo(
        listener: DLNAControlListener?,
        positionInfoCallBack: ((PositionInfo) -> Unit)?
    ) {
        // Reads the field once, so the null check and the later lookup use the same device.
        val device = device
        if (device == null) {
            listener?.onFailure("GetPositionInfo", 7, "device信息为空")
            return
        }
        val avTransportService = device.findService(avTransportServiceType)
        if (checkStateAndServiceValid(listener, avTransportService, "GetPositionInfo")) {
            return
        }
        upnpService?.controlPoint?.execute(
            object : GetPositionInfo(avTransportService) {
                override fun received(
                    invocation: ActionInvocation<out Service<*, *>>?,
                    positionInfo: PositionInfo?
                ) {
                    handler?.post {
                        // A null position info skips the data callback, but the listener still
                        // gets success.
                        val info = positionInfo ?: return@post
                        positionInfoCallBack?.invoke(info)
                    }
                }

                override fun success(invocation: ActionInvocation<out Service<*, *>>?) {
                    super.success(invocation)
                    handler?.post {
                        listener?.onSuccess(invocation?.action?.name)
                    }
                }

                override fun failure(
                    invocation: ActionInvocation<out Service<*, *>>?,
                    operation: UpnpResponse?,
                    defaultMsg: String?
                ) {
                    handler?.post {
                        listener?.onFailure(
                            invocation?.action?.name,
                            3, defaultMsg
                        )
                    }
                }
            }
        )
    }

    /**
     * Two entries match when they wrap the same Device object, or when both are remote devices
     * with equal descriptor URLs. A null argument gives false, and non-remote devices match only
     * by reference.
     */
    fun isSameDevice(cacheDevice: DeviceInfo?, device: DeviceInfo?): Boolean {
        if (cacheDevice == null || device == null) {
            return false
        }
        val cacheDeviceIdentity = cacheDevice.device?.identity as? RemoteDeviceIdentity
        val deviceIdentity = device.device?.identity as? RemoteDeviceIdentity
        return cacheDevice.device === device.device || (cacheDeviceIdentity != null && deviceIdentity != null && cacheDeviceIdentity.descriptorURL == deviceIdentity.descriptorURL)
    }

    /**
     * 暂停播放，调用该方法前要确认[setAVTransportState]为true
     */
    fun pause(listener: DLNAControlListener?) {
        val device = this.device
        if (device == null) {
            listener?.onFailure("Pause", 7, "device信息为空")
            return
        }
        val avTransportService = device.findService(avTransportServiceType)
        // Shared guard with Play, Seek and GetPositionInfo: code 4 if no SetAVTransportURI has
        // succeeded yet, code 1 without AVTransport.
        if (checkStateAndServiceValid(listener, avTransportService, "Pause")) {
            return
        }
        upnpService?.controlPoint?.execute(object : Pause(avTransportService) {
            override fun success(invocation: ActionInvocation<out Service<*, *>>?) {
                super.success(invocation)
                handler?.post {
                    listener?.onSuccess(invocation?.action?.name)
                }
            }

            override fun failure(
                invocation: ActionInvocation<out Service<*, *>>?,
                operation: UpnpResponse?,
                defaultMsg: String?
            ) {
                handler?.post {
                    listener?.onFailure(
                        invocation?.action?.name,
                        3, defaultMsg
                    )
                }
            }

        })
    }

    /**
     * 开始播放，调用该方法前要确认[setAVTransportState]为true
     */
    fun play(listener: DLNAControlListener?) {
        // Also called by doAVTransportAction right after SetAVTransportURI succeeds. That call is
        // what starts playback in connectAndPlay.
        val device = this.device
        if (device == null) {
            listener?.onFailure("Play", 7, "device信息为空")
            return
        }
        val avTransportService = device.findService(avTransportServiceType)
        if (checkStateAndServiceValid(listener, avTransportService, "Play")) {
            return
        }
        upnpService?.controlPoint?.execute(object : Play(avTransportService) {
            override fun success(invocation: ActionInvocation<out Service<*, *>>?) {
                super.success(invocation)
                handler?.post {
                    listener?.onSuccess(invocation?.action?.name)
                }
            }

            override fun failure(
                invocation: ActionInvocation<out Service<*, *>>?,
                operation: UpnpResponse?,
                defaultMsg: String?
            ) {
                handler?.post {
                    listener?.onFailure(
                        invocation?.action?.name,
                        3,
                        defaultMsg
                    )
                }
            }
        })
    }

    /**
     * 调到时间点处播放，调用该方法前要确认[setAVTransportState]为true
     * @param time 时间点
     */
    fun seek(time: String, listener: DLNAControlListener?) {
        val device = this.device
        if (device == null) {
            listener?.onFailure("Seek", 7, "device信息为空")
            return
        }
        val avTransportService = device.findService(avTransportServiceType)
        if (checkStateAndServiceValid(listener, avTransportService, "Seek")) {
            return
        }
        // The time string is passed to cling's Seek as its relative-time target.
        upnpService?.controlPoint?.execute(object : Seek(
            avTransportService,
            time
        ) {
            override fun success(invocation: ActionInvocation<out Service<*, *>>?) {
                super.success(invocation)
                handler?.post {
                    listener?.onSuccess(invocation?.action?.name)
                }
            }

            override fun failure(
                invocation: ActionInvocation<out Service<*, *>>?,
                operation: UpnpResponse?,
                defaultMsg: String?
            ) {
                handler?.post {
                    listener?.onFailure(
                        invocation?.action?.name,
                        3, defaultMsg
                    )
                }
            }

        })
    }

    /**
     * 开始设备扫描
     */
    fun startBrowse(browseListener: DLNABrowseListener) {
        // Without DLNAManager initialization and a context, this only logs; the listener is not
        // stored and no bind happens.
        val context = DLNAManager.instance.context
        if (!checkInit() || context == null) {
            log(
                TAG, "Start browse failure, you must call DLNAManager.init first"
            )
            return
        }
        // Replaced on every call, so only the latest listener receives device changes.
        this.browseListener = browseListener
        if (upnpService != null) {
            startBrowseReal()
        } else {
            // On first use, the service is bound and browsing starts in onServiceConnected. Calls
            // made after the connection exists go straight to startBrowseReal.
            if (serviceConnection == null) {
                serviceConnection = object : ServiceConnection {
                    override fun onServiceConnected(className: ComponentName?, rawBinder: IBinder?) {
                        // A binder of another type leaves upnpService null, and startBrowseReal
                        // then does nothing.
                        upnpService = rawBinder as? AndroidUpnpService
                        startBrowseReal()
                    }

                    override fun onServiceDisconnected(className: ComponentName?) {

                    }

                }
            }
            // Bound whenever upnpService is still null, including repeat calls made before the
            // first connection arrives.
            val intent = Intent(context, DLNABrowserService::class.java)
            context.bindService(
                intent,
                serviceConnection!!,
                Context.BIND_AUTO_CREATE
            )
        }
    }

    /**
     * 停止播放
     */
    fun stop(listener: DLNAControlListener?) {
        val device = this.device
        if (device == null) {
            listener?.onFailure("Stop", 7, "device信息为空")
            return
        }
        // Unlike Play, Pause and Seek, Stop does not check setAVTransportState. clear can
        // therefore send it whenever a device is set.
        val avTransportService = device.findService(avTransportServiceType)
        if (avTransportService == null) {
            listener?.onFailure("Stop", 1, "接收端不支持AV_TRANSPORT_SERVICE")
            return
        }
        upnpService?.controlPoint?.execute(object : Stop(avTransportService) {
            override fun success(invocation: ActionInvocation<out Service<*, *>>?) {
                super.success(invocation)
                handler?.post {
                    listener?.onSuccess(invocation?.action?.name)
                }
            }

            override fun failure(
                invocation: ActionInvocation<out Service<*, *>>?,
                operation: UpnpResponse?,
                defaultMsg: String?
            ) {
                handler?.post {
                    listener?.onFailure(
                        invocation?.action?.name,
                        3, defaultMsg
                    )
                }
            }
        })
    }

    /**
     * 停止所有与设备探测相关资源
     */
    fun stopBrowse() {
        // Detaches only the registry listener. The service stays bound and cacheDeviceList is
        // kept, so a later startBrowse resumes without rebinding.
        registryListener?.apply {
            upnpService?.registry?.removeListener(this)
        }
        // With the listener gone, rebuilds already in flight still finish but report to nobody.
        browseListener = null
        log(TAG, "Stop browse")
    }

    /**
     * Turns a probe result into a boolean plus the probe's index: true on success, false on any
     * failure.
     */
    internal class CacheDevicePlayStateCallBack(
        private val index: Int,
        private val callBack: ((Boolean, Int) -> Unit)?
    ) : DLNAControlListener {
        override fun onSuccess(actionName: String?) {
            callBack?.invoke(true, index)
        }

        override fun onFailure(actionName: String?, errorCode: Int, errorMsg: String?) {
            callBack?.invoke(false, index)
        }
    }

    /**
     * Timer task run every two seconds by checkScreenOver. It holds the screen weakly, so a
     * collected screen turns each run into a no-op.
     */
    internal class CheckScreenOverTask(
        screen: DLNAScreen,
        val screenOverListener: ((Int, Int, String?) -> Unit)?
    ) : TimerTask() {
        private val reference = WeakReference(screen)

        override fun run() {
            reference.get()?.apply {
                // Failures caught by getPositionInfo's guards arrive on the timer thread. Action
                // results, including position data, arrive on the main thread.
                getPositionInfo(object : DLNAControlListener {
                    override fun onSuccess(actionName: String?) {
                        getPositionFailureTryCount = 0
                    }

                    override fun onFailure(actionName: String?, errorCode: Int, errorMsg: String?) {
                        // Every failure reports step 2 with the last percent. The third
                        // consecutive failure also stops polling.
                        getPositionFailureTryCount++
                        if (getPositionFailureTryCount == 3) {
                            checkScreenOverTimer?.cancel()
                            checkScreenOverTimer = null
                        }
                        log(
                            TAG,
                            "getPositionInfo onFailure errorCode: $errorCode, errorMsg: $errorMsg"
                        )
                        screenOverListener?.invoke(
                            2,
                            playPercent, errorMsg
                        )
                    }

                }) { positionInfo ->
                    try {
                        // A zero duration or zero elapsed time means there is no usable position
                        // yet, so this poll reports nothing.
                        if (positionInfo.trackDurationSeconds == 0L
                            ||
                            positionInfo.trackElapsedSeconds == 0L
                        ) {
                            return@getPositionInfo
                        }
                        // Cling's elapsed percentage: for example, 60 of 120 seconds gives 50.
                        playPercent = positionInfo.elapsedPercent
                        // Within one second of the end counts as finished. For example, duration
                        // 120 and elapsed 119 stop the timer, report step 1 with the percent, then
                        // reset it to 0.
                        if (positionInfo.trackDurationSeconds - positionInfo.trackElapsedSeconds <= 1) {
                            //播放结束
                            log(TAG, "getPositionInfo screen over")
                            checkScreenOverTimer?.cancel()
                            checkScreenOverTimer = null
                            screenOverListener?.invoke(
                                1,
                                playPercent,
                                null
                            )
                            playPercent = 0
                        } else if (positionInfo.trackElapsedSeconds >= 1) {
                            // The first poll showing progress after checkScreenOver reports step
                            // 0; later polls report step 3 with the current percent.
                            if (playStartFlag) {
                                playStartFlag = false
                                screenOverListener?.invoke(
                                    0,
                                    playPercent,
                                    null
                                )
                            } else {
                                screenOverListener?.invoke(
                                    3,
                                    playPercent,
                                    null
                                )
                            }
                        }
                    } catch (e: Exception) {

                    }
                }
            }
        }

    }


}
