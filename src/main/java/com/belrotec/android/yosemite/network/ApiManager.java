/*
 * Builds and caches the app's HTTP stack: one shared OkHttpClient that rewrites the host and adds
 * session and device headers, a separate download client, and Retrofit services built on top of
 * them. Each getter creates its object on its first call, stores it in a static field and returns
 * that same instance afterwards. The API, course, host, review and stage services all share the
 * client from getOkHttpClient and differ only in how they convert JSON. The download service uses
 * the download client and has no converter or call adapter. Before either client is built, the
 * network aspect is handed a join point for that build call.
 */
package com.belrotec.android.yosemite.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.fendadex.obberen.pad.http.interceptor.ServerHostInterceptor;
import com.i61.module.dlsaturn.aop.NetworkAspect;
import com.fendadex.common.http.ssl.HttpsUtils;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.http.interceptor.HttpLoggingInterceptor;
import com.fendadex.obberen.pad.utils.KlzzSpUtils;
import com.belrotec.android.yosemite.magicbunny.beans.BaseItemBean;
import com.belrotec.android.yosemite.magicbunny.beans.BaseItemBeanDeserializer;
import com.belrotec.android.yosemite.models.AccountManager;

import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiManager {

    public static final int SCENE_COURSE_LIST_REQUEST = 0;
    public static final int SCENE_COURSE_LIST_LOAD_MORE = 1;

    public static final int COURSE_LIST_PARAM_START_ID = 0;

    private static HostService hostService;
    private static ReviewService sReviewService = null;
    private static ApiService sApiService = null;
    private static CourseService sCourseService = null;
    private static StageTestService stageTestService = null;
    /**
     * Shared client behind every service except the download one; null until getOkHttpClient first
     * runs.
     */
    private static OkHttpClient sOkHttpClient;
    /**
     * Used only by the download service, so its 30-second timeouts and HTTP/1.1-only protocol
     * apply to download traffic alone.
     */
    private static OkHttpClient donwloadOkHttpClient = null;
    private static ApiService sDownloadService;
    /**
     * Application interceptor on the shared client. It runs once per call and gives every request
     * the session cookie, the device headers and the current base URL's host.
     */
    private static final Interceptor sInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // Stays empty when no user is logged in, so a Cookie header is still sent, but with an
            // empty value. A logged-in user with token abc and uid 42 gets
            // "passToken=abc;userId=42".
            String cookie = "";
            if (AccountManager.inst().isLogin()) {
                cookie = "passToken=" + AccountManager.inst().getToken() + ";userId=" + AccountManager.inst().getUid();
            }
            // Point every request at the scheme, host and port of the current base URL
            HttpUrl baseUrl = HttpUrl.parse(HttpConst.getBaseUrl());
            // Only the scheme, host and port are replaced, so the path and query from the Retrofit
            // method stay. The base URL is read again on each request, so a change to it also
            // reaches services that were cached with the old one.
            HttpUrl newUrl = chain.request().url().newBuilder()
                    .scheme(baseUrl.scheme())
                    .host(baseUrl.host())
                    .port(baseUrl.port())
                    .build();
            // These headers are added on top of any the request already carries; they do not
            // replace them.
            Request.Builder builder = chain.request().newBuilder();
            builder.addHeader("User-Agent", DeviceInfo.getInstance().getUserAgent());
            builder.addHeader("X-DEVICE-INFO", DeviceInfo.getInstance().getXdeviceInfoStr());
            builder.addHeader("Referer", HttpConst.getBaseUrl());
            builder.addHeader("Cookie", cookie);
            LoggerWriter.d("DeviceInfo请求头:" + DeviceInfo.getInstance().getXdeviceInfoStr());
            LoggerWriter.d("userAgent请求头:" + DeviceInfo.getInstance().getUserAgent());
            // OkHttp requests are immutable, so a new request is built from the rewritten URL and
            // the added headers and passed down the chain.
            return chain.proceed(builder.url(newUrl).build());
        }
    };

    // AspectJ static parts for the OkHttpClient.Builder.build() calls
    private static void initJoinPoints() {
        // Each static part describes a call to OkHttpClient.Builder.build() that returns an
        // OkHttpClient. The two client getters wrap their builder in one of these when they notify
        // the aspect.
        Factory factory = new Factory("ApiManager.java", ApiManager.class);
        joinPointOkHttpClient = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "build", "okhttp3.OkHttpClient$Builder", "",
                        "", "", "okhttp3.OkHttpClient"), 189);
        joinPointDownloadClient = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "build", "okhttp3.OkHttpClient$Builder", "",
                        "", "", "okhttp3.OkHttpClient"), 207);
    }

    /**
     * Set once during class initialization by initJoinPoints and read only by the two client
     * getters.
     */
    private static JoinPoint.StaticPart joinPointOkHttpClient;
    private static JoinPoint.StaticPart joinPointDownloadClient;

    static {
        // Runs when the class is initialized, so both join-point fields are set before any getter
        // can pass them to the aspect.
        initJoinPoints();
    }

    public static ApiService getApiService() {
        if (sApiService == null) {
            // Responses go through CustomGsonConverterFactory, and methods may return RxJava 2
            // types. The base URL is taken from the first call, but the interceptor still rewrites
            // the host on every request.
            sApiService = new Retrofit.Builder()
                    .baseUrl(HttpConst.getBaseUrl())
                    .client(getOkHttpClient())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(CustomGsonConverterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return sApiService;
    }

    public static CourseService getCourseService() {
        if (sCourseService == null) {
            // With BaseItemBeanDeserializer registered, any BaseItemBean in a course response is
            // decoded by that deserializer instead of Gson's reflective default. The host and
            // stage services build their own Gson in the same way.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(BaseItemBean.class, new BaseItemBeanDeserializer())
                    .create();

            sCourseService = new Retrofit.Builder()
                    .baseUrl(HttpConst.getBaseUrl())
                    .client(getOkHttpClient())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build()
                    .create(CourseService.class);
        }
        return sCourseService;
    }

    public static OkHttpClient getDownloadOkHttpClient() {
        // Unlike the shared client, this one has neither sInterceptor nor a logging interceptor.
        // Download requests therefore carry none of the cookie or device headers, and the host is
        // not rewritten by that interceptor.
        if (donwloadOkHttpClient == null) {
            HttpsUtils.SSLParams sslParams = HttpsUtils.getSslSocketFactory();
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .protocols(Collections.singletonList(Protocol.HTTP_1_1));
            // A custom SSL socket factory and trust manager are installed only when the stored
            // preference turns them on; otherwise OkHttp uses the platform defaults.
            if (KlzzSpUtils.getIsOpenSslSocketFactory()) {
                builder.sslSocketFactory(sslParams.sSLSocketFactory,
                        sslParams.trustManager);
            }
            ServerHostInterceptor.addTo(builder);
            // The aspect receives the builder inside the join point before build() is called, so
            // any change it makes to the builder is in place when the client is created.
            JoinPoint joinPoint = Factory.makeJP(joinPointDownloadClient,null,builder);
            NetworkAspect.aspectOf().beforeBuild(joinPoint);
            donwloadOkHttpClient = builder.build();
        }
        return donwloadOkHttpClient;
    }

    public static ApiService getDownloadService() {
        if (sDownloadService == null) {
            // There is no converter factory and no call adapter, so this service's methods can
            // only work with Retrofit's built-in body types and return Call, as ApiService's
            // methods do.
            sDownloadService = new Retrofit.Builder().
                    baseUrl(HttpConst.getBaseUrl())
                    .client(getDownloadOkHttpClient())
                    .build()
                    .create(ApiService.class);

        }
        return sDownloadService;
    }

    public static HostService getHostService() {
        if (hostService == null) {
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(BaseItemBean.class, new BaseItemBeanDeserializer())
                    .create();
            // Uses the same BaseItemBean-aware Gson setup as the course service and the same
            // shared client.
            hostService = new Retrofit.Builder()
                    .baseUrl(HttpConst.getBaseUrl())
                    .client(getOkHttpClient())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build()
                    .create(HostService.class);
        }
        return hostService;
    }

    public static OkHttpClient getOkHttpClient() {
        if (sOkHttpClient == null) {
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new KlzzLogWriter());
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            // This network interceptor sees each request after sInterceptor's changes and OkHttp's
            // own headers have been applied, so the BODY-level log shows what actually goes on the
            // wire.
            final HttpLoggingInterceptor netHeaderLoggingInterceptor = new HttpLoggingInterceptor(new KlzzLogWriter());
            netHeaderLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            // sInterceptor goes in as an application interceptor, ahead of the network logger.
            // Connect, read and write timeouts are 15 seconds each, half the download client's.
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .addInterceptor(sInterceptor)
                    .addNetworkInterceptor(netHeaderLoggingInterceptor)
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS);
            if (KlzzSpUtils.getIsOpenSslSocketFactory()) {
                HttpsUtils.SSLParams sslParams = HttpsUtils.getSslSocketFactory();
                builder.sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager);
            }
            ServerHostInterceptor.addTo(builder);
            JoinPoint joinPoint = Factory.makeJP(joinPointOkHttpClient,null,builder);
            NetworkAspect.aspectOf().beforeBuild(joinPoint);
            sOkHttpClient = builder.build();
        }
        return sOkHttpClient;
    }

    public static ReviewService getReviewService() {
        if (sReviewService == null) {
            // Retrofit tries converter factories in the order they were added.
            // ReviewResponseConverterFactory gets the first chance at each type, and plain Gson
            // handles whatever it declines.
            sReviewService = new Retrofit.Builder()
                    .baseUrl(HttpConst.getBaseUrl())
                    .client(getOkHttpClient())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(ReviewResponseConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ReviewService.class);
        }
        return sReviewService;
    }

    public static StageTestService getStageService() {
        if (stageTestService == null) {
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(BaseItemBean.class, new BaseItemBeanDeserializer())
                    .create();
            // Built like the course and host services: the shared client, RxJava 2 calls and a
            // Gson with BaseItemBeanDeserializer registered.
            stageTestService = new Retrofit.Builder()
                    .baseUrl(HttpConst.getBaseUrl())
                    .client(getOkHttpClient())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build()
                    .create(StageTestService.class);
        }
        return stageTestService;
    }


}
