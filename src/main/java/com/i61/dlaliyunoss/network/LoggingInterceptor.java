package com.i61.dlaliyunoss.network;

import com.i61.dlaliyunoss.utils.OLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 调试模式下打印OneLog的网络请求
 */
public class LoggingInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        OLog.d("OneLogNet", request.method() + " " + request.url() + " -> " + response.code()
                + " (" + (System.nanoTime() - start) / 1000000 + "ms)");
        return response;
    }
}
