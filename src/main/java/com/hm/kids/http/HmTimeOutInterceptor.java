/*
 * Lets each request set its own connect, read and write timeouts, in seconds, through a numeric
 * timeOut header; requests without one, or with a non-digit value, keep the client defaults.
 */
package com.hm.kids.http;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HmTimeOutInterceptor implements Interceptor {
    @NonNull
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String timeOut = request.header("timeOut");
        if (TextUtils.isEmpty(timeOut) || !TextUtils.isDigitsOnly(timeOut)) {
            return chain.proceed(request);
        }
        int intValue = Integer.parseInt(timeOut);

        // The override applies to this chain only; in OkHttp a value of 0 means no timeout.
        return chain.withConnectTimeout(intValue, TimeUnit.SECONDS).
                withReadTimeout(intValue, TimeUnit.SECONDS).
                withWriteTimeout(intValue, TimeUnit.SECONDS).
                proceed(request);

    }
}
