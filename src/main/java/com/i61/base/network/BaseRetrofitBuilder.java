/*
 * Builds the app's Retrofit instance on top of RxRetrofitBuilder, pointing it at AppConfig's base
 * URL and adding header, error-reporting and body-logging interceptors. Transport exceptions,
 * business error codes and bad HTTP responses are all funnelled into one RequestErrorHandler.
 * getRetrofit() caches its instance in the inherited static field, while the timeout overload
 * builds a new one on each call.
 */
package com.i61.base.network;

import com.braririo.util.AppConfig;
import com.i61.base.network.RequestErrorHandler.RequestErrorHandler;
import com.i61.base.network.RequestErrorHandler.ServerRequestErrorHandler;
import com.i61.base.network.interceptors.HeaderInterceptor;
import com.i61.base.network.interceptors.HttpLoggingInterceptor;
import com.i61.base.network.interceptors.RequestErrorInterceptor;
import com.i61.base.network.logger.HttpLogger;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;

public class BaseRetrofitBuilder extends RxRetrofitBuilder {
    private RequestErrorHandler requestErrorHandler = new ServerRequestErrorHandler();

    public static Retrofit getRetrofit() {
        // Creates the cached instance on first use; in debug builds it is rebuilt when its base
        // URL no longer contains AppConfig's current one, so a switched environment takes effect
        // on the next call.
        if (retrofit == null) retrofit = new BaseRetrofitBuilder().create();
        else if (AppConfig.isDebug() && !retrofit.baseUrl().toString().contains(AppConfig.getBaseUrl()))
            retrofit = new BaseRetrofitBuilder().create();
        return retrofit;
    }

    /**
     * 添加事件监听和拦截器
     */
    @Override
    public OkHttpClient.Builder addClientInterceptor(OkHttpClient.Builder builder) {
        // Transport failures such as timeouts produce no response, so they are reported here with
        // error code 0 and the exception text.
        builder.eventListener(new EventListener() {
            @Override
            public void callFailed(Call call, IOException ioe) {
                super.callFailed(call, ioe);
                if (requestErrorHandler != null) {
                    requestErrorHandler.handlerRequestError(call.request(), 0, ioe.toString());
                }
            }
        });
        builder.addInterceptor(new HeaderInterceptor());
        builder.addInterceptor(new RequestErrorInterceptor(new RequestErrorInterceptor.RequestErrorCallback() {
            @Override
            public void onBusinessError(Request request, int errorCode, String errorMsg) {
                if (requestErrorHandler != null) {
                    requestErrorHandler.handlerRequestError(request, errorCode, errorMsg);
                }
            }

            @Override
            public void onNetworkError(Request request, Response response) {
                if (requestErrorHandler != null) {
                    requestErrorHandler.handlerRequestError(request, response.code(), response.message());
                }
            }
        }));

        // Added after the header and error interceptors, so it logs the request as they left it;
        // BODY level logs full request and response bodies.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLogger());
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        builder.addInterceptor(loggingInterceptor);
        return builder;
    }

    @Override
    protected String getBaseUrl() {
        return AppConfig.getBaseUrl();
    }

    /**
     * 带超时请求的
     */
    public static Retrofit getRetrofit(long mms) {
        // Not cached: each call builds a new client and Retrofit whose connect and read timeouts
        // are mms milliseconds.
        return new BaseRetrofitBuilder().create(mms);
    }

}
