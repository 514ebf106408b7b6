/*
 * Decides when the login token should be renewed and performs the renewal. It renews either
 * asynchronously through the shared API or synchronously through its own OkHttp client. The
 * feature flag, server time, renewal window and error count live in static fields shared by
 * updateConfig, the server-time observer and both request paths. isNeedRefresh returns false until
 * the observer registered by RemoteServerObHolder has delivered a nonzero time.
 */
package com.fendadex.think.mainpage.manager;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.fendadex.common.exception.ExceptionHandler;
import com.fendadex.common.function.Singleton;
import com.fendadex.common.http.HttpResponse;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.rx.RxUtils;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.arouter.RouterService;
import com.fendadex.obberen.pad.bean.AppConfigBean;
import com.fendadex.obberen.pad.bean.RefreshAuthBean;
import com.fendadex.obberen.pad.http.ApiService;
import com.fendadex.obberen.pad.http.HostProvider;
import com.fendadex.obberen.pad.http.creater.ApiCreator;
import com.fendadex.obberen.pad.http.interceptor.ServerHostInterceptor;
import com.fendadex.obberen.pad.manager.AppConfigManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 与token相关的工具
 */
public class AuthRefresher {
    private static final String TAG = "AuthRefresher";
    // 该功能是否开启
    public static boolean isOpen = false;
    // 服务器时间
    public static volatile long serverTime = 0;
    // 续约刷新周期
    public static long refreshPeriod = 60 * 60 * 24;
    // 记录请求拦截器刷新token的错误次数，超过一定次数后不再刷新token
    private static volatile int errorCount = 0;

    private static Singleton<OkHttpClient> clientSingleton = new Singleton<OkHttpClient>() {
        @Override
        protected OkHttpClient create() {
            return getClient();
        }
    };

    static {
        // Reading the config at class load means the first use of any member already sees isOpen
        // set.
        updateConfig();
    }

    /**
     * The flag passes 1 as its fallback value, and only exactly 1 enables renewal. When renewal is
     * off the method returns before starting the server-time subscription or touching
     * refreshPeriod and the blacklist, so those keep their earlier values.
     */
    public static void updateConfig() {
        //1:开，非1:关
        isOpen = AppConfigManager.getConfig(AppConfigBean.ModuleConfigBean::getAppTokenRenewal, () -> 1) == 1;
        LoggerWriter.i(TAG, String.format("更新续约配置isOpen：%b", isOpen));
        if (!isOpen) {
            return;
        }
        //初始化服务器时间获取
        RemoteServerObHolder.init();
        // 更新周期配置
        refreshPeriod = AppConfigManager.getConfig(AppConfigBean.ModuleConfigBean::getAppTokenRenewaltime, () -> 86400L);
        // 续约黑名单列表
        List<String> blackList = AppConfigManager.getConfig(AppConfigBean.ModuleConfigBean::getAppTokenRenewalBlackList, ArrayList::new);
        // A non-empty configured list replaces the built-in blacklist entirely rather than adding
        // to it, while an empty one keeps the defaults.
        if (!blackList.isEmpty()) {
            BlackList.values = blackList;
        }
    }

    /**
     * Builds a client with 6-second read and connect timeouts plus the login auth, logging and
     * error-report interceptors, then passes the builder through ServerHostInterceptor.addTo
     * before building.
     */
    private static OkHttpClient getClient() {
        final OkHttpClient.Builder authClientBuilder = ApiCreator.createBaseClientBuilder()
                .readTimeout(6, TimeUnit.SECONDS)
                .connectTimeout(6, TimeUnit.SECONDS)
                .addInterceptor(RouterQuickAccess.loginService().getAuthInterceptor())
                .addInterceptor(ApiCreator.ParamsHolder.getLogInterceptor())
                .addInterceptor(ApiCreator.ParamsHolder.REPORT_ERROR_INTERCEPTOR);
        return ServerHostInterceptor.addTo(authClientBuilder).build();
    }


    public static void addHeader(Request.Builder builder) {
        if (AuthRefresher.isOpen) {
            builder.addHeader("refreshable", "1");
        }
    }

    /**
     * Holds the request paths listed as excluded from renewal. getValues returns the live list, so
     * callers see a configured replacement after updateConfig.
     */
    public static class BlackList {
        static List<String> values = new ArrayList<>();

        static {
            values.add("/refresh");
            values.add("/getUrl");
            values.add("/app_config");
            values.add("/login");
            values.add("/getStudentContent");
            values.add("/appInit");
        }

        public static List<String> getValues() {
            return values;
        }
    }

