/*
 * Runs one-time setup shared by the app and service modules. init() touches the nested Initor
 * class, whose static block runs only on first class initialization, so repeated init() calls just
 * log. That block creates the app manager, runs host setup, and clears all WebView caches via
 * QbSdk when the config's cleanCourseCache value is 1.
 */
package com.belrotec.android.yosemite.router;

import com.blankj.utilcode.util.Utils;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.belrotec.android.yosemite.application.BelrotecAppManager;
import com.belrotec.android.yosemite.utils.HostInitHelper;
import com.tencent.smtt.sdk.QbSdk;

/**
 * initialize something between application and service module
 */
public class RouterInitializer {
    // 模块初始化方法
    static void init() {
        // 触发 Initor 的静态初始化
        Initor.log();
    }

    private static class Initor {
        static {
            LoggerWriter.i("魔力路由初始化");
            BelrotecAppManager.getInstance();
            HostInitHelper.init();

            // 按配置清除 WebView 缓存
            boolean isChecked = MemoryFieldHolder.getAppConfigBean() != null &&
                    MemoryFieldHolder.getAppConfigBean().getModule_config().getCleanCourseCache().getValue() == 1;

            if (isChecked) {
                QbSdk.clearAllWebViewCache(Utils.getApp(), true);
            }
        }

        static void log() {
            LoggerWriter.i("魔力初始化log");
        }
    }
}
