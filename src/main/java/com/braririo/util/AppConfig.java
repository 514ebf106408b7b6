/*
 * Holds process-wide app settings in static fields. init sets the base URL and both debug flags
 * together, each setter overwrites one value, and each getter returns whatever was last written.
 * Nothing is synchronized or persisted, so every value returns to its default when the process
 * starts again.
 */
package com.braririo.util;

/**
 * description 应用配置类
 */
public class AppConfig {
    //是否为debug模式
    private static boolean GLOBAL_DEBUG = false;

    //app_from参数
    private static String APP_FROM = "gubi";

    //app_version参数
    private static String APP_VERSION = "";

    //main_app_version参数
    private static String MAIN_APP_VERSION = "";

    //BASE_URL
    private static String BASE_URL = "";

    //App的debug状态,初始化时和GLOBAL_DEBUG一致
    private static boolean APP_DEBUG;

    public static String getAppFrom() {
        return APP_FROM;
    }

    public static String getAppVersion() {
        return APP_VERSION;
    }

    public static String getBaseUrl() {
        return BASE_URL;
    }

    public static String getMainAppVersion() {
        return MAIN_APP_VERSION;
    }

    /**
     * 初始化app配置
     *
     * @param baseUrl baseUrl
     * @param debug   debug
     */
    public static void init(String baseUrl, boolean debug) {
        BASE_URL = baseUrl;
        GLOBAL_DEBUG = debug;
        //和debug状态绑定
        APP_DEBUG = debug;
    }

    public static boolean isAppDebug() {
        return APP_DEBUG;
    }


    public static boolean isDebug() {
        return GLOBAL_DEBUG;
    }

    public static void setAppFrom(String appFrom) {
        APP_FROM = appFrom;
    }

    public static void setAppVersion(String appVersion) {
        APP_VERSION = appVersion;
    }

    public static void setMainAppVersion(String mainAppVersion) {
        MAIN_APP_VERSION = mainAppVersion;
    }


    /**
     * Changes only the global flag, while APP_DEBUG keeps the value given to init. After init(url,
     * false) followed by setMode(true), isDebug returns true but isAppDebug stays false.
     */
    public static void setMode(boolean debug) {
        GLOBAL_DEBUG = debug;
    }


}
