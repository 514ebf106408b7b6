/*
 * Triggers an authorization refresh before a request is sent when AuthRefresher reports that one
 * is due. Requests pass straight through when the feature is off, when the method is neither GET
 * nor POST, when no refresh is needed, or when the last path segment is blacklisted. Otherwise the
 * refresh runs under a class-wide lock, and the original request then proceeds unchanged.
 */
package com.fendadex.think.mainpage.interceptor;

import com.fendadex.think.mainpage.manager.AuthRefresher;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenRenewalInterceptor implements Interceptor {

    private boolean isGetOrPost(String method) {
        return "GET".equals(method) || "POST".equals(method);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        if (!AuthRefresher.isOpen) {
            return chain.proceed(originalRequest);
        }
        if (!isGetOrPost(originalRequest.method())) {
            return chain.proceed(originalRequest);
        }
        boolean needRefresh;
        // Locking on the class object serializes this check across all instances and threads.
        synchronized (TokenRenewalInterceptor.class) {
            needRefresh = AuthRefresher.isNeedRefresh();
        }
        if (!needRefresh) {
            return chain.proceed(originalRequest);
        }
        final String encodedPath = originalRequest.url().encodedPath();
        Response response = checkEndsWithBlackList(chain, originalRequest, encodedPath);
        if (response != null) return response;

        synchronized (TokenRenewalInterceptor.class) {
            AuthRefresher.requestAuthWithInterceptor();
        }
        return chain.proceed(originalRequest);
    }

    /**
     * Returns the proceeded response when the path is blacklisted, or null to tell the caller to
     * go on with the refresh.
     */
    private Response checkEndsWithBlackList(Chain chain, Request originalRequest, String encodedPath) throws IOException {
        int lastIndex = encodedPath.lastIndexOf("/");
        if (lastIndex != -1) {
            // The suffix keeps its leading slash: "/api/auth/refresh" gives "/refresh", and that
            // is the value compared against the blacklist.
            String suffix = encodedPath.substring(lastIndex);
            if (AuthRefresher.BlackList.getValues().contains(suffix)) {
                return chain.proceed(originalRequest);
            }
        }
        return null;
    }

}
