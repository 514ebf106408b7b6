/*
 * Rewrites the cache headers of each OkHttp response based on connectivity checked at call time.
 * When online, the request goes to the network unchanged and the response is marked cacheable for
 * 60 seconds. When offline, the request is forced to the cache and the response is marked
 * only-if-cached with a three-day max-stale.
 */
package com.fendadex.http.interceptor;

import android.content.Context;

import com.fendadex.util.NetworkUtils;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网路的缓存的控制，在有网络的情况下优先读取网络的的数据
 */
public class CacheInterceptor implements Interceptor {

    private Context context;

    public CacheInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        // Connectivity is checked on every request, so two calls in a row can take different
        // branches.
        boolean isNet = NetworkUtils.isConnected(context);

        Request request = chain.request();

        if (isNet) {
            Request response = request;
            Response originRes = chain.proceed(response);
            return originRes.newBuilder().removeHeader("Pragma").removeHeader("Cache-Control")
                    .header("Cache-Control", "public, max-age=" + 60)
                    .build();
        } else {
            // 无网络时只读取缓存
            Request avoidCache = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
            Response originRes = chain.proceed(avoidCache);
            // 60 * 60 * 24 * 3 = 259200 seconds, so cached entries up to three days stale are
            // still accepted.
            return originRes.newBuilder().removeHeader("Pragma").removeHeader("Cache-Control")
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + 60 * 60 * 24 * 3)
                    .build();
        }

    }
}
