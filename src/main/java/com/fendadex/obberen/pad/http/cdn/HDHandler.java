/*
 * Resends a failing request to a server-issued high-defense domain when the user is logged in and
 * the high-defense switch is on. It maps the request host to a key through
 * HighDefenseManager.getHDKeyMap, then blocks while HighDefenseManager fetches or returns the
 * cached domain for that key. It then sends exactly one retry to that domain. On failure it marks
 * the domain as stale and rotates the host-10 endpoint list. Its result is always final, so later
 * handlers are not reached once a retry has been made.
 */
package com.fendadex.obberen.pad.http.cdn;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.fendadex.common.exception.ExceptionHandler;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.http.HostProvider;
import com.fendadex.obberen.pad.http.HttpPathUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 高防逻辑
 * <p>登录且高防开关打开时,用服务器下发的高防域名重试原始请求
 * <p>高防 -  原始请求
 */
class HDHandler extends ResponseHandler {

    @Override
    public Response handle(Interceptor.Chain chain, Request rawRequest, @Nullable Request request, @Nullable ResponseState state) throws IOException {
        //非登录或高防未开启,跳过
        boolean ignore = !RouterQuickAccess.loginService().isLogin() || !HighDefenseManager.isHDSwitch();
        if (ignore) {
            return throwOnOneTryOrNext(chain, rawRequest, request, state);
        }

        String scheme = rawRequest.url().scheme();
        String host = rawRequest.url().host();
        String path = rawRequest.url().encodedPath();
        int type = HostProvider.getType(scheme + "://" + host);
        Map<String, String> hdKeyMap = HighDefenseManager.getHDKeyMap();
        // The map is keyed by the host without a scheme, such as the default entries built from
        // HostProvider hosts 1, 2 and 12.
        String key = hdKeyMap.get(host);

        //找不到键换相应的值
        if (TextUtils.isEmpty(key)) {
            return throwOnOneTryOrNext(chain, rawRequest, request, state);
        }

        //阻塞
        String replaceHost;
        try {
            replaceHost = HighDefenseManager.getHighDefenseWithInterceptor(key, false);
        } catch (IOException e) {
            //如果阻塞捕捉异常,跳过
            ExceptionHandler.handle(e);
            return throwOnOneTryOrNext(chain, rawRequest, request, state);
        }

        //如果结果是空
        if (TextUtils.isEmpty(replaceHost)) {
            return throwOnOneTryOrNext(chain, rawRequest, request, state);
        }
        // Skips when the issued domain equals the original host or the host already tried, since a
        // retry there would repeat the same target.
        if (replaceHost.contentEquals(rawRequest.url().host()) ||
                request != null && replaceHost.contentEquals(request.url().host())
        ) {
            return throwOnOneTryOrNext(chain, rawRequest, request, state);
        }


        String replaceUrl = HttpPathUtils.formatSchemeHost(replaceHost);
        LoggerWriter.i("net", "高防重试:" + replaceUrl + path);
        ResponseState responseState = doRequest(chain,
                addRetryHeader(newRequest(rawRequest, replaceUrl, path)));
        //高防域名请求失败
        if(getHandleCode(responseState, rawRequest) != 0){
            //重置对应类型的高防域名,并切换高防接口
            if (type == 1){
                HighDefenseManager.setError("EDU");
            }else if (type == 2){
                HighDefenseManager.setError("FZ");
            }else {
                HighDefenseManager.setError(key);
            }
            HostStorage.HostHolder hostHolder =
                    HostStorage.getInstance().getHostHolder(HostProvider.getHost(10));
            // Rotating the head of the host-10 list moves the high-defense endpoint list on by one
            // after a failure.
            if(hostHolder != null) {
                hostHolder.peek2Last(hostHolder.peekFirst());
            }
        }
        return responseState.responseOrThrow();
    }


}
