/*
 * Lets every request through and flags responses that are unsuccessful or have a code outside
 * 200–206, sending tech event 119 with the URL and writing a warning log. The response is returned
 * unchanged, and exceptions from proceed pass through unreported.
 */
package com.fendadex.obberen.pad.http.interceptor;

import com.fendadex.common.event.mta.MTATechEvent;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Description: 网络异常上报拦截
 */
public class ReportErrorInterceptor implements Interceptor {

    private boolean isErrorCode(Response response){
        // Example: 204 passes, while 207 or 304 is flagged even though 207 counts as successful.
        return response.code() < 200 || response.code() > 206;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response originResponse = chain.proceed(chain.request());
        if (!originResponse.isSuccessful() || isErrorCode(originResponse)){
            String url = originResponse.request().url().toString();
            MTATechEvent.event(119, "url", url);
            KlzzLogWriter.w("net", "网络错误:" + originResponse.isSuccessful() + " code:" + originResponse.code() + " url:" + url);
        }
        return originResponse;
    }
}
