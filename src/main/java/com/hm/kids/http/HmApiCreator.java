/*
 * Builds one OkHttpClient shared by every Retrofit instance and caches the Retrofit instances per
 * base URL. The client is created on first use under double-checked locking. Its application
 * interceptors run in the order they are added: the login service's auth interceptor when one
 * exists, then the header interceptor, logging, DNS and retry, and timeout, with
 * ServerHostInterceptor.addTo applied last. The header interceptor adds the Referer and
 * Authorization headers, and when the token manager asks for a refresh it retries the request
 * once.
 */
package com.hm.kids.http;

import android.text.TextUtils;
import android.util.LruCache;

import com.hm.kids.BuildConfig;
import com.hm.kids.utils.HmLog;
import com.fendadex.common.http.ssl.HttpsUtils;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.arouter.RouterService;
import com.fendadex.obberen.pad.http.call_adapter.KlzzRxJava2CallAdapterFactory;
import com.fendadex.obberen.pad.http.creater.ApiCreator;
import com.fendadex.obberen.pad.http.interceptor.HttpLoggingInterceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Converter;
import retrofit2.Retrofit;
import com.fendadex.obberen.pad.http.interceptor.ServerHostInterceptor;

public class HmApiCreator {
    private static final String TAG = "->>HmApiCreator";
    /**
     * 单例 okhttp
     */
    private static volatile OkHttpClient sOkHttpClient;
    /**
     * Holds at most 8 Retrofit instances keyed by base URL. An evicted one is rebuilt on the next
     * call and still uses the shared client.
     */
    private static LruCache<String, Retrofit> retrofitMap = new LruCache<>(8);
    /**
     * Read once when the class loads, and picks BODY or NONE logging for the client's whole
     * lifetime.
     */
    private static boolean debug = BuildConfig.HM_LOG_ENABLE;

    public static OkHttpClient getOkHttpClient() {
        // Reads the volatile field once, so after the client is built the fast path takes no lock.
        OkHttpClient httpClient = sOkHttpClient;
        if (httpClient == null) {
            synchronized (HmApiCreator.class) {
                httpClient = sOkHttpClient;
                if (httpClient == null) {
                    // The auth interceptor is fetched only at this first build. If the login
                    // service is null then, the client never gets it.
                    RouterService.ILogin login = RouterQuickAccess.loginService();
                    Interceptor authInterceptor = null;
                    if (login != null) {
                        authInterceptor = login.getAuthInterceptor();
                    }
                    HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(new HmLoggingInterceptor());
                    HmDnsAndRetryInterceptor dnsInterceptor = new HmDnsAndRetryInterceptor();
                    HmTimeOutInterceptor timeOutInterceptor = new HmTimeOutInterceptor();
                    if (debug) {
                        logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                    } else {
                        logInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
                    }
                    // Interceptors added earlier run first, so the auth interceptor sees each
                    // request before the header interceptor does.
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    if (authInterceptor != null) {
                        builder.addInterceptor(authInterceptor);
                    }
                    //noinspection ConstantConditions
                    builder.sslSocketFactory(ApiCreator.ParamsHolder.SSL_SOCKET_FACTORY.sSLSocketFactory, ApiCreator.ParamsHolder.SSL_SOCKET_FACTORY.trustManager);

                    builder.addInterceptor(new HmRequestHeaderInterceptor())
                            .addInterceptor(logInterceptor)
                            .addInterceptor(dnsInterceptor)
                            .addInterceptor(timeOutInterceptor)
                            .cookieJar(ApiCreator.ParamsHolder.COOKIE_JAR)
                            .hostnameVerifier(HttpsUtils.getHostnameVerifier());
                    // The builder returned by ServerHostInterceptor.addTo is built, and the result
                    // is written to the volatile field only after that, so other threads never see
                    // a half-built client.
                    httpClient = ServerHostInterceptor.addTo(builder).build();
                    sOkHttpClient = httpClient;
                }
            }
        }
        return httpClient;
    }

    public static Retrofit getRetrofit(String baseUrl, Converter.Factory converterFactory) {
        // The cache key is the base URL alone. On a hit, the converterFactory passed in is ignored
        // and the instance built with the first factory is returned.
        Retrofit retrofit = retrofitMap.get(baseUrl);
        if (retrofit == null) {
            OkHttpClient okHttpClient = HmApiCreator.getOkHttpClient();
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okHttpClient)
                    .addConverterFactory(converterFactory)
                    .addCallAdapterFactory(KlzzRxJava2CallAdapterFactory.createAsync())
                    .build();
            retrofitMap.put(baseUrl, retrofit);
        }

        return retrofit;
    }

    private static class HmLoggingInterceptor implements HttpLoggingInterceptor.Logger {
        @Override
        public void log(String message) {
            // Empty log lines are dropped rather than sent to HmLog.
            if (TextUtils.isEmpty(message)) {
                return;
            }
            HmLog.d(message);
        }

    }

    public static class HmRequestHeaderInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // 版本配置文件不带鉴权头
            if (request.url().toString().contains("https://static.example/s/platform/interactive/common/interactiveTemplate/wdProj/wdCode/version[1.10.1].json")) {
                return chain.proceed(request);
            }
            String token = "";
            // The token is read only when a login service exists. Without a token the request goes
            // out carrying only the Referer.
            if (RouterQuickAccess.loginService() != null) {
                token = HmTokenManager.get().getToken();
            }
            Request.Builder builder = request.newBuilder();
            builder.header("Referer", "app.example");
            HmLog.i(TAG, "intercept klzzOlHomeAuth: " + (TextUtils.isEmpty(token) ? "empty" : "present"));
            if (TextUtils.isEmpty(token)) {
                return chain.proceed(builder.build());
            }
            Response proceed = chain.proceed(builder.header("Authorization", token).build());
            // When the token manager asks for a refresh, the first response is closed before
            // proceeding again, which OkHttp needs for a second call in the same chain. The
            // request is retried once, without Authorization if the refreshed token is empty and
            // with the new token otherwise. The second response is returned without another check,
            // so each request makes at most two calls.
            if (HmTokenManager.get().needRefreshAuth(proceed)) {
                String tokenUntilRefresh = HmTokenManager.get().getTokenUntilRefresh();
                proceed.close();
                if (TextUtils.isEmpty(tokenUntilRefresh)) {
                    return chain.proceed(builder.removeHeader("Authorization").build());
                }
                return chain.proceed(builder.header("Authorization", tokenUntilRefresh).build());
            }
            return proceed;
        }
    }

}
