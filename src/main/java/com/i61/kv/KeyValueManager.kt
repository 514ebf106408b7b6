/*
 * Keeps remote key-value configuration and the login banner in memory. Both are first read from
 * local storage when the object is created, then fetched again from the network at creation and
 * each time the app returns to the foreground. A terminal-config response replaces the whole map,
 * saves it, and then checks again whether logging is switched on for this device. Readers query
 * the map synchronously, so they see cached values until a fetch succeeds. onBizFail does nothing,
 * so earlier values stay in place after a business failure.
 */
package com.i61.kv

import android.text.TextUtils
import com.braririo.log.LogUtil
import com.braririo.util.AppConfig
import com.braririo.util.ContextHolder
import com.braririo.util.DeviceIdUtil
import com.braririo.util.ForegroundCallbacks
import com.braririo.util.LocalStorage
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.i61.base.listener.NetworkCallback
import com.i61.kv.entity.NotificationInfo
import com.i61.kv.entity.bean.AILoginAdvertisementConfig
import com.i61.kv.entity.bean.KeyValueEntity
import com.i61.kv.net.service.KeyValueRequestUtil
import java.util.LinkedHashMap

object KeyValueManager {
    /**
     * Starts from the map saved under "app_key_value", or an empty LinkedHashMap when nothing is
     * stored or the stored value is not a map. Keys are nullable because configKey in the response
     * may be null.
     */
    private val configMapCache: MutableMap<String?, String?> =
        (LocalStorage.getObjectGson("app_key_value", Map::class.java) as? MutableMap<String?, String?>) ?: LinkedHashMap()

    /**
     * Holds the first banner from the last successful fetch, or the copy stored earlier.
     */
    private var loginBannersResponse: AILoginAdvertisementConfig? = null

    init {
        // The banner is read from storage before processData runs, so a cached value exists while
        // the request is still pending.
        loginBannersResponse = LocalStorage.getObjectGson("app_login_banner", AILoginAdvertisementConfig::class.java)
        processData()
        // The listener is added once, at object creation, and each later switch to the foreground
        // fetches both the config and the banner again.
        ForegroundCallbacks.get(Utils.getApp()).addListener(object : ForegroundCallbacks.Listener {
            override fun onBecameForeground() {
                processData()
            }

            override fun onBecameBackground() {
            }
        })
    }

    private fun getLoginBanners() {
        KeyValueRequestUtil.getLoginBanners(object :
            NetworkCallback<List<AILoginAdvertisementConfig>> {
                override fun onSuccess(data: List<AILoginAdvertisementConfig>?) {
                    // Only the first element is kept. A null or empty list leaves the previous
                    // banner and the stored copy unchanged.
                    data?.firstOrNull()?.also {
                        loginBannersResponse = it
                        LocalStorage.putObjectGson("app_login_banner", it)
                    }
                }

                override fun onBizFail(code: Int, message: String?, extra: Any?) {
                }

                override fun onComplete() {
                }

            })
    }

    private fun getTerminalConfig() {
        KeyValueRequestUtil.getTerminalConfig(object :
            NetworkCallback<List<KeyValueEntity>> {
                override fun onSuccess(data: List<KeyValueEntity>?) {
                    //将数组转为map配置项
                    val newMap: Map<String?, String?>? = data?.associateBy({ it.configKey }, { it.configValue })
                    // The map is cleared before putAll, so keys missing from the new response are
                    // dropped. A null list leaves the map empty.
                    configMapCache.clear()
                    newMap?.let {
                        configMapCache.putAll(it)
                    }
                    LocalStorage.putObjectGson("app_key_value", newMap)
                    // This runs after the map has been replaced, so the log switch follows the
                    // newest "log_debug_config" value.
                    checkLogConfig()
                }

                override fun onBizFail(code: Int, message: String?, extra: Any?) {
                }

                override fun onComplete() {
                }

            })
    }

    private fun processData() {
        // The two requests are started one after the other, and neither depends on the other's
        // result.
        getTerminalConfig()
        getLoginBanners()
    }

    /**
     * If "log_debug_config" contains the device id as a substring (for example, value "x1,d9" with
     * id "d9"), log mode is turned on. If the key is absent and isAppDebug is false, log mode is
     * turned off. If the key is present but does not match, or the id is empty, nothing changes,
     * because the run block only runs when the key is absent.
     */
    fun checkLogConfig() {
        val deviceId = DeviceIdUtil.getDeviceId(ContextHolder.getContext())
        configMapCache["log_debug_config"]?.apply {
            val logConfig = if (!TextUtils.isEmpty(deviceId) && this.contains(deviceId)) this else null
            //存在日志配置信息后，打开Log.
            logConfig?.let {
                LogUtil.log("log config is set: $it")
                AppConfig.setMode(true)
            }
        } ?: run {
            if (!AppConfig.isAppDebug()) {
                LogUtil.log("AppConfig.isAppDebug is false")
                AppConfig.setMode(false)
            }
        }
    }

    /**
     * Parses the JSON stored under "openNotificationInfo". A missing key, a null parse result or a
     * thrown exception falls back to the defaults 7 and 3.
     */
    fun getNotificationInfo(): NotificationInfo {
        try {
            configMapCache["openNotificationInfo"]?.let {
                GsonUtils.fromJson(it, NotificationInfo::class.java)
            }?.let { return it }
        } catch (e: Exception) {
            LogUtil.log("getNotificationInfo Exception : ${e.message}")
        }
        return NotificationInfo(NotificationInfo.defaultIntervalDays, NotificationInfo.defaultRefuseMaxCount)
    }

    fun getProjectionGuideUrl(): String? {
        return configMapCache["projection-guide-url"]
    }

    /**
     * A null key is accepted because the map's keys are nullable.
     */
    fun getValueWithKey(key: String?): String? = configMapCache[key]

    // Calling this loads the object, which triggers the initial config fetch.
    fun init() {
    }
}
