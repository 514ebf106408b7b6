/*
 * Lets the request proceed, then swaps the response body for a ProgressResponseBody that wraps the
 * original, so anything downstream reads the body through that wrapper while status and headers
 * are kept.
 */
package com.fendadex.http.interceptor;

import com.fendadex.http.download.ProgressResponseBody;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class ProgressInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());
        //包装响应体并返回
        return originalResponse.newBuilder().body(new ProgressResponseBody(originalResponse.body())).build();
    }
}
