/*
 * Builds and holds the shared Retrofit client for API calls, and runs RxJava requests with it.
 * getInstance() lazily constructs one RetrofitClient. Its constructor resolves the base URL, opens
 * a shared disk cache, assembles device and session headers, and builds an OkHttpClient whose
 * interceptors, cookie jar and TencentDNS lookup shape every request. The resulting Retrofit goes
 * into a static field that create(Class) reads. reset() discards that instance and builds a new
 * one, while create(Class, String) builds a separate, uncached client on each call. execute()
 * subscribes a request on the IO scheduler and delivers its results on the Android main thread.
 */
package com.fendadex.http.action;

import android.content.Context;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.fendadex.AppContext;
import com.fendadex.AppSession;
import com.fendadex.ServerConfig;
import com.fendadex.util.AppUtils;
import com.fendadex.util.JsonUtils;
import com.fendadex.util.Logger;
import com.fendadex.common.http.ssl.HttpsUtils;
import com.fendadex.obberen.pad.http.cookie.CookieJarImpl;
import com.fendadex.obberen.pad.http.cookie.store.PersistentCookieStore;
import com.fendadex.http.interceptor.BaseInterceptor;
import com.fendadex.http.interceptor.CacheInterceptor;
import com.fendadex.http.interceptor.logging.Level;
import com.fendadex.http.interceptor.logging.LoggingInterceptor;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.ConnectionPool;
import okhttp3.Dns;
import okhttp3.OkHttpClient;
import com.tencent.msdk.dns.MSDKDnsResolver;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    /**
     * 超时时间
     */
    private static final int DEFAULT_TIMEOUT = 20;
    /**
     * 缓存大小（字节）
     */
    private static final int CACHE_TIMEOUT = 10 * 1024 * 1024;
    /**
     * Every constructor run overwrites this, including the one in reset(), and create(Class)
     * always builds services from the most recent value.
     */
    private static Retrofit retrofit;
    private static OkHttpClient okHttpClient;
    private File httpCacheDirectory;
    /**
     * Static, so the clients built on reset share one cache over the klzz_cache directory.
     */
    private static Cache cache = null;
    /**
     * Read once when the class loads, so AppContext must already hold a context by then; the
     * constructor calls getCacheDir() on it.
     */
    private static Context mContext = AppContext.getContext();

    /**
     * An empty value means the next construction reads the base URL from ServerConfig again.
     */
    public static String baseUrl = "";

    private RetrofitClient(String url, Map<String, String> header) {
        if (TextUtils.isEmpty(url)) {
            // Example: after reset() sets baseUrl to "", the no-arg constructor passes "", so both
            // url and the static baseUrl take ServerConfig's value. Later constructions reuse that
            // stored value until the next reset().
            url = baseUrl = ServerConfig.getInstance().getBaseUrl();
        }
        if (httpCacheDirectory == null) {
            httpCacheDirectory = new File(mContext.getCacheDir(), "klzz_cache");
        }
        try {
            // Only the first successful construction creates the Cache. If creation throws, the
            // error is logged, cache stays null, and the next construction tries again.
            if (cache == null) {
                cache = new Cache(httpCacheDirectory, CACHE_TIMEOUT);
            }
        } catch (Exception e) {
            Logger.error("Could not create http cache", e);
        }
        // The private no-arg constructor always passes null, so the singleton always gets these
        // default device headers.
        if (header == null) {
            header = new HashMap<>();
            header.put("DEVICEID", AppUtils.getDeviceId());          //手机设备号
            header.put("USER_AGENT", "klzz" + ";v" + AppUtils.getVersionName() + ";" + "Android" + ";" + "app");
            header.put("DEVICE_TYPE", AppUtils.isTablet(AppContext.getContext()) ? "ApadStudent" : "AphoneStudent");       //设备类型
            header.put("VERSION_NUMBER", AppUtils.getVersionName());
        }
        // Session tokens are copied from AppSession at construction time. Cookies that appear
        // later reach these headers only when reset() builds a new instance.
        if (AppSession.getInstance().cookieList != null && AppSession.getInstance().cookieList.size() > 0) {
            JsonObject cookie = JsonUtils.getJsonObject(AppSession.getInstance().cookieList, "cookie");
            header.put("klzz_ol_uid", JsonUtils.getString(cookie, "klzz_ol_home_uid"));
            header.put("klzz_ol_time", JsonUtils.getString(cookie, "klzz_ol_home_time"));
            header.put("klzz_ol_token", JsonUtils.getString(cookie, "klzz_ol_home_token"));
        }
        HttpsUtils.SSLParams sslParams = HttpsUtils.getSslSocketFactory();
        // OkHttp runs application interceptors in the order they are added. The headers from
        // BaseInterceptor are therefore on the request before the cache and logging interceptors
        // see it.
        okHttpClient = new OkHttpClient.Builder()
                .cache(cache)
                .cookieJar(new CookieJarImpl(new PersistentCookieStore()))
                .dns(new TencentDNS())
                //添加统一认证拦截器
                .addInterceptor(new BaseInterceptor(header))
                //添加统一缓存拦截器
                .addInterceptor(new CacheInterceptor(mContext))
                .sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager)
                //添加log拦截器
                .addInterceptor(new LoggingInterceptor.Builder()//构建者模式
                        .loggable(ServerConfig.getInstance().isLogEnabled())//是否开启日志打印
                        .setLevel(Level.BASIC)//打印的等级
                        .log(4)
                        .request("Request")
                        .response("Response")
                        .addHeader("log-header", "I am the log request header.")
                        .build())
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(8, 15, TimeUnit.SECONDS))
                .build();

        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(url)
                .build();
    }

    /**
     * The holder class is initialised on first access, so the first getInstance() call runs the
     * constructor. INSTANCE is not final, so reset() can replace it.
     */
    public static RetrofitClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static RetrofitClient INSTANCE = new RetrofitClient();

        public static void resetInstance() {
            INSTANCE = new RetrofitClient();
        }
    }

    private RetrofitClient() {
        this(baseUrl, null);
    }

    /**
     * baseUrl is cleared before rebuilding so the new instance reads the current base URL from
     * ServerConfig instead of reusing the old one.
     */
    public void reset() {
        baseUrl = "";
        SingletonHolder.resetInstance();
    }

    /**
     * Uses the static retrofit from the latest construction, so a service created before reset()
     * keeps the old client and URL.
     */
    public <T> T create(final Class<T> service) {
        if (service == null) {
            throw new RuntimeException("Api service is null!");
        }
        return retrofit.create(service);
    }
    /**
     * Builds a new OkHttpClient and connection pool on every call, without the disk cache. It also
     * reads session cookies at call time, so the headers reflect the current login. Retrofit
     * requires url to be a valid base URL ending in "/".
     */
    public <T> T create(final Class<T> service,String url) {
        if (service == null) {
            throw new RuntimeException("Api service is null!");
        }
        Map<String, String> header = new HashMap<>();
        header.put("DEVICEID", AppUtils.getDeviceId());          //手机设备号
        header.put("USER_AGENT", "klzz" + ";v" + AppUtils.getVersionName() + ";" + "Android" + ";" + "app");
        header.put("DEVICE_TYPE", AppUtils.isTablet(AppContext.getContext()) ? "ApadStudent" : "AphoneStudent");       //设备类型
        header.put("VERSION_NUMBER", AppUtils.getVersionName());
        if (AppSession.getInstance().cookieList != null && AppSession.getInstance().cookieList.size() > 0) {
            JsonObject cookie = JsonUtils.getJsonObject(AppSession.getInstance().cookieList, "cookie");
            header.put("klzz_ol_uid", JsonUtils.getString(cookie, "klzz_ol_home_uid"));
            header.put("klzz_ol_time", JsonUtils.getString(cookie, "klzz_ol_home_time"));
            header.put("klzz_ol_token", JsonUtils.getString(cookie, "klzz_ol_home_token"));
        }
        HttpsUtils.SSLParams sslParams = HttpsUtils.getSslSocketFactory();
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .cookieJar(new CookieJarImpl(new PersistentCookieStore()))
                .dns(new TencentDNS())
                //添加统一认证拦截器
                .addInterceptor(new BaseInterceptor(header))
                //添加统一缓存拦截器
                .addInterceptor(new CacheInterceptor(mContext))
                .sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager)
                //添加log拦截器
                .addInterceptor(new LoggingInterceptor.Builder()//构建者模式
                        .loggable(ServerConfig.getInstance().isLogEnabled())//是否开启日志打印
                        .setLevel(Level.BASIC)//打印的等级
                        .log(4)
                        .request("Request")
                        .response("Response")
                        .addHeader("log-header", "I am the log request header.")
                        .build())
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(8, 15, TimeUnit.SECONDS))
                .build();
        return new Retrofit.Builder()
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(url)
                .build()
                .create(service);
    }

    /**
     * Does the network work on the IO scheduler and delivers results to callBack on the main
     * thread. Results arrive only through callBack; the return value is always null.
     */
    public static <T> T execute(Observable<T> request, Observer<T> callBack) {
        request.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callBack);
        return null;
    }

    /**
     * Chooses a resolver per hostname: system DNS when the config switches HTTPDNS off or a proxy
     * is set, otherwise MSDKDnsResolver.
     */
    public static class TencentDNS implements Dns {
        @Override
        @NonNull
        public List<InetAddress> lookup(String hostname) throws UnknownHostException {
            // 配置关闭 HTTPDNS 时使用系统 DNS
            try {
                // Reads config.module_config.http_dns.value. A missing key, null config or
                // non-integer value throws; the exception is caught and the lookup falls through
                // to the proxy check.
                int http_dns = AppSession.getInstance().config
                        .get("module_config").getAsJsonObject()
                        .get("http_dns").getAsJsonObject()
                        .get("value").getAsInt();
                if (http_dns == 0) {
                    return Dns.SYSTEM.lookup(hostname);
                }
            } catch (Exception ignored) {
            }
            // 设置了代理时使用系统 DNS
            String hostProxy = System.getProperty("http.proxyHost");
            String portProxy = System.getProperty("http.proxyPort");
            // Only when both the proxy host and proxy port properties are set.
            if (hostProxy != null && portProxy != null)
                return Dns.SYSTEM.lookup(hostname);
            // 返回结果可能是以 ";" 分隔的多个地址
            String ips = MSDKDnsResolver.getInstance().getAddrByName(hostname);
            if (ips == null) {
                return Collections.emptyList();
            }
            boolean blank = ips.contains(";");
            String[] split = blank ? ips.split(";") : new String[]{ips};
            // String.split drops trailing empty strings, so an answer of ";" gives zero entries
            // and an empty list.
            if (split.length == 0) {
                return Collections.emptyList();
            } else {
                List<InetAddress> ret = new ArrayList<>(split.length);

                for (String address : split) {
                    try {
                        // For an IP literal this does no further lookup. Entries that fail are
                        // skipped, so the returned list can be shorter than split or empty.
                        InetAddress ex = InetAddress.getByName(address);
                        ret.add(ex);
                    } catch (UnknownHostException ignored) {
                    }
                }
                return ret;
            }
        }
    }
}
