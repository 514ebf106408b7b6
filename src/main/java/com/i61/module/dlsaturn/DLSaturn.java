package com.i61.module.dlsaturn;

import android.content.Context;

/**
 * 网络性能监控入口: OkHttpClient.Builder.build() 被切面织入拦截器, 每个请求的耗时数据上报到SLS
 */
public class DLSaturn {

    /**
     * @param appCode  业务代号
     * @param logStore 上报的日志库
     */
    public static void init(Context context, String appCode, String logStore, String appName, String deviceId, DLSaturnConfig config) {
        DLSaturnImpl.getInstance().init(context, appCode, logStore, appName, deviceId, config);
    }

    public static void setUserId(String userId) {
        DLSaturnImpl.getInstance().setUserId(userId);
    }
}
