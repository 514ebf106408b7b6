/*
 * Runs the one-time startup sequence of the course module from the application context: local
 * storage, routing, files, screen rotation, app config, eye protection and system info. The web
 * view core, key-value store and parent monitor are set up in initWithAgree. init calls it itself
 * unless the app source equals the GUBI constant; otherwise it runs only when called directly.
 * ExoMediaPlayer is initialized last in every case.
 */
package com.i61.aicourse

import android.app.Application
import android.content.Context

import com.braririo.util.AppConfig
import com.braririo.util.ContextHolder
import com.braririo.util.LocalStorage
import com.alibaba.android.arouter.launcher.ARouter
import com.i61.aibrowser.WebViewCoreFactory
import com.i61.aicourse.videoplayer.ExoMediaPlayer
import com.i61.aiutil.AIUtil
import com.i61.aiutil.manager.ParentMonitorManager
import com.i61.aiutil.utils.PhoneRotationListener
import com.i61.base.application.file.FileManager
import com.i61.base.network.Server
import com.i61.base.util.EyeProtectionManager
import com.i61.kv.KeyValueManager
import com.i61.webview.IWebViewService

class AICourseConfig {

    companion object {
        /**
         * The application context is passed to the singletons so none of them holds an Activity,
         * and AppConfig takes its base URL from Server at this moment.
         */
        fun init(application: Application, appFrom: String, useX5: Boolean) {
            val context: Context = application.applicationContext

            // LocalStorage
            LocalStorage.init(context)
            // ARouter
            ARouter.init(application)

            FileManager.init(context)

            // 屏幕方向管理
            PhoneRotationListener.get(context).enable()
            // AppConfig
            AppConfig.init(Server.getBaseUrl(), false)
            // ContextHolder
            ContextHolder.init(context)

            EyeProtectionManager.init("MP_BASE_MAP")
            EyeProtectionManager.checkCameraPermissionForDistanceDetection()

            AIUtil.initSystemInfo()

            // 非谷壁管理
            if (AICourseManager.APP_FROM_GUBI != appFrom) {
                // For the gubi source this step is skipped, so the web view core, key-value store
                // and parent monitor stay uninitialized until initWithAgree is called separately.
                initWithAgree(context, useX5)
            }
            //videoplayer
            ExoMediaPlayer.init(application)
        }

        fun initWithAgree(context: Context, useX5: Boolean) {
            // WebView内核
            val service: IWebViewService? = WebViewCoreFactory.get(useX5)
            // WebViewCoreFactory can return null for the requested core type, and in that case
            // core initialization is simply skipped.
            if (service != null) {
                service.initCore(context)
            }
            // KeyValue
            KeyValueManager.init()
            //parent
            ParentMonitorManager.init()
        }
    }
}
