/*
 * Has the same shape as the permission combiner: a stateless singleton BiFunction that casts its
 * inputs to Boolean and JsonObject, hands them to SplashActivity.handleAppConfigReal, and passes
 * the JsonObject through unchanged.
 */
package com.fendadex.think.mainpage.splash;

import com.google.gson.JsonObject;

import io.reactivex.functions.BiFunction;

/**
 * 将 Boolean 结果交给 SplashActivity 处理后，返回配置 JsonObject
 */
public final class AppConfigRealCombiner implements BiFunction {
    public static final AppConfigRealCombiner INSTANCE = new AppConfigRealCombiner();

    private AppConfigRealCombiner() {
    }

    @Override
    public final Object apply(Object obj, Object obj2) throws Exception {
        Boolean result = (Boolean) obj;
        JsonObject config = (JsonObject) obj2;
        SplashActivity.handleAppConfigReal(result, config);
        return config;
    }
}
