/*
 * Applies a fixed set of Egret native runtime options to a given instance and sets its preload
 * path. FPS display and fpsLogTime are chosen by the HM_LOG_ENABLE build flag.
 */
package com.hm.kids.egret;

import com.hm.kids.BuildConfig;

import org.egret.egretnativeandroid.EgretNativeAndroid;

public class HmEgretConfig {

    /**
     * path is stored as preloadPath without any change or check.
     */
    public static void initConfig(EgretNativeAndroid egretNativeAndroid, String path) {
        // A null instance is ignored and no option is written.
        if (egretNativeAndroid == null) {
            return;
        }
        //以下配置，有默认值的就不用写了
        egretNativeAndroid.config.showFPS = BuildConfig.HM_LOG_ENABLE;
        if (BuildConfig.HM_LOG_ENABLE) {
            egretNativeAndroid.config.fpsLogTime = -1;
        } else {
            egretNativeAndroid.config.fpsLogTime = 0;
        }
        //不禁用原生渲染
        egretNativeAndroid.config.disableNativeRender = false;
        //不清除缓存的内容
        egretNativeAndroid.config.clearCache = false;
        //加载白鹭引擎的超时时间
        egretNativeAndroid.config.loadingTimeout = 0;
        //不使用沉浸模式
        egretNativeAndroid.config.immersiveMode = false;
        //不适配刘海屏，背景透明
        egretNativeAndroid.config.useCutout = false;
        egretNativeAndroid.config.transparentGameView = true;
        //预加载资源的路径
        egretNativeAndroid.config.preloadPath = path;
    }
}
