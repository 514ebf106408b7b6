/*
 * Public entry point that host apps use to configure and launch the AI course module. init records
 * the app source and version in AppConfig, installs empty login and log callbacks for non-GUBI
 * hosts, then delegates to AICourseConfig.init. registerBizBridge replaces those callbacks so that
 * login, log and tracking events reach the host through bizBridge.connect under the keys
 * "refreshToken", "log" and "track". For non-GUBI hosts, a later call to init would overwrite the
 * forwarding callbacks again. saveToken stores the credentials, posts "login_success" on EventBus
 * and requests the parent-monitor config.
 */
package com.i61.aicourse

import android.app.Activity
import android.app.Application
import android.view.View

import androidx.annotation.Keep

import biz.torvivex.bridge.BizBridge
import biz.torvivex.bridge.IBizBridge

import com.braririo.log.LogUtil
import com.braririo.log.StatisticManager
import com.braririo.log.statistic.StatisticsManagerSA
import com.braririo.util.AppConfig
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.i61.ailesson.WXApiHolder
import com.i61.airouter.AppRouter
import com.i61.aiutil.entity.bean.Lesson
import com.i61.aiutil.manager.ParentMonitorManager
import com.i61.base.manager.UserInfoManager

import org.json.JSONObject

import org.greenrobot.eventbus.EventBus

@Keep
class AICourseManager {

    companion object {
        const val PARAMS_BIZ_TAG = "tag"

        const val PARAMS_BIZ_CONTENT = "content"

        const val SUPPORT_FLAG_AUDIO_UPLOAD = 0x00000001

        const val APP_FROM_GUBI = "gubi"

        const val APP_FROM_XIAODENGTA = "xiaodengta"

        private var mBizBridge: IBizBridge? = null
        private var mAutoSizeUtil: IAutoSizeUtil? = null

        fun setDebug(debug: Boolean) {
            LogUtil.setDebug(debug) // log debug
        }

        fun handleLink(url: String) {
            AppRouter.get().handle(url)
        }

        fun getAutoSizeUtil(): IAutoSizeUtil? {
            return mAutoSizeUtil
        }

        fun init(application: Application, appFrom: String, gubiAppVersion: String, useX5: Boolean) {
            AppConfig.setAppFrom(appFrom)
            AppConfig.setAppVersion(gubiAppVersion)

            if (APP_FROM_GUBI != appFrom) {
                AppConfig.setMainAppVersion(AppUtils.getAppVersionName())
                // Empty lambdas, so login and log events are dropped until registerBizBridge
                // installs forwarding callbacks.
                AppRouter.get().setLoginCallback(label@{ url ->

                })
                LogUtil.setLogCallback(label@{ tag, content ->

                })
            }
            AICourseConfig.init(application, appFrom, useX5)
        }

        fun jump2CourseVideo(activity: Activity, data: Lesson){
            jump2CourseVideo(activity, data, 1, null, "")
        }

        /**
         * Defaults are location order 1, no lock time and an empty course source, the same values
         * the two-argument overload passes explicitly. The target URL is the lesson's aiCourseUrl.
         */
        fun jump2CourseVideo(activity: Activity, data: Lesson,locationOrder: Int = 1,lockTime:String? = null,courseSource:String = ""){
            AppRouter.jump2CourseVideo(activity,data.aiCourseUrl,data,lockTime,locationOrder,courseSource)
        }

        fun setWxAppId(wxAppId: String) {
            WXApiHolder.get().init(Utils.getApp(), wxAppId, null)
        }

        fun registerBizBridge(bizBridge: IBizBridge) {
            mBizBridge = bizBridge

            // On a login request the route is sent to the host under "refreshToken". The host
            // replies by calling the nested bridge with that same key, which re-handles the
            // original URL; any other key on the reply bridge is ignored.
            AppRouter.get().setLoginCallback(label@{ url ->
                val map: MutableMap<String, Any> = LinkedHashMap()
                map["route"] = url
                bizBridge.connect("refreshToken", BizBridge(map, object : IBizBridge {
                    override fun connect(key: String, bridge: BizBridge) {
                        if ("refreshToken" == key) {
                            AppRouter.get().handle(url)
                        }
                    }

                }))
            })

            // Log lines reach the host as a map keyed "tag" and "content", the same strings as
            // PARAMS_BIZ_TAG and PARAMS_BIZ_CONTENT.
            LogUtil.setLogCallback { tag, content ->
                val map: MutableMap<String, Any> = LinkedHashMap()
                map["tag"] = tag
                map["content"] = content
                bizBridge.connect("log", BizBridge(map))
            }
            StatisticManager.setTrackCallback(object : StatisticManager.TrackCallback {
                override fun trackEvent(eventName: String, properties: MutableMap<String, String>) {
                    val map: MutableMap<String, Any> = LinkedHashMap()
                    map["tag"] = eventName
                    map["content"] = properties
                    bizBridge.connect("track", BizBridge(map))
                }

                // Click tracking is not forwarded to the host and goes straight to
                // StatisticsManagerSA.
                override fun trackViewAppClick(view: View, properties: JSONObject?) {
                    StatisticsManagerSA.trackViewAppClick(view, properties)
                }
            })

        }

        fun saveToken(accessToken: String, userId: String): Unit {
            UserInfoManager.getInstance().saveToken(accessToken, userId)
            // The event is the bare String "login_success", so EventBus delivers it to subscribers
            // of String type.
            EventBus.getDefault().post("login_success")
            ParentMonitorManager.getConfig()
        }
    }
}
