/*
 * Reports download network failures seen by OkHttp to SLS as "resource_net_error" events.
 * connectStart records the IP each host was last connected to. responseHeadersEnd looks that IP up
 * when a response carries an HTTP error code and reports it, while connectFailed reports the
 * failing socket address directly. responseBodyEnd also remembers, per path, the host IP cached
 * when a body larger than ten bytes finished. Every call goes through one shared instance, so an
 * IP lookup returns the latest connection attempt to that host, not necessarily the one behind the
 * current call.
 */
package com.fendadex.obberen.pad.http.creater;

import android.util.LruCache;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ReflectUtils;
import com.i61.module.log.LogUtil;
import com.fendadex.common.aop.Log;
import com.fendadex.common.exception.ExceptionHandler;
import com.fendadex.obberen.pad.alilog.SLSEvent;
import com.fendadex.obberen.pad.config.KLConfigs;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.http.HttpPathUtils;
import com.fendadex.obberen.pad.utils.OptionalBean;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * <p>
 * description：下载链接监听，上报下载IP的连接失败与HTTP错误
 */
public class KlzzDownloadEventListener extends EventListener {


    public static final String TAG = "下载-监听埋点";
    /**
     * 当前host 的ip
     */
    private final HashMap<String, String> mIPCache = new HashMap<>(10);

    /**
     * Maps a request path, in HttpPathUtils.checkSlashPath form, to the host IP cached when its
     * body finished; holds at most 10 paths and evicts the least recently used.
     */
    private final LruCache<String, String> mLastPathConnectIP = new LruCache<>(10);

    /**
     * Initialization-on-demand holder: the instance is built when getInstance first touches this
     * class, and JVM class initialization makes that happen once even across threads.
     */
    private static class Holder {
        private static KlzzDownloadEventListener INSTANCE = new KlzzDownloadEventListener();
    }

    private KlzzDownloadEventListener() {
    }

    static KlzzDownloadEventListener getInstance() {
        return Holder.INSTANCE;
    }

    @Nullable
    private String getCachedIP(String host) {
        // connectStart writes this map from whatever thread runs a call, so reads and writes share
        // the map's own lock.
        synchronized (mIPCache) {
            return mIPCache.get(host);
        }
    }

    @Nullable
    private Request getRequest(Call call) {
        try {
            // Calls the call's request() method reflectively; any reflection failure is printed
            // and turned into null.
            return (Request) ReflectUtils.reflect(call)
                    .method("request")
                    .get();
        } catch (ReflectUtils.ReflectException e) {
            e.printStackTrace();
            return null;
        }
    }


    public static void sendSLS(@Nullable String url, String ip, String host, String errorMsg, @Nullable String errorStack, @Nullable Integer errorHttpCode) {
        if (KLConfigs.isDebug()) {
            LogUtil.i(TAG, "sendSLS() called with: url = [" + url + "], ip = [" + ip + "], host = [" + host + "], errorMsg = [" + errorMsg + "], errorStack = [" + errorStack + "], errorHttpCode = [" + errorHttpCode + "]");
        }
        // Every event carries IP, host and message with error type E1; url, stack and HTTP code
        // are added only when non-null, the code as a string, e.g. 404 becomes "404".
        SLSEvent.Builder builder = SLSEvent.with("resource_net_error")
                .putContent("error_ip", ip)
                .setErrorType("E1")
                .setErrorMsg(errorMsg)
                .putContent("host", host);
        if (url != null) {
            builder.putContent("url", url);
        }
        if (errorStack != null) {
            builder.putContent("error_stack", errorStack);
        }
        if (errorHttpCode != null) {
            builder.putContent("error_httpCode", "" + errorHttpCode);
        }
        builder.send();
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        // Whole-call failures are only logged; SLS reports come from connectFailed and
        // responseHeadersEnd.
        LogUtil.w(TAG, "callFailed: " + call.request().url() + ", error: " + ioe);
    }


    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, @Nullable Protocol protocol, IOException ioe) {
        LogUtil.w(TAG, "connectFailed: " + call.request().url() + "，inetSocketAddress：" + inetSocketAddress.toString() + "，proxy: " + proxy.address() + ", error: " + ioe);
        // InetSocketAddress.getAddress() is null for an unresolved address, and then there is no
        // IP to report.
        OptionalBean.ofNullable(inetSocketAddress.getAddress()).ifNotNull(inetAddress -> {
            sendSLS(call.request().url().toString(), inetAddress.getHostAddress(), call.request().url().host(), ioe.getMessage(), KlzzLogWriter.getErrorStackTrace(ioe), null);
        });
    }


    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        // Each attempt overwrites the host's entry, so later readers get the IP of the newest
        // attempt; a NullPointerException in this chain is logged rather than thrown into OkHttp.
        try {
            //连接会多次，此处需要获取到最新的ip地址对应host
            OptionalBean.ofNullable(inetSocketAddress.getAddress()).ifNotNull(inetAddress -> {
                synchronized (mIPCache) {
                    mIPCache.put(call.request().url().host(), inetAddress.getHostAddress());
                    LogUtil.i(TAG, "连接启动 host：" + call.request().url().host() + " ip:" + inetAddress.getHostAddress() + "mIPCache：" + mIPCache.toString());
                }
            });
        } catch (NullPointerException e) {
            LogUtil.w(TAG, "connectEnd error：" + e.getMessage());
        }
    }


    @Log(tag = TAG)
    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        //个别请求状态，无响应体， 返回大小小于10 单位字节大byte
        if (byteCount > 10) {
            // The cached IP is null when no connectStart was recorded for the host, and Android's
            // LruCache.put rejects a null value with a NullPointerException, which the catch below
            // logs as a warning.
            try {
                LogUtil.i(TAG, "响应体结束: " + call.request().url());
                OptionalBean.ofNullable(getRequest(call)).ifNotNull(request -> {
                    LogUtil.i(TAG, "响应体结束 host：" + call.request().url().host() + " path：" + HttpPathUtils.checkSlashPath(request.url().encodedPath()));
                    String ip = getCachedIP(request.url().host());
                    LogUtil.i(TAG, "mIPCache：" + ip + "，mLastConnectIPCache：" + mLastPathConnectIP.toString());
                    mLastPathConnectIP.put(HttpPathUtils.checkSlashPath(request.url().encodedPath()), ip);
                });
            } catch (NullPointerException e) {
                LogUtil.w(TAG, "响应体结束 error：" + e.getMessage());
            }
        }
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        int errorCode = response.code();
        // Only codes accepted by ExceptionHandler.isHttpErrorCode are reported, and the IP comes
        // from mIPCache by request host, so a host never seen in connectStart produces no event.
        if (ExceptionHandler.isHttpErrorCode(errorCode)) {
            LogUtil.w(TAG, "responseHeadersEnd: " + call.request().url() + "，errorCode: " + errorCode);
            OptionalBean.ofNullable(getRequest(call))
                    .getBean(request -> request.url().host())
                    .getBean(this::getCachedIP)
                    .ifNotNull(ip -> {
                        sendSLS(response.request().url().toString(), ip, response.request().url().host(), "HTTPERROR", null, errorCode);
                    });
        }
    }


}
