/*
 * Adds a "user-auth" header to outgoing requests from the stored access token, then checks each
 * 200 response for a "reset-auth" header and saves it as the new token. The token comes from
 * UserInfoManager.getUserInfo(). Only when that returns null does the code fall back to
 * getUserInfoMP(). If both are null, the request is sent without the header. Errors while handling
 * the response are printed and swallowed, and the response is returned either way.
 */
package com.i61.base.network.interceptors;

import android.text.TextUtils;

import com.braririo.log.LogUtil;
import com.i61.base.entity.UserInfoData;
import com.i61.base.manager.UserInfoManager;
import com.i61.base.util.StringUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 增加header
 * user-auth
 */
public class HeaderInterceptor implements Interceptor{
    /**
     * Prefix for the LogUtil entries this interceptor writes.
     */
    private static final String TAG = "http->>>";

    @Override
    public Response intercept(Chain chain) throws IOException {

        // Copies the incoming request so headers can be added; the copy built from it is what gets
        // sent.
        Request.Builder builder = chain.request().newBuilder();
        if(UserInfoManager.getInstance().getUserInfo() != null) {
            String token = UserInfoManager.getInstance().getUserInfo().getAccessToken();
            // An empty or missing token is only logged. The request still goes out and the header
            // is still added, empty.
            if (TextUtils.isEmpty(token)) {
                LogUtil.log(TAG, "sp token empty " + chain.request().url());
            }
            builder.addHeader("user-auth", StringUtils.null2Empty(token));
        }
        else {
            // Read only when getUserInfo() is null; a null here means the request goes out with no
            // "user-auth" header at all.
            UserInfoData userInfoData = UserInfoManager.getInstance().getUserInfoMP();
            if(userInfoData == null) {
                LogUtil.log(TAG, "mmvm userInfo null " + chain.request().url());
            }
            else {
                String token = userInfoData.getAccessToken();
                if (TextUtils.isEmpty(token)) {
                    LogUtil.log(TAG, "mmvm token empty " + chain.request().url());
                }
                builder.addHeader("user-auth", StringUtils.null2Empty(token));
            }
        }


        Response res = chain.proceed(builder.build());
        try {
            // 更新token
            if(res.code() == 200) {
                // This only writes a log line; nothing is read or stored here.
                if(UserInfoManager.getInstance().getUserInfo() != null && !StringUtils.isEmpty(UserInfoManager.getInstance().getUserInfo().getAccessToken())) {
                    LogUtil.log(TAG, "reset-auth before token >>> ");
                }
                // header() gives null when the header is absent, and TextUtils.isEmpty treats null
                // and "" alike, so both cases skip the save.
                String reset_auth = res.header("reset-auth");
                if (!TextUtils.isEmpty(reset_auth)) {
                    // saveToken needs a user id, so a new token that arrives without a current
                    // user with a non-empty id is not stored; only the log line records it.
                    if ((UserInfoManager.getInstance().getUserInfo() != null && !StringUtils.isEmpty(UserInfoManager.getInstance().getUserInfo().getUserId()))) {
                        String userId = UserInfoManager.getInstance().getUserInfo().getUserId();
                        UserInfoManager.getInstance().saveToken(reset_auth, userId);
                    }
                    LogUtil.log(TAG, chain.request().url() + " reset Auth");
                }
            }
            else {
                if(UserInfoManager.getInstance().getUserInfo() != null) {
                    LogUtil.log(TAG, "reset-auth falied >>> ");
                }
            }

        }catch (Exception e) {
            // Failures in token handling are only printed; the response passes on unchanged.
            e.printStackTrace();
        }
        return res;
    }

}
