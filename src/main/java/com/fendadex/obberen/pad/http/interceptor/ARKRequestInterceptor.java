/*
 * Rewrites requests whose path starts with the "/%&" marker into real endpoint URLs. The rest of
 * the path is a key. If ArkApiMapManager forces the old route, or its map lacks the key, the key
 * goes through getOldArkUrl and is prefixed with the edu domain. Otherwise the mapped router path
 * is joined to the request's own scheme and authority. getResponse rebuilds the request with the
 * new URL and proceeds. Unmarked requests, and all requests while the map is null, pass through
 * unchanged.
 */
package com.fendadex.obberen.pad.http.interceptor;

import com.blankj.utilcode.util.StringUtils;
import com.fendadex.common.exception.ExceptionHandler;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.obberen.pad.config.KLConfigs;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.http.ArkApiMapManager;

import java.io.IOException;
import java.net.URL;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 方舟请求拦截器
 */
public class ARKRequestInterceptor implements Interceptor {

    /**
     * Sends the request to arkUrl. For GET, the query of url (if any) is appended, because
     * GET parameters travel in the URL; other methods keep their body and use arkUrl as is.
     */
    public static Response getResponse(Chain chain, Request request, URL url, String arkUrl, String startLabel) throws IOException {
        //注意get请求无法像rpc一样添加参数，get需要在url后面追加参数
        String arkLogUrl = arkUrl + ("GET".equals(request.method()) && url.getQuery() != null ? "?" + url.getQuery() : "");//不需要追加参数
        // The logged URL is exactly the one sent, query included for GET.
        LoggerWriter.w(startLabel + arkLogUrl);
        // newBuilder keeps the method, headers and body, so only the URL changes.
        request = request.newBuilder().url(arkLogUrl).build();
        return chain.proceed(request);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        //获取request 理由就是一个接口请求需要封装在request对象
        Request request = chain.request();
        // 获取被访问资源的完整路径
        String file = request.url().url().getPath();
        // 判断路径是否需要处理
        if (file.startsWith("/%&") && ArkApiMapManager.getMap() != null) {
            // 获取方舟映射集合
            Map<String, String> configMap = ArkApiMapManager.getMap();
            // 获取接口key
            String key = file.replace("/%&", "");
            // 查询方舟配置映射表里是否存在当前接口key
            if (ArkApiMapManager.mUserOldArk || !configMap.containsKey(key)) {
                // Logs the missing key only in debug builds, and only when the old route was not
                // forced.
                if (!ArkApiMapManager.mUserOldArk && KLConfigs.isDebug())
                    KlzzLogWriter.e("方舟map不存在key:" + key);
                // 走老方舟通路
                String oldUrl = ArkApiMapManager.getOldArkUrl(key);
                // An empty old URL throws APIErrorException, so the request is never sent.
                if (!StringUtils.isEmpty(oldUrl))
                    return getResponse(chain, request, request.url().url(), ArkApiMapManager.getApis().getEduDomain() + oldUrl, "key:" + key + " 旧方舟拼接:");
                else
                    throw new ExceptionHandler.APIErrorException("没有在配置文件中配置key:" + key, 0, "");
            } else {
                // 获取方舟API转发接口
                String apiRouter = configMap.get(key);
                // An empty router value skips the rewrite and falls through to proceed with the
                // unchanged marker URL.
                if (!StringUtils.isEmpty(apiRouter)) {
                    //获取协议 http or https
                    URL fmtUrl = request.url().url();
                    return getResponse(chain, request, fmtUrl, fmtUrl.getProtocol() + "://" + fmtUrl.getAuthority() + apiRouter, "key:" + file + " 方舟拼接:");
                }
            }
        }
        return chain.proceed(request);
    }
}
