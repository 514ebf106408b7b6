/*
 * Holds one process-wide map from host name to IP, filled by TencentDNS.getAddrByName lookups that
 * getIpByName runs on a cache miss. The private constructor subscribes to NetEvent on RxBus, so
 * the first getInstance call also starts the background re-resolution path in refreshDns.
 */
package com.hm.kids.http;

import android.net.NetworkInfo;
import android.text.TextUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.obberen.pad.function.event.NetEvent;
import com.fendadex.obberen.pad.http.dns.TencentDNS;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 缓存腾讯 HttpDNS 的解析结果，网络类型变化时重新解析已缓存的域名
 */
public class HmTencentDnsUtil {
    /**
     * volatile so that the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile HmTencentDnsUtil instance;
    private final Map<String, String> dnsCache = Collections.synchronizedMap(new HashMap<String, String>());


    private HmTencentDnsUtil() {
        RxBus.getDefault().subscribe(this, new RxBus.Callback<NetEvent>() {
            @Override
            public void onEvent(NetEvent event) {
                refreshDns(event);
            }
        });
    }

    public static HmTencentDnsUtil getInstance() {
        if (instance == null) {
            synchronized (HmTencentDnsUtil.class) {
                if (instance == null) {
                    instance = new HmTencentDnsUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Last network type seen while connected; it is null until the first connected event, so that
     * event always triggers a refresh.
     */
    NetworkUtils.NetworkType mNetworkType;
    private void refreshDns(NetEvent event) {
        NetworkUtils.NetworkType currentNetworkType = NetworkUtils.getNetworkType();

        if (event != null) {
            NetworkInfo networkInfo = event.networkInfo;
            if (networkInfo != null && networkInfo.isConnected() && currentNetworkType != NetworkUtils.NetworkType.NETWORK_NO) {

                if (mNetworkType == null || mNetworkType != currentNetworkType) {
                    mNetworkType = currentNetworkType;

                    // The keys are copied before the task runs, so it iterates a snapshot while
                    // lookups keep writing to the map.
                    ArrayList<String> urls = new ArrayList<>(dnsCache.keySet());
                    ThreadUtils.executeByCpuWithDelay(new ThreadUtils.SimpleTask<Object>() {
                        @Override
                        public Object doInBackground() {
                            for (int i = 0; i < urls.size(); i++) {
                                // A failed re-lookup keeps the old entry, because only successful
                                // results are stored.
                                getIpByTencentDns(urls.get(i));
                            }
                            return null;
                        }

                        @Override
                        public void onSuccess(Object result) {
                        }
                    }, 10, TimeUnit.MILLISECONDS);
                }
            }
        }
    }

    /**
     * Accepts only a reply that splits on ";" into exactly two parts and whose first part is not
     * "0". That first part is cached and returned; every other case returns null and leaves the
     * cache unchanged.
     */
    private String getIpByTencentDns(String url) {
        String ipPort = TencentDNS.getAddrByName(url);
        if (ipPort != null) {
            String[] split = ipPort.split(";");
            if (2 == split.length) {
                String ip = split[0];
                if (!"0".equals(ip)) {
                    dnsCache.put(url, ip);
                    return ip;
                }
            }
        }
        return null;
    }

    /**
     * A missing or empty entry triggers a synchronous lookup on the caller's thread, which is an
     * OkHttp thread when called from HttpDnsHandler.
     */
    public String getIpByName(String name) {
        String ip = dnsCache.get(name);
        if (TextUtils.isEmpty(ip)) {
            return getIpByTencentDns(name);
        }
        else {
            return ip;
        }
    }
}
