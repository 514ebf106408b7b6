package com.i61.module.dlsaturn.aop;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 记录一次请求各阶段(dns、连接、tls、请求头/体、响应头/体)的耗时
 */
public class TrackEventListener extends EventListener {
    private final NetworkInterceptor interceptor;
    private long dnsStart, connectStart, tlsStart, reqHeadStart, reqBodyStart, resHeadStart, resBodyStart;

    private TrackEventListener(NetworkInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    public static EventListener.Factory factory(NetworkInterceptor interceptor) {
        return call -> new TrackEventListener(interceptor);
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    @Override
    public void callStart(Call call) {
        interceptor.dataOf(call);
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        dnsStart = now();
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        interceptor.dataOf(call).setDnst(now() - dnsStart);
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        connectStart = now();
    }

    @Override
    public void secureConnectStart(Call call) {
        tlsStart = now();
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        interceptor.dataOf(call).setTls(now() - tlsStart);
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        interceptor.dataOf(call).setCnt(now() - connectStart);
    }

    @Override
    public void requestHeadersStart(Call call) {
        reqHeadStart = now();
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        interceptor.dataOf(call).setReqht(now() - reqHeadStart);
    }

    @Override
    public void requestBodyStart(Call call) {
        reqBodyStart = now();
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        interceptor.dataOf(call).setReqbt(now() - reqBodyStart);
    }

    @Override
    public void responseHeadersStart(Call call) {
        resHeadStart = now();
        AopData data = interceptor.dataOf(call);
        data.setReqt(resHeadStart - data.getBeginTime());
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        AopData data = interceptor.dataOf(call);
        data.setResht(now() - resHeadStart);
        data.setReshsize(response.headers().byteCount());
    }

    @Override
    public void responseBodyStart(Call call) {
        resBodyStart = now();
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        AopData data = interceptor.dataOf(call);
        data.setResbt(now() - resBodyStart);
        data.setResbsize(byteCount);
        data.setRest(now() - resHeadStart);
    }

    @Override
    public void callEnd(Call call) {
        interceptor.finish(call);
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        interceptor.dataOf(call).setResd(String.valueOf(ioe));
        interceptor.finish(call);
    }
}
