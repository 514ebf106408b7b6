package com.i61.module.dlsaturn.aop;

import com.i61.module.dlsaturn.DLSaturnImpl;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 记录每个请求的请求/响应数据; 各阶段耗时由同一请求的TrackEventListener补充, 请求结束时上报
 */
public class NetworkInterceptor implements Interceptor {
    private final Map<Call, AopData> calls = new ConcurrentHashMap<>();
    private boolean uHttpDns;

    public void setuHttpDns(boolean uHttpDns) {
        this.uHttpDns = uHttpDns;
    }

    /** 一次请求的数据, 第一次取时创建 */
    AopData dataOf(Call call) {
        AopData data = calls.get(call);
        if (data == null) {
            data = new AopData(UUID.randomUUID().toString(), DLSaturnImpl.getInstance().getContext());
            data.setUhttpdns(uHttpDns);
            data.setBeginTime(System.currentTimeMillis());
            calls.put(call, data);
        }
        return data;
    }

    /** 请求结束: 补全总耗时并上报 */
    void finish(Call call) {
        AopData data = calls.remove(call);
        if (data != null) {
            data.setEndTime(System.currentTimeMillis());
            data.setHandleTime(data.getEndTime() - data.getBeginTime());
            data.setTtt(data.getHandleTime());
            DLSaturnImpl.getInstance().report(data);
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        AopData data = dataOf(chain.call());
        data.fillData(request);
        Response response = chain.proceed(request);
        data.setResponseCode(response.code());
        if (response.body() != null) {
            data.setResbsize(response.body().contentLength());
        }
        return response;
    }
}
