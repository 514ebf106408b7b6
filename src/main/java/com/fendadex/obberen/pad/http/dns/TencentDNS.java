/*
 * Resolves host names for OkHttp, choosing per lookup between the Tencent HTTPDNS resolver and the
 * system resolver. Class loading reads two config values: the global HTTPDNS switch and whether
 * the logged-in user's id is on the whitelist. init starts the resolver and re-reads the user
 * whitelist on each login change. lookup uses HTTPDNS only when the switch is on, no HTTP proxy
 * properties are set, and either the user or the host is whitelisted. When HTTPDNS yields no
 * usable address, the system resolver is asked instead.
 */
package com.fendadex.obberen.pad.http.dns;

import android.app.Application;

import androidx.annotation.NonNull;

import com.fendadex.common.function.Singleton;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.arouter.RouterService;
import com.fendadex.obberen.pad.bean.AppConfigBean;
import com.fendadex.obberen.pad.manager.AppConfigManager;
import com.tencent.msdk.dns.MSDKDnsResolver;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Dns;

public class TencentDNS implements Dns {

    private static final String TAG = "TencentDNS";
    private static Singleton<TencentDNS> singleton;
    /**
     * Set from the current user on every whitelist check.
     */
    private static boolean isWhiteListUser = false;
    /**
     * Set only by checkHttpdnsEnable, which runs at class load; unlike the user whitelist flag it
     * is not refreshed on login changes.
     */
    private static boolean httpdnsEnable;

    static {
        checkIsWhiteListUser();
        checkHttpdnsEnable();
        singleton = new Singleton<TencentDNS>() {
            @Override
            protected TencentDNS create() {
                return new TencentDNS();
            }
        };
    }

    private static class WhiteListHolder {
        static Set<String> list = new HashSet<>();
    }

    public static synchronized void addWhiteList(String host) {
        // Routes this host through HTTPDNS for every user, provided the global switch is on and no
        // proxy is configured.
        WhiteListHolder.list.add(host);
    }

    //是否在白名单用户内
    public static void checkIsWhiteListUser() {
        // A missing whitelist config yields an empty list, so no user matches; the uid is compared
        // with the list's elements by equals.
        isWhiteListUser = AppConfigManager.getConfig(
                AppConfigBean.ModuleConfigBean::getHttpDnsWhiteList,
                ArrayList::new).contains(RouterQuickAccess.loginService().getUid());
    }

    /**
     * 判断httpdns 全局开启状态
     */
    public static void checkHttpdnsEnable() {
        int httpDnsClose = AppConfigManager.getConfig(
                AppConfigBean.ModuleConfigBean::getHttpdnsClose,
                () -> 0);
        // Only a value of 0, also the default when none is configured, enables HTTPDNS; e.g. 1
        // sends every lookup to the system resolver.
        httpdnsEnable = httpDnsClose == 0;
        LoggerWriter.i(TAG, "httpdns 开启状态：" + httpdnsEnable);
    }


    public static TencentDNS getInstance() {
        return singleton.get();
    }

    /**
     * 腾讯HttpDns 初始化，登录用户变化时重新检查白名单
     */
    public static void init(Application app, @NonNull String appKey, @NonNull String appToken,
                            @NonNull String encryptId, @NonNull String encryptKey, boolean isDebug, int logLevel) {
        MSDKDnsResolver.getInstance().init(app, appKey, appToken, encryptId, encryptKey, isDebug, logLevel);

        RouterQuickAccess.loginService().subscribeLoginChanged(TencentDNS.class,
                new RxBus.Callback<RouterService.ILogin.UserInfoChangedEvent>() {
                    @Override
                    public void onEvent(RouterService.ILogin.UserInfoChangedEvent event) {
                        checkIsWhiteListUser();
                    }
                });
    }

    public static String getAddrByName(String httpsUrl) {
        return MSDKDnsResolver.getInstance().getAddrByName(httpsUrl);
    }

    private List<InetAddress> getInetAddresses(String httpsUrl) throws UnknownHostException {
        String addrByName = getAddrByName(httpsUrl);
        String[] inetAddressesStr = addrByName.split(";");
        LoggerWriter.i(TAG, String.format("httpDns解析 hostName:%s dnsResult:%s", httpsUrl, Arrays.toString(inetAddressesStr)));
        if (inetAddressesStr.length == 0) {
            return Collections.emptyList();
        }
        List<InetAddress> inetAddresses = new ArrayList<>(inetAddressesStr.length);
        for (String inet : inetAddressesStr) {
            if ("0".equals(inet)) {
                continue;
            }
            try {
                // An entry that fails to parse is dropped instead of failing the whole lookup.
                InetAddress address = InetAddress.getByName(inet);
                inetAddresses.add(address);
            } catch (UnknownHostException e) {
                // 跳过无法解析的地址
            }
        }
        // With no parsed entry left, the system resolver decides, throwing UnknownHostException if
        // it cannot resolve the host either.
        if (inetAddresses.isEmpty()) {
            return Dns.SYSTEM.lookup(httpsUrl);
        }
        return inetAddresses;
    }

    public static String IP2 = "119.29.29.98";

    @NonNull
    @Override
    public List<InetAddress> lookup(@NonNull String hostname) throws UnknownHostException {
        if (!httpdnsEnable) { // 当httpdns全局关闭时
            return Dns.SYSTEM.lookup(hostname);
        }
        //配置了代理时使用系统DNS
        String httpProxyHost = System.getProperty("http.proxyHost");
        String httpProxyPort = System.getProperty("http.proxyPort");
        // Both http.proxyHost and http.proxyPort must be set to force the system resolver; one
        // alone is ignored.
        if (httpProxyHost != null && httpProxyPort != null) {
            return Dns.SYSTEM.lookup(hostname);
        }
        // A whitelisted user sends every host through HTTPDNS, including hosts absent from the
        // host whitelist.
        if (isWhiteListUser) {
            return getInetAddresses(hostname);
        }
        if (WhiteListHolder.list.contains(hostname)) {
            return getInetAddresses(hostname);
        } else {
            return Dns.SYSTEM.lookup(hostname);
        }
    }
}
