/*
 * Template for building a Retrofit client: subclasses supply the base URL, extra headers and
 * interceptors, and this class assembles the OkHttp client and Retrofit around them. create()
 * calls getRetrofitBuilder(), which calls getClient(), which calls getClientBuilder(); the client
 * builder gets the default-header interceptor, timeouts, the subclass's interceptors and then
 * ServerHostInterceptor. Before each client is built, NetworkAspect.beforeBuild is handed a join
 * point describing the build call. A parallel set of methods taking mms does the same with a
 * caller-given timeout in milliseconds.
 */
package com.i61.base.network.base.retrofit_bulid;

import com.fendadex.obberen.pad.http.interceptor.ServerHostInterceptor;

import com.i61.module.dlsaturn.aop.NetworkAspect;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class FrameRetrofitBuilder {
    /**
     * Default connect and read timeout in milliseconds, fifteen seconds, read through
     * getTimeOut().
     */
    protected int timeOut = 15000;
    /**
     * Set only by the default-timeout path; the mms variant does not store its client here.
     */
    protected OkHttpClient mClient;

    protected Retrofit create() {
        return getRetrofitBuilder().build();
    }

    /**
     * 获取一个带拦截器配置的Client
     */
    public OkHttpClient getClient() {
        OkHttpClient.Builder clientBuilder = getClientBuilder();
        // The join point pairs the static call description with this builder as the caller and
        // clientBuilder as the target, so the aspect can work on the builder before build() runs.
        final JoinPoint joinPoint = Factory.makeJP(clientBuildJoinPoint, this, clientBuilder);
        NetworkAspect.aspectOf().beforeBuild(joinPoint);

        return clientBuilder.build();
    }

    protected abstract String getBaseUrl();

    protected OkHttpClient.Builder getClientBuilder() {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        List<Header> headers = getHeaders();
        trustAllCert(clientBuilder);
        // ClientInterceptor is added before the subclass interceptors, so its default headers are
        // already on the request when those run.
        clientBuilder.addInterceptor(new ClientInterceptor(headers))
                .connectTimeout(getTimeOut(), TimeUnit.MILLISECONDS)
                .readTimeout(getTimeOut(), TimeUnit.MILLISECONDS);
        return ServerHostInterceptor.addTo(addClientInterceptor(clientBuilder));
    }

    /**
     * 子类实现以增加自定义拦截器
     */
    public abstract OkHttpClient.Builder addClientInterceptor(OkHttpClient.Builder clientBuilder);

    protected List<Header> getHeaders() {
        return new ArrayList<>();
    }

    protected Retrofit.Builder getRetrofitBuilder() {
        mClient = getClient();
        // Retrofit tries converter factories in the order added, so ToStringConverterFactory is
        // offered each type before Gson.
        return new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(mClient)
                .addConverterFactory(new ToStringConverterFactory())
                .addConverterFactory(GsonConverterFactory.create());
    }

    public int getTimeOut() {
        return timeOut;
    }

    public void trustAllCert(OkHttpClient.Builder builder) {
        // Keeps OkHttp's default certificate and hostname verification.
    }

    /**
     * ============================带超时请求的============================
     */
    protected Retrofit create(long mms) {
        return getRetrofitBuilder(mms).build();
    }

    /**
     * 获取一个带拦截器配置的Client
     */
    public OkHttpClient getClient(long mms) {
        OkHttpClient.Builder clientBuilder = getClientBuilder(mms);
        final JoinPoint joinPoint = Factory.makeJP(clientBuildWithTimeoutJoinPoint, this, clientBuilder);
        NetworkAspect.aspectOf().beforeBuild(joinPoint);

        return clientBuilder.build();
    }

    protected Retrofit.Builder getRetrofitBuilder(long mms) {
        OkHttpClient okHttpClient = getClient(mms);
        return new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(okHttpClient)
                .addConverterFactory(new ToStringConverterFactory())
                .addConverterFactory(GsonConverterFactory.create());
    }

    protected OkHttpClient.Builder getClientBuilder(long mms) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        List<Header> headers = getHeaders();
        trustAllCert(clientBuilder);
        clientBuilder.addInterceptor(new ClientInterceptor(headers))
                .connectTimeout(mms, TimeUnit.MILLISECONDS)
                .readTimeout(mms, TimeUnit.MILLISECONDS);
        return ServerHostInterceptor.addTo(addClientInterceptor(clientBuilder));
    }

    private static org.aspectj.lang.JoinPoint.StaticPart clientBuildJoinPoint;
    private static org.aspectj.lang.JoinPoint.StaticPart clientBuildWithTimeoutJoinPoint;

    static {

        // Runs at class load, so both join point parts exist before any getClient call uses them.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("FrameRetrofitBuilder.java", FrameRetrofitBuilder.class);
        // Both parts describe a method call to OkHttpClient.Builder.build returning OkHttpClient
        // and differ only in the trailing number.
        clientBuildJoinPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "build",
                        "okhttp3.OkHttpClient$Builder", "", "",
                        "","okhttp3.OkHttpClient"), 70);

        clientBuildWithTimeoutJoinPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "build",
                        "okhttp3.OkHttpClient$Builder", "", "",
                        "","okhttp3.OkHttpClient"), 74);
    }
}
