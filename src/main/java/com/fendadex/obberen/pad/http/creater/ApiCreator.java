/*
 * Builds OkHttp clients keyed by an integer api type and Retrofit instances keyed by api type plus
 * base URL, caching both so repeated calls reuse them. getRetrofit looks up a weakly held Retrofit
 * for the URL, and if it is gone builds one on top of getOkHttpClient's cached client for that
 * type. getOkHttpClient asks the optional OkHttpCreator first, then falls back to a fixed switch
 * of client recipes, and adds ServerHostInterceptor to whichever client results. ParamsHolder
 * supplies the pool, cookie jar, SSL parameters, interceptors and converter shared across clients.
 * Because clients are cached, setOkHttpCreator only affects types whose client has not yet been
 * built.
 */
package com.fendadex.obberen.pad.http.creater;

import android.os.Build;
import android.util.ArrayMap;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.fendadex.common.http.ssl.HttpsUtils;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.config.KLConfigs;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.http.call_adapter.KlzzRxJava2CallAdapterFactory;
import com.fendadex.obberen.pad.http.cdn.HDRetryAndChangeInterceptor;
import com.fendadex.obberen.pad.http.cdn.RetryAndChangeIpInterceptor;
import com.fendadex.obberen.pad.http.converter.KlzzResponseConverterFactory;
import com.fendadex.obberen.pad.http.converter.ResponseConverterFactory;
import com.fendadex.obberen.pad.http.cookie.CookieJarImpl;
import com.fendadex.obberen.pad.http.cookie.store.PersistentCookieStore;
import com.fendadex.obberen.pad.http.dns.TencentDNS;
import com.belrotec.android.yosemite.network.NullStringToEmptyAdapterFactory;
import com.fendadex.obberen.pad.http.interceptor.ARKRequestInterceptor;
import com.fendadex.obberen.pad.http.interceptor.DelayMonitoringInterceptor;
import com.fendadex.obberen.pad.http.interceptor.HttpCacheInterceptor;
import com.fendadex.obberen.pad.http.interceptor.HttpLoggingInterceptor;
import com.fendadex.obberen.pad.http.interceptor.ReportErrorInterceptor;
import com.fendadex.obberen.pad.http.interceptor.ServerHostInterceptor;
import com.fendadex.obberen.pad.utils.KlzzSpUtils;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * description : api create
 */
public class ApiCreator {
    /**
     * Optional hook that gets the first chance to build a client for a type; static and
     * unsynchronized, read inside getOkHttpClient.
     */
    private static OkHttpCreator okHttpCreator;

    /**
     * @return 获取base构造OkHttpClient.Builder
     */
    public static OkHttpClient.Builder createBaseClientBuilder() {
        // Every call returns a fresh builder, but all of them share one DNS resolver, connection
        // pool and persistent cookie jar, so clients built from it share connections and cookies.
        // The 15-second connect timeout is a default that callers may override, as createHDClient
        // does with 6 seconds.
        OkHttpClient.Builder builder = new OkHttpClient.Builder().dns(TencentDNS.getInstance());
        builder.connectionPool(ParamsHolder.CONNECTION_POOL);
        builder = builder.cookieJar(ParamsHolder.COOKIE_JAR)
                .connectTimeout(15L, TimeUnit.SECONDS);
        if (KlzzSpUtils.getIsOpenSslSocketFactory()) {
            HttpsUtils.SSLParams sslParams = ParamsHolder.SSL_SOCKET_FACTORY;
            builder.sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager);
            builder.hostnameVerifier(HttpsUtils.getHostnameVerifier());
        }

