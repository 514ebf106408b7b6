/*
 * An RxJava BiFunction kept as a stateless singleton through INSTANCE. It casts its first value to
 * Boolean and its second to JsonObject, passes both to
 * SplashActivity.handleAppConfigAndPermission, and then returns the same JsonObject downstream.
 */
package com.fendadex.think.mainpage.splash;

import com.google.gson.JsonObject;

import io.reactivex.functions.BiFunction;

/**
 * 将权限结果交给 SplashActivity 处理后，返回配置 JsonObject
 */
public final class AppConfigPermissionCombiner implements BiFunction {
    public static final AppConfigPermissionCombiner INSTANCE = new AppConfigPermissionCombiner();

    private AppConfigPermissionCombiner() {
    }

    @Override
    public final Object apply(Object obj, Object obj2) throws Exception {
        Boolean result = (Boolean) obj;
        JsonObject config = (JsonObject) obj2;
        SplashActivity.handleAppConfigAndPermission(result, config);
        return config;
    }
}
