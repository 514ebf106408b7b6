/*
 * Reports this device's push registration to the server and starts the Ali push SDK. init() must
 * run first: it starts the SDK once and prepares PushMessageHelper, and every reporting method
 * returns early until it has. Each report uses a PushConfigBean holding the device id, the
 * notification switch as 1 or 0, and the app version code. Its last field is 0 for a device that
 * is not logged in, 1 on login and 2 on logout. pullTags fetches tags from the server and pushes
 * the next fetch back through the debouncer.
 */
package com.fendadex.think.mainpage.push;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.fendadex.alipush.AliPushManager;
import com.fendadex.common.exception.ExceptionHandler;
import com.fendadex.common.http.HttpResponse;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.utils.DebouncingHelper;
import com.fendadex.common.utils.NumberUtils;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.arouter.RouterService;
import com.fendadex.obberen.pad.bean.PushConfigBean;
import com.fendadex.obberen.pad.bean.PushConfigMap;
import com.fendadex.obberen.pad.bean.PushConfigMapDoKV;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.http.ApiService;
import com.fendadex.obberen.pad.utils.KlzzSpUtils;
import com.fendadex.obberen.pad.utils.NotificationUtils;

import java.util.List;

/**
 * @describe 推送工具
 */
@Route(path = "/mainpage/pushutilimpl")
public class PushUtil implements RouterService.IPushUtil {

    private static final String TAG = "PushUtil";
    private static boolean isInit = false;

    /**
     * Logged-in users are reported from the login flow, so this only covers the not-logged-in
     * device.
     */
    public static void bindPushInfo() {
        //登录的在登录里面做同步
        if (RouterQuickAccess.loginService().isLogin()) {
            return;
        }
        if (!KlzzSpUtils.hasPostPushInfo()) {
            KlzzLogWriter.i("Push Config 未记录");
            // The flag is stored before the request is sent, so a failed request is not retried by
            // this method on later calls.
            KlzzSpUtils.setHasPostPushInfo();
            postPushConfig("", "", new PushConfigBean(
                    AliPushManager.getDeviceId(),
                    NotificationUtils.areNotificationsEnabled() ? 1 : 0,
                    String.valueOf(AppUtils.getAppVersionCode()),
                    0));
        } else {
            KlzzLogWriter.i("Push Config 已记录");
        }
    }

    @Override
    public void init(Context context) {

    }

    /**
     * 进行推送操作初始化工作
     */
    public static void init() {
        // isInit is set before PushMessageHelper.init, and the SDK and helper are set up only once
        // per process.
        if (!isInit) {
            LoggerWriter.i("init Push SDK");
            AliPushManager.init(Utils.getApp(), "obbeRen");
            isInit = true;
            PushMessageHelper.init();
        }
    }

    private static boolean isInit() {
        return isInit;
    }

    /**
     * @param userId 用户id
     * @param token  用户token
     */
    public static void onLogin(String userId, String token) {
        // Without init the SDK has no device id to report, so login events before init are
        // ignored.
        if (!isInit()) {
            return;
        }
        postPushConfig(userId, token,
                new PushConfigBean(
                        AliPushManager.getDeviceId(),
                        NotificationUtils.areNotificationsEnabled() ? 1 : 0,
                        String.valueOf(AppUtils.getAppVersionCode()),
                        1));
    }

    /**
     * 退出登陆
     *
     * @param userId 用户id
     */
    public static void onLoginOut(String userId) {
        if (!isInit()) {
            return;
        }
        postPushConfig(userId, "",
                new PushConfigBean(
                        AliPushManager.getDeviceId(),
                        NotificationUtils.areNotificationsEnabled() ? 1 : 0,
                        String.valueOf(AppUtils.getAppVersionCode()),
                        2));
        // After reporting the logout, the stored per-user push config for this user is removed and
        // the map is written back.
        PushConfigMapDoKV pushConfigMapDoKV = PushConfigMapDoKV.newInstance();
        PushConfigMap pushConfigMap = pushConfigMapDoKV.getPushConfigMap();
        if (pushConfigMap != null) {
            pushConfigMap.removeConfig(NumberUtils.parserInt(userId));
            pushConfigMapDoKV.setPushConfigMap(pushConfigMap);
        }
    }

    /**
     * 提交推送相关信息到服务端
     *
     * @param userId 用户id
     * @param token  用户token
     * @param config 推送配置
     */
    public static void postPushConfig(String userId, String token,
                                      final PushConfigBean config) {
        // All requests are sent on the IO scheduler and their results are handled on the UI
        // thread. Failures are logged and passed to ExceptionHandler; success is only logged.
        if (!isInit()) {
            return;
        }

        KlzzLogWriter.i("postPushConfig:" + userId);
        ApiService.getInstance().pushConfigApi()
                .postDeviceId(userId, config)
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .subscribe(new NextObserver<HttpResponse<Object>>() {
                    @Override
                    public void onError(Throwable e) {
                        KlzzLogWriter.e("失败 postPushConfig");
                        ExceptionHandler.handle(e);
                    }

                    @Override
                    public void onNext(HttpResponse<Object> response) {
                        KlzzLogWriter.i("成功 postPushConfig");
                    }
                });
    }

    public static void setTag(List<String> tags) {
    }

    public static void pullTags(DebouncingHelper debouncingHelper) {
        if (!isInit()) {
            return;
        }
        ApiService.getInstance().pushApi().pullJpushTag()
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .subscribe(new NextObserver<HttpResponse<List<String>>>() {

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ExceptionHandler.handle(e);
                    }

                    @Override
                    public void onNext(HttpResponse<List<String>> response) {
                        setTag(response.getData());
                        // Pushes the next pull back by 3 × 60 × 1000 = 180000 ms, which is three
                        // minutes. This only happens on success, so an error does not add the
                        // delay.
                        debouncingHelper.delay(3 * 60 * 1000);
                    }
                });
    }

    /**
     * These three overrides let other modules reach the static methods through the router
     * interface.
     */
    @Override
    public void _onLogin(String userId, String token) {
        onLogin(userId, token);
    }

    @Override
    public void _onLogout(String userId) {
        onLoginOut(userId);
    }

    @Override
    public void _pullTags(DebouncingHelper debouncingHelper) {
        pullTags(debouncingHelper);
    }
}
