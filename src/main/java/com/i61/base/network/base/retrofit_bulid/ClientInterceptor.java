/*
 * Adds a fixed list of default headers to each outgoing request without overriding headers the
 * request already carries.
 */
package com.i61.base.network.base.retrofit_bulid;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 头部拦截器，添加全局头部
 */
public class ClientInterceptor implements Interceptor {
    private List<Header> headers;
   private boolean isLogHeaders = false;

    public ClientInterceptor(List<Header> headers) {
        this.headers = headers;
    }

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        if (headers != null) {
            for (Header h : headers) {
                // A header already set with a non-empty value on the request wins; for example a
                // request with its own accept value keeps it and the default accept is skipped.
                if (!TextUtils.isEmpty(request.header(h.key))) continue;
                builder.addHeader(h.key, h.value);
            }
        }
        // With a null list the request is rebuilt unchanged and passed on.
        Request re = builder.method(request.method(), request.body()).build();
        return chain.proceed(re);
    }

}
