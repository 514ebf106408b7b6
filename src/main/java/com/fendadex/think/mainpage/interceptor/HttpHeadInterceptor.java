/*
 * Adds client identification and credential headers to each outgoing OkHttp request. intercept
 * decides whether the request should skip the extra user token. buildHeader then rewrites the
 * headers on a copy of the request in a fixed order: device and version fields first, then the
 * authorization pair when the stored authorization is valid, then the login cookie fields, and
 * finally the user token when a user is logged in. Credentials are read from LoginInfoManager on
 * every call, so the headers follow the login state at send time.
 */
package com.fendadex.think.mainpage.interceptor;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.think.mainpage.manager.AuthRefresher;
import com.fendadex.think.mainpage.manager.LoginInfoManager;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.bean.BelrotecTokenBean;
import com.fendadex.obberen.pad.bean.UserBean;
import com.fendadex.obberen.pad.config.Constants;
import com.fendadex.obberen.pad.utils.DeviceUuidFactory;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HttpHeadInterceptor implements Interceptor {

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        //原始请求
        Request request = chain.request();
        // Callers set h5Request as a marker header, and buildHeader strips it before the request
        // goes out.
        boolean isH5Request = "true".equals(request.header("h5Request"));
        String urlPath = request.url().url().getPath();
        // The match is on a substring of the path, so "/api/user/login" counts as a login request
        // and so does "/api/loginStatus".
        boolean isLogin = urlPath.contains("login") || urlPath.contains("register");
        Request.Builder requestBuilder = request.newBuilder();
        // Either flag suppresses only the X-USER-TOKEN header; the device, authorization and
        // cookie headers are still added.
        buildHeader(requestBuilder, isH5Request || isLogin);
        Request buildRequest = requestBuilder.build();
        return chain.proceed(buildRequest);
    }

    private void buildHeader(Request.Builder requestBuilder, boolean ignoreToken) {
        // User-Agent is removed before it is added so that the request carries only the value
        // built by getUserAgent, not one set by the caller.
        requestBuilder.removeHeader("User-Agent")
                .addHeader("User-Agent", getUserAgent())
                .removeHeader("h5Request")
                .addHeader("DEVICEID", DeviceUuidFactory.getDeviceUuid(Utils.getApp()))
                .addHeader("USER_AGENT", "klzz;v" + AppUtils.getAppVersionName() + ";Android;app")
                .addHeader("DEVICE_TYPE", AndroidUtils.checkIsTable() ? "ApadStudent" : "AphoneStudent")
                .addHeader("VERSION_NUMBER", AppUtils.getAppVersionName())
                .addHeader("internal_version", AppUtils.getAppVersionName());
        AuthRefresher.addHeader(requestBuilder);

        // The stored authorization string is sent under two header names, and a null value becomes
        // an empty string.
        if (LoginInfoManager.AuthorizationHolder.isValid()) {
            requestBuilder.removeHeader("klzz_ol_home_auth");
            requestBuilder.addHeader(
                    "klzz_ol_home_auth", StringUtils.null2Length0(LoginInfoManager.AuthorizationHolder.getAuthorization())
            );
            requestBuilder.addHeader(
                    "Authorization", StringUtils.null2Length0(LoginInfoManager.AuthorizationHolder.getAuthorization())
            );
        }

        // The old uid, time and token headers are cleared even when the cookie is null, so a
        // logged-in request without a cookie carries none of them.
        if (RouterQuickAccess.loginService().isLogin() && LoginInfoManager.getLoginInfo() != null) {
            final UserBean.CookieBean cookie = LoginInfoManager.getLoginInfo().getCookie();
            requestBuilder.removeHeader("klzz_ol_home_uid");
            requestBuilder.removeHeader("klzz_ol_home_time");
            requestBuilder.removeHeader("klzz_ol_home_token");
            if (cookie != null) {
                requestBuilder.addHeader("klzz_ol_home_uid", StringUtils.null2Length0(cookie.getUid()));
                requestBuilder.addHeader("klzz_ol_home_time", StringUtils.null2Length0(cookie.getTime()));
                requestBuilder.addHeader("klzz_ol_home_token", StringUtils.null2Length0(cookie.getToken()));
            }
            // Returning here skips only the X-USER-TOKEN step; every header above has already been
            // applied.
            if (ignoreToken) {
                return;
            }
            if (LoginInfoManager.getLoginInfo() != null) {
                final BelrotecTokenBean belrotec_cookie = LoginInfoManager.getLoginInfo().getBelrotec_cookie();
                // A missing bean or an empty token leaves the request without X-USER-TOKEN rather
                // than sending an empty value.
                if (belrotec_cookie == null || StringUtils.isEmpty(belrotec_cookie.getToken())) {
                    return;
                }
                requestBuilder.addHeader("X-USER-TOKEN", belrotec_cookie.getToken());
            }
        }
    }

    private static String getUserAgent() {
        String userAgent;
        // Tablets get "APad/" and other devices get "APhone/", with Constants.appVersion()
        // appended.
        userAgent = AndroidUtils.checkIsTable() ? "APad/" : "APhone/";
        userAgent += Constants.appVersion();
        return userAgent;
    }
}
