/*
 * Builds and sends parent-monitor and startup-configuration requests through
 * RequestUtil.RequestInner.request. That call takes a service interface, a lambda that turns a
 * request body into a call, and a callback. The parent-monitor methods hand the caller's callback
 * through unchanged. getSystemInfo and getUserConfigurationInfo supply their own callbacks, which
 * store the results in AIUtil. Study-duration requests carry the date, formatted yyyy-MM-dd, at
 * the moment the lambda builds the call.
 */
package com.i61.aiutil.net

import com.braririo.log.LogUtil
import com.braririo.util.ContextHolder
import com.braririo.util.DeviceIdUtil
import com.braririo.util.TimeUtil
import com.blankj.utilcode.util.GsonUtils
import com.i61.aimedia.CacheUtil
import com.i61.aiutil.AIUtil
import com.i61.aiutil.entity.bean.ParentMonitorConfigResponse
import com.i61.aiutil.entity.bean.StudyDurationRequest
import com.i61.aiutil.entity.bean.StudyDurationResponse
import com.i61.aiutil.entity.bean.SystemInfoResponse
import com.i61.aiutil.entity.bean.UserConfigResponse
import com.i61.aiutil.entity.net.request.UserConfigRequest
import com.i61.base.listener.NetworkCallback
import com.i61.base.mvp.BaseModel
import com.i61.base.mvp.BaseRequest
import com.i61.base.mvp.IPresenter
import com.i61.base.util.RequestUtil

import okhttp3.RequestBody

import java.util.Date

class AIRequestUtil : BaseModel<IPresenter?>() {

    companion object {
        // 设备ID
        private const val DEVICE_ID = "\$device_id"

        // 厂商
        private const val MANUFACTURER = "\$manufacturer"

        // 手机型号
        private const val MODEL = "\$model"

        // 网络类型
        private const val NETWORK_TYPE = "\$network_type"

        // 操作系统
        private const val OS = "\$os"

        // 操作系统版本号
        private const val OS_VERSION = "\$os_version"

        // WiFi
        private const val WIFI = "\$wifi"

        // 是否首日
        private const val IS_FIRST_DAY = "\$is_first_day"

        // 屏幕高度
        private const val SCREEN_HEIGHT = "\$screen_height"

        // 屏幕宽度
        private const val SCREEN_WIDTH = "\$screen_width"

        // 手机运营商
        private const val CARRIER = "\$carrier"


        fun getParentMonitorSetting(callback: NetworkCallback<ParentMonitorConfigResponse>) {
            RequestUtil.RequestInner.request(
                ParentMonitorService::class.java,
                { mApi: ParentMonitorService ->
                    val request = BaseRequest()
                    // An empty BaseRequest is sent because the monitor configuration query needs
                    // no parameters.
                    val body = createRequestBody(request)
                    return@request mApi.getMonitorConfig(body)
                }, callback
            )
        }

        /**
         * 获取用户当天学习时长
         */
        fun getStudyDuration(callback: NetworkCallback<StudyDurationResponse>) {
            RequestUtil.RequestInner.request(
                ParentMonitorService::class.java,
                { mApi: ParentMonitorService ->
                    val dateStr: String = TimeUtil.formatTime("yyyy-MM-dd", Date().time)
                    // The duration is left null because this request only reads the day's total.
                    val request = StudyDurationRequest(dateStr, null)
                    val body = createRequestBody(request)
                    return@request mApi.getStudyDuration(body)
                }, callback
            )
        }

        fun getSystemInfo() {
            RequestUtil.RequestInner.request(
                SplashService::class.java,
                { mApi: SplashService ->
                    val request = UserConfigRequest()
                    // The device id and isJumpConfigSwitch are set inside the lambda, so they are
                    // read when the call is built.
                    request.deviceId = DeviceIdUtil.getDeviceId(ContextHolder.getContext())
                    request.isJumpConfigSwitch = true
                    val body: RequestBody = createRequestBody(request)
                    return@request mApi.getSystemInfo(body)
                }, object : NetworkCallback<SystemInfoResponse> {

                    override fun onSuccess(data: SystemInfoResponse?) {
                        // The response is stored first and then read back through
                        // AIUtil.getSystemInfo to pass both resource URL fields to the cache.
                        AIUtil.setSystemInfo(data)
                        CacheUtil.cacheCommonResource(AIUtil.getSystemInfo().h5CodeResourceUrlList, AIUtil.getSystemInfo().h5CodeResourceUrl)
                    }

                    override fun onBizFail(code: Int, msg: String?, data: Any?) {
                    }

                    override fun onComplete() {
                    }

                }
            )
        }

        fun getUserConfigurationInfo() {
            // Unlike getSystemInfo, the request is built before the call, and the lambda captures
            // it.
            val request = UserConfigRequest()
            request.deviceId = DeviceIdUtil.getDeviceId(ContextHolder.getContext())
            RequestUtil.RequestInner.request(
                SplashService::class.java,
                { mApi: SplashService ->
                    return@request mApi.getUserConfigurationInfo(
                        createRequestBody(request)
                    )
                },
                object : NetworkCallback<UserConfigResponse> {
                    override fun onSuccess(data: UserConfigResponse?) {
                        AIUtil.setUserConfig(data)
                        // Logs the whole configuration as JSON after storing it.
                        LogUtil.log(String.format("getUserConfig: %s", GsonUtils.toJson(data)))
                    }

                    override fun onBizFail(code: Int, msg: String?, data: Any?) {}
                    override fun onComplete() {

                    }
                }
            )
        }

        /**
         * 保存用户当天学习时长
         */
        fun reportStudyDuration(studyDuration: Int, callback: NetworkCallback<Any>?) {
            RequestUtil.RequestInner.request(
                ParentMonitorService::class.java,
                { mApi: ParentMonitorService ->
                    val dateStr: String = TimeUtil.formatTime("yyyy-MM-dd", Date().time)
                    // Sends the day's running total passed in, not an increment, keyed by today's
                    // date, so a repeated report overwrites rather than adds.
                    val request = StudyDurationRequest(dateStr, studyDuration)
                    val body = createRequestBody(request)
                    return@request mApi.saveStudyDuration(body)
                }, callback
            )
        }
    }
}
