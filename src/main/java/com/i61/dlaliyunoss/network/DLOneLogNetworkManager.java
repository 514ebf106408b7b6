/*
 * Lazily creates one shared Retrofit-backed AliyunService. The constructor builds an OkHttp client
 * with 60-second connect and read timeouts and a logging interceptor, passes the builder through
 * ServerHostInterceptor.addTo, and binds it to the base URL from ALiYunLogNetConfig.
 */
package com.i61.dlaliyunoss.network;

import com.fendadex.obberen.pad.http.interceptor.ServerHostInterceptor;

import com.i61.dlaliyunoss.ALiYunLogNetConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DLOneLogNetworkManager {

    /**
     * volatile lets the double-checked locking below publish a fully constructed instance to other
     * threads.
     */
    private static volatile DLOneLogNetworkManager instance;

    private final int CONFIG_ERROR_CODE = 100;
    private final int TIMEOUT = 60;
    private AliyunService aliyunService;

    public static DLOneLogNetworkManager getInstance() {
        if (instance == null) {
            synchronized (DLOneLogNetworkManager.class) {
                // The second check inside the lock stops two racing threads from each creating an
                // instance.
                if (instance == null) {
                    instance = new DLOneLogNetworkManager();
                }
            }
        }
        return instance;
    }

    /**
     * Being public, the constructor can also be called directly, and each such instance gets its
     * own client apart from the singleton.
     */
    public DLOneLogNetworkManager() {
        OkHttpClient.Builder okhttpClientBuilder = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)  // 设置连接超时时间
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)    // 设置读取超时时间
                .addInterceptor(new LoggingInterceptor())
                ;
        OkHttpClient okHttpClient = ServerHostInterceptor.addTo(okhttpClientBuilder).build();  // 构建 OkHttpClient

        // 初始化 Retrofit 实例并创建 AliyunService 实例
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ALiYunLogNetConfig.getBaseUrl())  // 基础 URL
                .client(okHttpClient)  // 使用配置好的 OkHttpClient
                .addConverterFactory(GsonConverterFactory.create())  // 使用 Gson 转换器
                .build();


        aliyunService = retrofit.create(AliyunService.class);
    }

    public AliyunService getAliyunService() {
        return aliyunService;
    }
}
