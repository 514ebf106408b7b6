/*
 * Wraps the Sensors Analytics SDK. init runs after privacy consent: it checks that the SDK classes
 * load, takes the server URL from remote module config or the built-in defaults, and starts the
 * SDK. It then registers shared properties and tracks an install event. The static isInit flag
 * gates the profile, login, event, timer and flush calls, which do nothing until init has
 * succeeded. The channel passed to init is cached and later sent with the user profile.
 */
package com.fendadex.obberen.pad.utils;

import android.app.Application;

import com.blankj.utilcode.util.StringUtils;
import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.bean.AppConfigBean;
import com.fendadex.obberen.pad.bean.AppConfigBeanDoKV;
import com.fendadex.obberen.pad.bean.MyInfoBean;
import com.fendadex.obberen.pad.config.KLConfigs;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsDataHelper {

    /**
     * Set from init and sent as channel_id in onUserInfo, which sends an empty string when this is
     * null or empty.
     */
    private static String cacheChannel;
    /**
     * Set to true once the SDK class loads and never cleared, so later init calls return at the
     * first check.
     */
    private static boolean isInit;

    /**
     * Default production and debug endpoints, overwritten at init by a valid remote URL.
     */
    private static String SA_SERVER_URL = "http://analytics.example/sa?project=production";

    private static String SA_SERVER_URL_DEBUG = "http://analytics.example/sa?project=default";


    @SuppressWarnings("ConstantConditions")
    public static void init(Application mContext, String channelCode) {

        // Covers two cases: consent not yet given, or an earlier call already initialized. A call
        // made before consent can therefore be repeated later.
        if (!KlzzSpUtils.isAgreePrivacy() || isInit) {
            KlzzLogWriter.i("Privacy 未同意 延迟神策初始化");
            return;
        }

        try {
            // Loading the SDK's config class by name tests whether the SDK is present. If it is
            // absent, NoClassDefFoundError is caught and init stops with isInit still false.
            Class.forName(SAConfigOptions.class.getName());
            isInit = true;
            KlzzLogWriter.i("SensorsDataHelper初始化");
        } catch (ClassNotFoundException | NoClassDefFoundError e) {
            KlzzLogWriter.w("SensorsDataHelper未初始化", false);
            return;
        }


        SensorsDataHelper.cacheChannel = channelCode;


        AppConfigBean.ModuleConfigBean module_config = AppConfigBeanDoKV.newInstance().getModule_config();

        if (module_config != null) {

            AppConfigBean.StringValueConfig sensors_AnalyticsURL = module_config.getSensors_AnalyticsURL();

            if (sensors_AnalyticsURL != null) {

                String value = sensors_AnalyticsURL.getValue();

                // Accepts the remote value only when it is non-empty and starts with "http", which
                // also matches https. Both fields then hold the same URL, so the debug flag no
                // longer changes the server.
                if (!StringUtils.isEmpty(value) && value.startsWith("http")) {
                    SA_SERVER_URL = sensors_AnalyticsURL.getValue();
                    SA_SERVER_URL_DEBUG = sensors_AnalyticsURL.getValue();
                }
            }
        }


        // Debug builds use the debug endpoint and release builds the production one.
        SAConfigOptions saConfigOptions = new SAConfigOptions(KLConfigs.isDebug() ? SA_SERVER_URL_DEBUG : SA_SERVER_URL);

        //无埋点事件
        saConfigOptions.setAutoTrackEventType(11)
                //打印神策日志
                .enableLog(KLConfigs.isDebug())
                // 采集设备方向
                .enableTrackScreenOrientation(true)
                .enableSubProcessFlushData()
                .enableJavaScriptBridge(true);

        //初始化神策
        SensorsDataAPI.startWithConfigOptions(mContext, saConfigOptions);

        //开启自动采集 fragment
        SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen();

        //神策设置公共参数
        try {
            // Properties registered here are attached to every event tracked afterwards.
            JSONObject json = new JSONObject();

            json.put("platform_type", AndroidUtils.checkIsTable() ? "apad" : "aphone");

            json.put("product_name", "示例学生端");

            SensorsDataAPI.sharedInstance().registerSuperProperties(json);
        } catch (JSONException e) {
            KlzzLogWriter.e("设置神策公共属性失败", e);
        }

        //神策渠道安装事件
        try {
            JSONObject properties = new JSONObject();
            properties.put("DownloadChannel", channelCode);//自定义渠道事件属性
            // Records the install event with the channel. Any exception is swallowed so that init
            // still finishes.
            SensorsDataAPI.sharedInstance().trackInstallation("AppInstall", properties);//传入自定义渠道追踪事件属性
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 用户个人信息
     */
    public static void onUserInfo(final MyInfoBean bean) {

        if (!isInit) {
            return;
        }

        if (bean != null) {

            try {

                // The user id and the grade name come from the login service, and the grade is
                // derived from the bean's attend-class value.
                JSONObject properties = new JSONObject()
                        .put("userId",RouterQuickAccess.loginService().getUid())
                        .put("child_age", bean.getAge())
                        .put("first_payed_time",bean.getFirstPayedTime())
                        .put("student_type",bean.getStudentTypeName())
                        .put("payer_time",bean.getPayedTime())
                        .put("signup_grade",RouterQuickAccess.loginService().getAttendClassName(bean.getAttendClass()))
                        .put("channel_id",StringUtils.isEmpty(cacheChannel) ? "" : cacheChannel);
                SensorsDataAPI.sharedInstance().profileSet(properties);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void onLogin(final String userId) {
        if (!isInit) {
            return;
        }
        // After login, later events are attributed to this user id.
        SensorsDataAPI.sharedInstance().login(userId);
        checkRealTimeData();
    }


    public static void event(final String SensorsdataEvent) {
        if (!isInit) {
            return;
        }
        SensorsDataAPI.sharedInstance().track(SensorsdataEvent);
        checkRealTimeData();
    }


    public static void event(final String SensorsdataEvent, final JSONObject params) {
        if (!isInit) {
            return;
        }

        SensorsDataAPI.sharedInstance().track(SensorsdataEvent, params);

        checkRealTimeData();
    }


    public static void startEvent(final String key) {

        if (!isInit) {
            return;
        }

        // Starts a timer under key. endEvent with the same key tracks the event with the time
        // elapsed since this call.
        SensorsDataAPI.sharedInstance().trackTimerStart(key);

        checkRealTimeData();
    }


    public static void endEvent(final String key, final JSONObject stringObjectMap) {
        if (!isInit) {
            return;
        }

        SensorsDataAPI.sharedInstance().trackTimerEnd(key, stringObjectMap);

        checkRealTimeData();
    }

    //重置编程相关的公共属性
    public static void resetPropertyFromProgram() {
        // Registering the same keys overwrites the earlier values, so events after this carry
        // programming_app_version "0" until setPropertyForProgram runs.
        try {
            JSONObject json = new JSONObject();

            json.put("platform_type", AndroidUtils.checkIsTable() ? "apad" : "aphone");
            json.put("programming_app_version", "0");

            SensorsDataAPI.sharedInstance().registerSuperProperties(json);
        } catch (JSONException e) {
            KlzzLogWriter.e("替换神策公共属性失败", e);
        }
    }

    public static void setPropertyForProgram() {
        //替换最新的编程版本并提交给神策
        try {
            JSONObject json = new JSONObject();

            String platformType = AndroidUtils.checkIsTable() ? "apad" : "aphone";
            // Reads the current programming version from the code service, to replace the "0" set
            // by resetPropertyFromProgram.
            String programingCode = RouterQuickAccess.codeCommonService().getProgramingVersion();

            json.put("platform_type", platformType);

            json.put("programming_app_version", programingCode);

            SensorsDataAPI.sharedInstance().registerSuperProperties(json);
        } catch (JSONException e) {
            KlzzLogWriter.e("替换神策公共属性失败", e);
        }
    }

    private static void checkRealTimeData() {
    }

    public static void realTimeData() {

        if (!isInit) {
            return;
        }

        // Sends queued events to the server right away instead of waiting for the SDK's batch
        // schedule.
        SensorsDataAPI.sharedInstance().flush();
    }
}