        return builder;
    }

    /**
     * 单文件下载
     */
    private static OkHttpClient createDownLoadOkHttpClient(boolean report) {

        // Not built on createBaseClientBuilder, so this client has none of its DNS, shared pool or
        // cookie jar.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .eventListener(KlzzDownloadEventListener.getInstance());
        if (KlzzSpUtils.getIsOpenSslSocketFactory()) {
            HttpsUtils.SSLParams sslParams = ParamsHolder.SSL_SOCKET_FACTORY;
            builder.sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager);
        }
        // The retry interceptor is an application interceptor and logging is header-level at the
        // network layer, so download bodies are never logged. Here the error-report interceptor is
        // an application interceptor, unlike the other clients where it is a network interceptor.
        builder.connectTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(ParamsHolder.RETRY_AND_CHANGE_INTERCEPTOR)
                .addNetworkInterceptor(ParamsHolder.getHeadersLogInterceptor());
        if (report) {
            builder.addInterceptor(ParamsHolder.REPORT_ERROR_INTERCEPTOR);
        }

        // Limits the download client to HTTP/1.1 only.
        builder.protocols(Arrays.asList(Protocol.HTTP_1_1));
        return builder.build();
    }

    /**
     * 标准的okHttpClient；
     * 主题课高清播放地址接口
     */
    private static OkHttpClient createHDClient() {
        // Short 6-second read and connect timeouts, the auth interceptor without the refresh one,
        // and a new HDRetryAndChangeInterceptor instance per client instead of the shared retry
        // interceptor; bodies are logged.
        return createBaseClientBuilder()
                .readTimeout(6, TimeUnit.SECONDS)
                .connectTimeout(6, TimeUnit.SECONDS)
                .addInterceptor(RouterQuickAccess.loginService().getAuthInterceptor())
                .addInterceptor(new HDRetryAndChangeInterceptor())
                .addNetworkInterceptor(ParamsHolder.REPORT_ERROR_INTERCEPTOR)
                .addNetworkInterceptor(ParamsHolder.getLogInterceptor())
                .build();
    }

    /**
     * 标准的okHttpClient
     *
     * @param report  是否添加错误上报拦截器
     * @param logBody 是否打印完整请求体，否则只打印请求头
     */
    private static OkHttpClient createOkHttpClient(boolean report, boolean logBody) {
        //把token失效刷新二合一网络请求拦截器
        OkHttpClient.Builder builder = createBaseClientBuilder();
        builder.readTimeout(15L, TimeUnit.SECONDS);
        // OkHttp runs application interceptors in the order added, so the refresh interceptor
        // wraps auth, ARK, retry and cache; reordering changes which of them sees a refreshed or
        // retried request.
        builder.addInterceptor(RouterQuickAccess.loginService().getAuthRefreshInterceptor())
                .addInterceptor(RouterQuickAccess.loginService().getAuthInterceptor())
                .addInterceptor(ParamsHolder.ARK_REQUEST_INTERCEPTOR)
                .addInterceptor(ParamsHolder.RETRY_AND_CHANGE_INTERCEPTOR)
                .addInterceptor(ParamsHolder.CACHE_INTERCEPTOR);

        if (report) {
            builder.addNetworkInterceptor(ParamsHolder.REPORT_ERROR_INTERCEPTOR);
        }

        // Network interceptors also run in order added: error report (if any), then delay
        // monitoring, then logging.
        builder.addNetworkInterceptor(ParamsHolder.DELAY_MONITORING_INTERCEPTOR);

        // logBody true gives BODY-level logging; false gives the HEADERS-level instance shared
        // with download clients.
        if (logBody) {
            builder.addNetworkInterceptor(ParamsHolder.getLogInterceptor());
        } else {
            builder.addNetworkInterceptor(ParamsHolder.getHeadersLogInterceptor());
        }
        return builder.build();
    }

    /**
     * 根据网络访问的地址、类型获取OkHttpClient，
     * 类型：本地服务、标准服务(上传) || 下载服务
     */
    public static synchronized OkHttpClient getOkHttpClient(int type) {
        // The method is synchronized, so the lookup, build and put below cannot race and produce
        // two clients for one type.
        SparseArray<OkHttpClient> mOkHttpClientArr = RetrofitHolder.getClientArray();
        OkHttpClient okHttpClient = mOkHttpClientArr.get(type);
        if (okHttpClient == null) {
            // A creator that returns null for a type leaves the built-in switch to handle it.
            if (okHttpCreator != null) {
                okHttpClient = okHttpCreator.create(type);
            }
            if (okHttpClient == null) {
                // Any type outside 1 to 6, for example 0 or 7, reaches the default: no error
                // reporting, full body logging.
                switch (type) {
                    case 1://带log、缓存，
                        okHttpClient = createOkHttpClient(true, true);
                        break;
                    case 2://下载
                        okHttpClient = createDownLoadOkHttpClient(false);
                        break;
                    case 3://下载并上报错误
                        okHttpClient = createDownLoadOkHttpClient(true);
                        break;
                    case 4://日志上传
                        okHttpClient = createOkHttpClient(false, false);
                        break;
                    case 5://高清播放地址
                        okHttpClient = createHDClient();
                        break;
                    case 6://事件上报
                        // Event-report client keeps the base builder's timeouts with no read
                        // timeout set, so OkHttp's own default applies; body logging is added, as
                        // an application interceptor, only in debug builds.
                        OkHttpClient.Builder builder = createBaseClientBuilder();
                        builder.addInterceptor(RouterQuickAccess.loginService().getAuthRefreshInterceptor());
                        builder.addInterceptor(RouterQuickAccess.loginService().getAuthInterceptor());
                        if (KLConfigs.isDebug()) {
                            builder.addInterceptor(ParamsHolder.getLogInterceptor());
                        }
                        okHttpClient = builder.build();
                        break;
                    default:
                        okHttpClient = createOkHttpClient(false, true);
                        break;
                }
            }
            // 默认并行请求数 64
            okHttpClient = ServerHostInterceptor.addTo(okHttpClient.newBuilder()).build();
            // At this point the client, including one from the custom creator, has already been
            // rebuilt with ServerHostInterceptor; on Samsung devices at API 21 or lower its
            // dispatcher is capped at 20 concurrent requests.
            if ("samsung".equalsIgnoreCase(Build.BRAND) && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                okHttpClient.dispatcher().setMaxRequests(20);
            }
            // Held strongly for the life of the process, unlike the weakly held Retrofit
            // instances.
            mOkHttpClientArr.put(type, okHttpClient);
        }
        return okHttpClient;
    }

    /**
     * 当ApiType指定的OkHttpClient
     */
    public static Retrofit getRetrofit(String baseUrl, int apiType) {
        // Uses the shared Gson-based converter from ParamsHolder.
        return getRetrofit(baseUrl, apiType, ParamsHolder.getResponseConverterFactory());
    }

    public static void setOkHttpCreator(OkHttpCreator okHttpCreator) {
        // Not synchronized; only types whose client is built after this call use the new creator.
        ApiCreator.okHttpCreator = okHttpCreator;
    }

    /**
     * 当ApiType指定的OkHttpClient
     *
     * @param baseUrl        通过url区分Retrofit
     * @param apiType        通过apiType区分OkHttpClient
     */
    public static synchronized Retrofit getRetrofit(String baseUrl, int apiType, Converter.Factory factory) {
        Retrofit retrofit;
        // Each api type has its own URL map, so one base URL used under two types yields two
        // Retrofit instances on different clients.
        Map<String, WeakReference<Retrofit>> retrofitMap = RetrofitHolder.getRetrofitMap(apiType);

        WeakReference<Retrofit> mRetrofitWeakReference = retrofitMap.get(baseUrl);
        // The cache key ignores the converter factory: while a Retrofit for this URL and type is
        // still reachable, a call with a different factory gets that instance and its original
        // converter. Once no caller holds it, GC may clear the reference and the next call builds
        // a new one on the still-cached client.
        Retrofit cached = mRetrofitWeakReference == null ? null : mRetrofitWeakReference.get();
        if (cached == null) {
            OkHttpClient okHttpClient = getOkHttpClient(apiType);
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okHttpClient)
                    .addConverterFactory(factory)
                    .addCallAdapterFactory(ParamsHolder.KLZZ_RX_JAVA_2_CALL_ADAPTER_FACTORY)
                    .build();
            // Replaces any cleared reference left under this URL.
            retrofitMap.put(baseUrl, new WeakReference<>(retrofit));
        } else {
            retrofit = cached;
        }

        return retrofit;
    }

    /**
     * Holds the two caches; getOkHttpClient and getRetrofit are their callers.
     */
    private static class RetrofitHolder {
        private static SparseArray<OkHttpClient> mOkHttpClientArr = new SparseArray<>();
        private static SparseArray<Map<String, WeakReference<Retrofit>>> mRetrofitMapArr = new SparseArray<>();

        static SparseArray<OkHttpClient> getClientArray() {
            // Lazily recreates the array under the ParamsHolder lock when it is null.
            if (mOkHttpClientArr == null) {
                synchronized (ParamsHolder.class) {
                    if (mOkHttpClientArr == null) {
                        mOkHttpClientArr = new SparseArray<>();
                    }
                }
            }
            return mOkHttpClientArr;
        }

        /**
         * Synchronized on RetrofitHolder, separate from the ApiCreator lock held by its caller.
         * Initial capacities: download types 2 and 3 get ceil(8 × 1 / 3) = ceil(2.67) = 3, every
         * other type ceil(8 × 7 / 6) = ceil(9.33) = 10; ArrayMap grows past these as needed.
         */
        static synchronized Map<String, WeakReference<Retrofit>> getRetrofitMap(int apiType) {
            Map<String, WeakReference<Retrofit>> retrofitMap = getRetrofitMapArr().get(apiType);
            if (retrofitMap == null) {
                // 下载类型只需较小容量
                if (2 == apiType || 3 == apiType) {
                    retrofitMap = new ArrayMap<>((int) Math.ceil((8f * 1 / 3f)));
                } else {
                    retrofitMap = new ArrayMap<>((int) Math.ceil((8f * 7 / 6f)));
                }

                mRetrofitMapArr.put(apiType, retrofitMap);
            }
            return retrofitMap;
        }

        static SparseArray<Map<String, WeakReference<Retrofit>>> getRetrofitMapArr() {
            if (mRetrofitMapArr == null) {
                synchronized (ParamsHolder.class) {
                    if (mRetrofitMapArr == null) {
                        mRetrofitMapArr = new SparseArray<>();
                    }
                }
            }
            return mRetrofitMapArr;
        }
    }

    public static class ParamsHolder {
        /**
         * Both are created lazily inside the synchronized getters below; downloadLogInterceptor is
         * the HEADERS-level one.
         */
        private static volatile HttpLoggingInterceptor logInterceptor, downloadLogInterceptor;

        /**
         * One pool shared by every client from createBaseClientBuilder; because it is not final,
         * replacing it affects only clients built afterward.
         */
        public static volatile ConnectionPool CONNECTION_POOL = new ConnectionPool();
        public static final CookieJarImpl COOKIE_JAR = new CookieJarImpl(new PersistentCookieStore());
        /**
         * Computed when ParamsHolder is first loaded, whether or not the SSL flag is on.
         */
        public static final HttpsUtils.SSLParams SSL_SOCKET_FACTORY = HttpsUtils.getSslSocketFactory();
        public static final KlzzRxJava2CallAdapterFactory KLZZ_RX_JAVA_2_CALL_ADAPTER_FACTORY = KlzzRxJava2CallAdapterFactory.createAsync();
        /**
         * Each interceptor below is a single instance shared by every client that adds it.
         */
        public static final ARKRequestInterceptor ARK_REQUEST_INTERCEPTOR = new ARKRequestInterceptor();
        public static final HttpCacheInterceptor CACHE_INTERCEPTOR = new HttpCacheInterceptor();
        public static final ReportErrorInterceptor REPORT_ERROR_INTERCEPTOR = new ReportErrorInterceptor();

        public static final RetryAndChangeIpInterceptor RETRY_AND_CHANGE_INTERCEPTOR = new RetryAndChangeIpInterceptor();

        public static final DelayMonitoringInterceptor DELAY_MONITORING_INTERCEPTOR = new DelayMonitoringInterceptor();

        private static volatile KlzzResponseConverterFactory factory;

        /**
         * Returns one HEADERS-level logger, used by download clients and by standard clients
         * without body logging.
         */
        public static synchronized HttpLoggingInterceptor getHeadersLogInterceptor() {
            if (downloadLogInterceptor == null) {
                downloadLogInterceptor = new HttpLoggingInterceptor(new KlzzLogWriter());
                downloadLogInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
            }

            return downloadLogInterceptor;
        }

        /**
         * Returns one BODY-level logger, shared by the HD, standard and debug event clients.
         */
        public static synchronized HttpLoggingInterceptor getLogInterceptor() {
            if (logInterceptor == null) {
                logInterceptor = new HttpLoggingInterceptor(new KlzzLogWriter());
                logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            }

            return logInterceptor;
        }

        /**
         * Double-checked lazy init on a volatile field builds the Gson converter once. Gson adapts
         * null strings to empty ones, parses dates in the given ISO-like pattern and writes nulls
         * instead of omitting them.
         */
        public static ResponseConverterFactory getResponseConverterFactory() {
            if (factory == null) {
                synchronized (ParamsHolder.class) {
                    if (factory == null) {
                        Gson gson = new GsonBuilder()
                                .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory())
                                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                                .serializeNulls()
                                .create();
                        factory = new KlzzResponseConverterFactory(gson);
                    }
                }
            }
            return factory;
        }
    }

    /**
     * Return null for a type to leave it to ApiCreator's built-in recipes.
     */
    public interface OkHttpCreator {
        OkHttpClient create(int apiType);
    }
}
