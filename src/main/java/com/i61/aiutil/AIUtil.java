/*
 * Keeps process-wide system info and user config in two static fields, seeded from LocalStorage or
 * built-in defaults and then refreshed through AIRequestUtil requests. initSystemInfo is the entry
 * point. setSystemInfo and setUserConfig are the only writers of the fields; each ignores null and
 * saves the new value back to storage. objectToMap is a separate reflection helper.
 */
package com.i61.aiutil;

import android.text.TextUtils;

import com.braririo.util.LocalStorage;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.i61.aiutil.abtest.ABTestManager;
import com.i61.aiutil.entity.bean.PosterTemplateConfig;
import com.i61.aiutil.entity.bean.SystemInfoResponse;
import com.i61.aiutil.entity.bean.UserConfigResponse;
import com.i61.aiutil.entity.bean.UserProtocol;
import com.i61.aiutil.net.AIRequestUtil;
import com.i61.base.manager.UserInfoManager;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class AIUtil {

    private static SystemInfoResponse systemInfo;

    private static UserConfigResponse userConfig;

    public static SystemInfoResponse getSystemInfo() {
        return systemInfo;
    }

    public static UserConfigResponse getUserConfig() {
        return userConfig;
    }

    /**
     * The local load runs only while a field is still null, but both remote requests start on
     * every call, and tourists skip the user-config request.
     */
    public static void initSystemInfo() {
        if (systemInfo == null) {
            // 获取系统信息、协议
            SystemInfoResponse localData = LocalStorage.getData("app_system_info", SystemInfoResponse.class);
            // When nothing is stored, the protocol text, links and page URLs fall back to built-in
            // values, with the protocol parsed from inline JSON.
            if (localData == null) {
                localData = new SystemInfoResponse();
                localData.setUserProtocol(GsonUtils.fromJson("{\"version\":1,\"content\":\"依据最新的法律要求，我们更新了《用户协议》和《隐私协议》，请您务必审慎阅读，充分理解相关的条款内容，特别是字体加粗标识的重要条款。\\r\\n点击同意即代表您已经阅读并同意《用户协议》和《隐私协议》，如果您不同意隐私政策的内容，请您停止使用我们的服务。\\r\\n我们会尽全力保障您的个人信息安全\",\"userProtocolDetails\":[{\"title\":\"《用户协议》\",\"url\":\"https://h5.example/protocol/user\"},{\"title\":\"《隐私协议》\",\"url\":\"https://h5.example/protocol/standard\"},{\"title\":\"《儿童隐私政策》\",\"url\":\"https://h5.example/protocol/child\"}]}",
                        UserProtocol.class));
                localData.setQuestionUrl("https://webapp.example/app_static/web/questions?hiddenNavBar=1&navBarType=1&openWKSchemeURLProtocol=2");
                localData.setHowToStudyUrl("https://webapp.example/app_static/web/study-instructions");
                localData.setChooseAreaH5Url("https://webapp.example/ai_course_pay_h5_view/web/selectareacode?hiddenNavBar=0&navBarTitle=选择国家地区");
                localData.setRecommendStoreUrl("https://webapp.example/ai_course_pay_h5_view/web/recommend_normal?navBarType=3&navBarLeftImageName=&navBarTitle=&openWKSchemeURLProtocol=2&page_source=personal&activity_id=10000002");
                localData.setCouponPopupUrl("https://webapp.example/ai_course_pay_h5_view/web/mycoupon");
            }

            // setSystemInfo does not fill mPosterConfig, so this default lasts only until another
            // object replaces systemInfo.
            if (localData.mPosterConfig == null) {
                localData.mPosterConfig = new PosterTemplateConfig();
            }

            // Routed through setSystemInfo so the defaults are saved and the AB test manager is
            // initialised before any reply arrives.
            setSystemInfo(localData);
        }

        if (userConfig == null) {
            UserConfigResponse localData = LocalStorage.getData("app_user_config", UserConfigResponse.class);
            setUserConfig(localData == null ? new UserConfigResponse() : localData);
        }

        // Started only after both fields hold values, so the getters return non-null while these
        // requests are pending.
        AIRequestUtil.Companion.getSystemInfo();
        if (!UserInfoManager.getInstance().isTourist()) {
            AIRequestUtil.Companion.getUserConfigurationInfo();
        }
    }

    /**
     * Maps each field declared on obj's own class to its string form, with static fields included,
     * inherited ones left out and null values becoming ""; fields a = 1 and b = null give {a=1,
     * b=}. A null obj throws.
     */
    public static <T> Map<String, String> objectToMap(T obj) {
        Map<String, String> map = new HashMap<>();
        try {
            Field[] fields = obj.getClass().getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                map.put(field.getName(), ObjectUtils.toString(field.get(obj), ""));
            }
        } catch (IllegalAccessException e) {
            // return the fields collected so far
        }
        return map;
    }

    /**
     * Before saving, an empty recommend-store or coupon URL gets the built-in default; AB test
     * init then runs on every call with the new list, which may be null.
     */
    public static void setSystemInfo(SystemInfoResponse info) {
        if (info != null) {
            systemInfo = info;
            if (TextUtils.isEmpty(info.getRecommendStoreUrl())) {
                systemInfo.setRecommendStoreUrl("https://webapp.example/ai_course_pay_h5_view/web/recommend_normal?navBarType=3&navBarLeftImageName=&navBarTitle=&openWKSchemeURLProtocol=2&page_source=personal&activity_id=10000002");
            }
            if (TextUtils.isEmpty(systemInfo.getCouponPopupUrl())) {
                systemInfo.setCouponPopupUrl("https://webapp.example/ai_course_pay_h5_view/web/mycoupon");
            }
            LocalStorage.saveData("app_system_info", systemInfo);
            ABTestManager.INSTANCE.init(systemInfo.getAbTestExpDataList());
        }
    }

    /**
     * x5Switch is saved under its own key only when it is non-null, so a config without it keeps
     * the previously stored switch.
     */
    public static void setUserConfig(UserConfigResponse config) {
        if (config != null) {
            userConfig = config;
            LocalStorage.saveData("app_user_config", userConfig);
            Boolean x5Switch = userConfig.getX5Switch();
            if (x5Switch != null)
                LocalStorage.saveData("x5_switch", x5Switch);
        }
    }
}