    /**
     * true需要刷新Token
     */
    public static boolean isNeedRefresh() {
        if (!isOpen) {
            return false;
        }
        if (!LoginInfoManager.isLogin()) {
            return false;
        }

        // Without a server time the expiry cannot be compared, so no refresh is requested.
        if (serverTime <= 0) {
            LoggerWriter.w(TAG, "未更新服务器时间");
            return false;
        }

        long expiredTime = LoginInfoManager.AuthorizationHolder.getExpiredTime();
        if (LoginInfoManager.AuthorizationHolder.isValid() && expiredTime > 0) {
            // Refreshes when less than one period remains. For example, with expiredTime
            // 1,000,000, serverTime 950,000 and refreshPeriod 86,400, the gap of 50,000 is below
            // the period and true is returned. Both values are compared without unit conversion.
            if ((expiredTime - serverTime) < refreshPeriod) {
                LoggerWriter.w(TAG, "token已过期");
                return true;
            }
        } else {
            // For an invalid token or a nonpositive expiry, only an expiry of exactly 0 asks for a
            // refresh, and a negative value returns false.
            if (expiredTime == 0) {
                LoggerWriter.w(TAG, "旧版本更新token");
                return true;
            }
        }
        return false;
    }


    /**
     * 续约接口请求，在后台刷新token，异步回调
     */
    public static void requestAuth(RouterService.ILogin.AuthCallback callback) {
        // Runs the renewal call on the IO scheduler and delivers results on the UI scheduler. On
        // success the new token and expiry are stored before the callback runs, and a null
        // callback is allowed on both paths.
        LoggerWriter.i(TAG, "refreshAuth");
        ApiService.getInstance().secondApi()
                .refreshAuth()
                .compose(RxUtils.httpResponseTransformer())
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .subscribe(new NextObserver<RefreshAuthBean>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (callback != null) {
                            callback.onFailed(e);
                        }
                    }

                    @Override
                    public void onNext(RefreshAuthBean refreshAuthBean) {
                        LoginInfoManager.AuthorizationHolder.setAuthorization(refreshAuthBean.getKlzzOlHomeAuth());
                        LoginInfoManager.AuthorizationHolder.setExpiredTime(refreshAuthBean.getTokenExpired());
                        if (callback != null) {
                            callback.onSuccess(refreshAuthBean.getKlzzOlHomeAuth());
                        }
                    }
                });
    }

    /**
     * 同步请求续约接口刷新token，加锁避免多个请求同时刷新。
     */
    public static synchronized void requestAuthWithInterceptor() {
        // Being static synchronized, concurrent callers queue on the class and each runs its own
        // request in turn. After 5 counted failures every call returns without a request, and only
        // a successful renewal resets the count.
        if (errorCount >= 5) {
            LoggerWriter.w(TAG, "续签错误次数超过最大值：" + errorCount);
            return;
        }
        Call call = clientSingleton.get().newCall(new Request.Builder()
                .url(HostProvider.getHost(1) + "/route_student/token/refresh")
                .build());
        try {
            Response response = call.execute();
            if (response.isSuccessful() && !ApiService.isErrorCode(response)) {
                // A success response with no body changes nothing, not even the error count.
                if (response.body() != null) {
                    String body = response.body().string();
                    HttpResponse<RefreshAuthBean> refreshAuthBean = GsonUtils.fromJson(body, new TypeToken<HttpResponse<RefreshAuthBean>>() {
                    }.getType());
                    if (refreshAuthBean != null && 200 == refreshAuthBean.getCode()) {
                        LoggerWriter.i(TAG, "续签成功！");
                        RefreshAuthBean requestBean = refreshAuthBean.getData();
                        LoginInfoManager.AuthorizationHolder.setAuthorization(requestBean.getKlzzOlHomeAuth());
                        LoginInfoManager.AuthorizationHolder.setExpiredTime(requestBean.getTokenExpired());
                        errorCount = 0;
                    } else if (refreshAuthBean != null) {
                        LoggerWriter.e(TAG, "续签失败:" + refreshAuthBean.getMsg());
                        // A 401 throws APIErrorException before the counter line, so the count is
                        // left unchanged.
                        if (refreshAuthBean.getCode() == 401) {
                            throw new ExceptionHandler.APIErrorException(refreshAuthBean.getMsg(), refreshAuthBean.getCode(), body);
                        }
                        errorCount++;
                    } else {
                        LoggerWriter.e(TAG, "续签失败");
                        errorCount++;
                    }
                }
            } else {
                // An HTTP failure or an error code detected by ApiService closes the response and
                // counts one failure.
                LoggerWriter.e(TAG, String.format("续签失败 isSuccessful:%b ,code:%s", response.isSuccessful(), response.code()));
                response.close();
                errorCount++;
            }
        } catch (IOException e) {
            LoggerWriter.e(TAG, "续签失败", e);
            errorCount++;
        }
    }

    /**
     * 获取服务器时间
     */
    public static class RemoteServerObHolder {

        static {
            //将服务器时间赋值给AuthRefresher.serverTime 之后就可以在这个类的isNeedRefresh中使用 时间参数
            RouterQuickAccess.appService().registerRemoteServerTimeOb(null, v -> {
                // A zero server time is ignored, so serverTime keeps its last nonzero value or
                // stays 0.
                if (v == 0) {
                    return;
                }
                LoggerWriter.d(TAG, String.format("更新服务器时间:%s", v));
                serverTime = v;
            });
        }
        static boolean isInit = false;

        /**
         * Calling init initializes this holder class, which runs its static block once and
         * registers the server-time observer. isInit only keeps the log line from repeating.
         */
        static void init() {
            if (!isInit) {
                isInit = true;
                LoggerWriter.i("开始订阅服务器时间");
            }
        }
    }


}
